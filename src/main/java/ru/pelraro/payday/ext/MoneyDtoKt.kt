package ru.pelraro.payday.ext

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import ru.pelraro.payday.dto.MoneyDto

const val CURRENCY_SIGN = "₽"

/**
 * Groups thousands with a plain space and shows kopecks only when asked or when the amount is not
 * round. For example, 1500.5 gives "1 500,50 ₽" and 2000 gives "2 000 ₽" (or "+2 000 ₽" with
 * addPlusPrefix).
 */
fun MoneyDto.format(
        showPennies: Boolean = false,
        showCurrency: Boolean = true,
        addPlusPrefix: Boolean = false
): String {
    val pattern = if (showPennies || !isRound) "#,##0.00" else "#,##0"
    val number = moneyFormat(pattern).format(amount.toDouble())
    val prefix = if (addPlusPrefix && amount > 0f) "+" else ""
    return prefix + number + if (showCurrency) " $CURRENCY_SIGN" else ""
}

/**
 * Whole roubles only, the kopecks cut off: 1485.9 gives "1 485 ₽".
 */
fun MoneyDto.formatInteger(): String =
        moneyFormat("#,##0").apply { roundingMode = RoundingMode.DOWN }.format(amount.toDouble()) + " $CURRENCY_SIGN"

/**
 * A positive amount gets "+", a negative one keeps its "-", zero stays unsigned.
 */
fun MoneyDto.formatSigned(): String = format(addPlusPrefix = true)

private fun moneyFormat(pattern: String) = DecimalFormat(pattern, DecimalFormatSymbols().apply {
    groupingSeparator = ' '
    decimalSeparator = ','
})
