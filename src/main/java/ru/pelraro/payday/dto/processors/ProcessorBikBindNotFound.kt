/*
 * Carries a list of banks for an ErrorLimiter processor with fixed title and description
 * resources, and can join the bank names into one readable Russian list.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorBikBindNotFound(
    val _type: ProcessorType,
    val banks: List<BankDto>
) : ProcessorBase(_type), ErrorLimiter {
    fun formatBanksToString(): String {
        val builder = StringBuilder()
        banks.forEachIndexed { i, bank ->
            builder.append(bank.name)
            builder.append(
                when {
                    // The last name gets no separator and the one before it gets " и ", so banks
                    // A, B, C give "A, B и C", one bank gives just its name, and an empty list
                    // gives "".
                    i == banks.size - 1 -> ""
                    i == banks.size - 2 -> " и "
                    else -> ", "
                }
            )
        }
        return builder.toString()
    }

    override val title: Int
        get() = R.string.limits_bik_bind_not_found_title
    override val description: Int
        get() = R.string.limits_bik_bind_not_found_reason
}
