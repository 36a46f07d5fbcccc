/*
 * Formats a byte count with SI (base-1000) units. Null is treated as 0, giving "0 B".
 */
package ru.pelraro.payday.ext

import java.text.StringCharacterIterator

fun Long?.humanReadableByteCountSI():String{
    var bytes = this?:0L
    if (-1000 < bytes && bytes < 1000) {
        return "$bytes B"
    }
    val ci = StringCharacterIterator("kMGTPE")
    // The 999950 bound moves values that would round to 1000.0 up one unit. For example, 999950
    // becomes 999 and prints "1.0 MB".
    while (bytes <= -999950 || bytes >= 999950) {
        bytes /= 1000
        ci.next()
    }
    return String.format("%.1f %cB", bytes / 1000.0, ci.current())
}
