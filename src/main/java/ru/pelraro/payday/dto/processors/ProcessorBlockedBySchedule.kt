/*
 * Describes a schedule-blocked ErrorLimiter processor that may carry the next allowed date, and
 * turns that date into Russian-locale text for the description.
 */
package ru.pelraro.payday.dto.processors

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType

data class ProcessorBlockedBySchedule(
    val _type: ProcessorType,
    val nextAllowedDate: Date?
) : ProcessorBase(_type), ErrorLimiter {
    fun formatNextAllowedDate(): String? {
        return nextAllowedDate?.let {
            val simpleDateFormat = SimpleDateFormat("dd MMMM yyyy г", Locale("ru"))
            try {
                simpleDateFormat.format(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    override val title: Int
        get() = R.string.limits_disabled_blocked_by_schedule_title
    override val description: Int
        get() {
            // Picks the with-date reason only when the date formats, which keeps it in step with
            // descriptionData, the same formatted text or null.
            return if (formatNextAllowedDate() == null) R.string.limits_disabled_blocked_by_schedule_reason else R.string.limits_disabled_blocked_by_schedule_reason_with_date
        }

    override val descriptionData: String? get() {
        return formatNextAllowedDate()
    }
}
