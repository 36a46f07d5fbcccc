package ru.pelraro.payday.dto

import java.io.Serializable

/**
 * Base of the payout methods; type ("card", "phone") tells PayoutParamsDeserializer which
 * subclass to build.
 */
open class PayoutParamsBase(val type: String) : Serializable
