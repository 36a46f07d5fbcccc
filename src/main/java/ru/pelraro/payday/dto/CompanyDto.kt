/*
 * Company id and name. Serializable, so it fits into Bundle and Intent extras.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class CompanyDto(
        val id: Int,
        val name: String
) : Serializable
