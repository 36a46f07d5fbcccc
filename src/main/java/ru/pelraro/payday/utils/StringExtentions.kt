/*
 * Derives a short label and a palette colour from a name: legal-form tokens, quotes and spaces are
 * stripped, the rest is split before each uppercase letter, and the first letters of the first and
 * last pieces are joined.
 */
package ru.pelraro.payday.utils

import android.graphics.Color

import java.util.Locale

import kotlin.math.abs

val COLORS = arrayListOf(
    "#D968D4", "#6BCC70", "#7868D9", "#D96868",
    "#AE68D9", "#68AAD9", "#68D9CB", "#D99E68",
    "#D9C068", "#BF69F1"
)

val REPLACING_RULES = arrayListOf(
    "ООО", "ЗАО", "ПАО", "ОАО",
    "АО", "ИП", "\"", " "
)

val SPLITTING_RULES = "(?=\\p{Lu})".toRegex()

/**
 * For example, "ООО \"Рога Копыта\"" becomes "РогаКопыта", splits into Рога and Копыта, and gives
 * "РК"; a single piece gives one letter, and nothing left gives an empty string.
 */
fun String.getShortCompanyName(): String {
    val toList = this.replace(REPLACING_RULES)
        .split(SPLITTING_RULES)
        .filter { it.isNotEmpty() }
        .toList()

    return "${toList.firstOrNull()?.get(0) ?: ""}${toList.lastAndNotFirstOrNull()?.get(0)
        ?: ""}"
        .capitalize(Locale.ROOT)
}

fun String.replace(replacements: ArrayList<String>) =
    replacements.fold(this, { s: String, s2: String -> s.replace(s2, "") })

fun <T> List<T>.lastAndNotFirstOrNull(): T? = if (size > 1) last() else null

fun String.createColorFromName() =
    Color.parseColor(COLORS[abs(this.hashCode() % COLORS.size)])
