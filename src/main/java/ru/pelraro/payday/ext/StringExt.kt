/*
 * Text helpers for display: phone numbers in Russian national form with a "+7" prefix, two-letter
 * initials from a company name, and a fixed palette color chosen from a string's hash.
 */
package ru.pelraro.payday.ext

import android.graphics.Color
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale
import kotlin.math.abs

val COLORS: ArrayList<String> = arrayListOf("#D968D4", "#6BCC70",
        "#7868D9", "#D96868", "#AE68D9", "#68AAD9", "#68D9CB", "#D99E68", "#D9C068", "#BF69F1")

val REPLACING_RULES: ArrayList<String> = arrayListOf("ООО", "ЗАО", "ПАО", "ОАО",
        "АО", "ИП", "\"", " ")

val SPLITTING_RULES = Regex("(?=\\p{Lu})")

/**
 * The library throws NumberParseException for input it cannot parse. replaceFirst changes only the
 * first "8", which in the national form is the leading trunk prefix.
 */
fun String.formatPhoneNumber(): String {
    val phoneNumberHelper = PhoneNumberUtil.getInstance()
    val numberProto: Phonenumber.PhoneNumber = phoneNumberHelper.parse(this, "RU")
    val formattedNumber = phoneNumberHelper.format(numberProto,
            PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

    return formattedNumber.replaceFirst("8", "+7")
}

fun String.formatPhoneNumberWithoutBrakes(): String {
    val phoneNumberHelper = PhoneNumberUtil.getInstance()
    val numberProto: Phonenumber.PhoneNumber = phoneNumberHelper.parse(this, "RU")
    val formattedNumber = phoneNumberHelper.format(numberProto,
            PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
    return formattedNumber
            .replaceFirst("8", "+7")
            .replace("(", "")
            .replace(")", "")
}

/**
 * Returns the last element only when the list has at least two, so a one-word name yields one
 * initial, not the same letter twice.
 */
fun <T> List<T>.lastAndNotFirstOrNull(): T? {
    return when {
        size > 1 -> this[size - 1]
        else -> null
    }
}

/**
 * Example: "ООО \"Ромашка Плюс\"" loses the legal form, quotes and spaces to give "РомашкаПлюс",
 * splits before each capital into ["Ромашка", "Плюс"] and returns "РП". If nothing remains, it
 * returns "".
 */
fun String.getShortCompanyName(): String {
    val replaced = replace(REPLACING_RULES)
    val split: List<String> = replaced
            .split(SPLITTING_RULES)
            .filter { it.isNotEmpty() }

    return "${split.firstOrNull()?.get(0) ?: ""}${split.lastAndNotFirstOrNull()?.get(0) ?: ""}".capitalize(Locale.ROOT)
}

/**
 * Removals run in list order, and substrings are removed inside words as well, so "ОАО" must be
 * removed before "АО".
 */
fun String.replace(replacements: ArrayList<String>): String {
    var result = this
    replacements.forEach {
        result = result.replace(it, "")
    }
    return result
}

/**
 * hashCode % 10 falls between -9 and 9, so abs always gives a valid index, and the same text
 * always gets the same color.
 */
fun String.createColorFromName(): Int {
    val colorString: String = COLORS[abs(this.hashCode() % COLORS.size)]
    return Color.parseColor(colorString)
}

/**
 * Keeps digits and the decimal comma of a formatted amount: "2 000 ₽" gives 2000f, "1 485,50 ₽"
 * gives 1485.5f; text without a number gives null.
 */
fun String.clearFromSigns(): Float? = replace(Regex("[^0-9,.]"), "").replace(',', '.').toFloatOrNull()
