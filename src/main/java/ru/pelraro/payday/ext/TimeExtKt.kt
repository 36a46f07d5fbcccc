package ru.pelraro.payday.ext

import android.content.res.Resources

import ru.pelraro.payday.R

/**
 * A tariff delay in hours as text: whole days as days ("2 дня"), anything else as hours
 * ("36 часов").
 */
fun Int.formatToTime(resources: Resources): String =
        if (this >= HOURS_IN_DAY && this % HOURS_IN_DAY == 0) {
            resources.getQuantityString(R.plurals.time_days, this / HOURS_IN_DAY, this / HOURS_IN_DAY)
        } else {
            resources.getQuantityString(R.plurals.time_hours, this, this)
        }

private const val HOURS_IN_DAY = 24
