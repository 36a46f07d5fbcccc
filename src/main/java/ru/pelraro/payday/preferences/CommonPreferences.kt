/*
 * Wraps an IPreferences store in typed properties for app-wide state: push settings, user and
 * company-worker data, night mode, onboarding deadline, chat badge count, feedback reason,
 * referral code and seen stories. Every access reads or writes the store directly, with no
 * caching, so a write is visible to the next read anywhere. Worker data is stored as Gson JSON
 * strings and the feedback reason as its enum ordinal. The referral code uses a sentinel value
 * that, once stored, blocks further writes.
 */
package ru.pelraro.payday.preferences

import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import javax.inject.Inject
import ru.pelraro.payday.domain.FeedbackReason
import ru.pelraro.payday.dto.CompanyWorkerInformation

class CommonPreferences @Inject constructor(private val preferences: IPreferences) {
    companion object {
        /**
         * The stored key is the constant's string value, so changing a value orphans data already
         * saved under the old key.
         */
        const val PUSH_TOKEN = "PUSH_TOKEN"
        const val PUSH_ENABLED = "PUSH_ENABLED"
        const val USER_PHONE = "USER_PHONE"
        const val USER_HAS_REWARD = "USER_HAS_REWARD"
        const val UPDATE_REQUEST_COUNT = "UPDATE_REQUEST_COUNT"
        const val COMPANY_WORKER_ID = "COMPANY_WORKER_ID"
        const val COMPANY_WORKERS = "COMPANY_WORKERS"
        const val COMPANY_WORKER_FOR_ACCEPT = "COMPANY_WORKER_FOR_ACCEPT"
        const val COMPANY_WORKER_FOR_MAIL = "COMPANY_WORKER_FOR_MAIL"
        const val ACCEPT_TIME = "ACCEPT_TIME"
        const val MODE_NIGHT = "MODE_NIGHT"
        const val IS_LOGIN_IN = "IS_LOGIN_IN"
        const val NEW_COMPANY_WORKER = "NEW_COMPANY_WORKER"
        const val HAS_EMPTY_CARDS = "HAS_EMPTY_CARDS"
        const val LOAN_HANDLE_TYPE = "LOAN_HANDLE_TYPE"
        const val NEED_TAKE_LOAN = "NEED_TAKE_LOAN"
        const val CHAT_BADGE_COUNT = "CHAT_BADGE_COUNT"
        const val ONBOARDING_UNTIL = "ONBOARDING_UNTIL"
        const val FEEDBACK_REASON = "FEEDBACK_REASON"
        const val REFERRAL_CODE = "REFERRAL_CODE"
        /**
         * This is written as the value of REFERRAL_CODE, not used as a key, to mark the code as
         * used.
         */
        const val REFERRAL_CODE_OCCUPIED = "REFERRAL_CODE_OCCUPIED"
        const val SEEN_STORIES = "SEEN_STORIES"
    }

    /**
     * An absent key reads as an empty string; the !! depends on getString returning non-null when
     * given a default.
     */
    var pushToken: String
        get() = preferences.getString(PUSH_TOKEN, "")!!
        set(value) = preferences.putString(PUSH_TOKEN, value)

    var pushNotificationsEnabled: Boolean
        get() = preferences.getBoolean(PUSH_ENABLED, true)
        set(value) = preferences.putBoolean(PUSH_ENABLED, value)

    var userPhone: String
        get() = preferences.getString(USER_PHONE, "")!!
        set(value) = preferences.putString(USER_PHONE, value)

    var isUserHasRewardProgram: Boolean
        get() = preferences.getBoolean(USER_HAS_REWARD, false)
        set(value) = preferences.putBoolean(USER_HAS_REWARD, value)

    var updateRequestCount: Int
        get() = preferences.getInt(UPDATE_REQUEST_COUNT, 0)
        set(value) = preferences.putInt(UPDATE_REQUEST_COUNT, value)

    var cwID: String
        get() = preferences.getString(COMPANY_WORKER_ID, "")!!
        set(value) = preferences.putString(COMPANY_WORKER_ID, value)

    /**
     * Reads as null when nothing is stored. Gson writes a null list as the text "null", which
     * parses back to null.
     */
    var companyWorkers: List<CompanyWorkerInformation>?
        get() {
            val items = preferences.getString(COMPANY_WORKERS)
            // The anonymous TypeToken keeps the element type, so Gson rebuilds
            // CompanyWorkerInformation objects rather than generic maps.
            return items?.let { Gson().fromJson(items, object : TypeToken<ArrayList<CompanyWorkerInformation>>() {}.type) }
        }
        set(value) {
            val items = Gson().toJson(value)
            preferences.putString(COMPANY_WORKERS, items)
        }

    var companyWorkerForAccept: CompanyWorkerInformation?
        get() {
            val item = preferences.getString(COMPANY_WORKER_FOR_ACCEPT)
            return item?.let { Gson().fromJson(item, object : TypeToken<CompanyWorkerInformation>() {}.type) }
        }
        set(value) {
            val item = Gson().toJson(value)
            preferences.putString(COMPANY_WORKER_FOR_ACCEPT, item)
        }

    var companyWorkerForMail: CompanyWorkerInformation?
        get() {
            val item = preferences.getString(COMPANY_WORKER_FOR_MAIL)
            return item?.let { Gson().fromJson(item, object : TypeToken<CompanyWorkerInformation>() {}.type) }
        }
        set(value) {
            val item = Gson().toJson(value)
            preferences.putString(COMPANY_WORKER_FOR_MAIL, item)
        }
    /**
     * With nothing stored, each read returns the current time, so two reads can differ until a
     * value is saved.
     */
    var acceptTime: Long
        get() = preferences.getLong(ACCEPT_TIME, System.currentTimeMillis())
        set(value) = preferences.putLong(ACCEPT_TIME, value)

    var modeNight: Int
        get() = preferences.getInt(MODE_NIGHT, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        set(value) = preferences.putInt(MODE_NIGHT, value)

    /**
     * No default is passed, so an absent key reads as whatever IPreferences.getBoolean uses by
     * default.
     */
    var isLoginIn: Boolean
        get() = preferences.getBoolean(IS_LOGIN_IN)
        set(value) = preferences.putBoolean(IS_LOGIN_IN, value)

    var hasNewCompanyWorker: Boolean
        get() = preferences.getBoolean(NEW_COMPANY_WORKER, false)
        set(value) = preferences.putBoolean(NEW_COMPANY_WORKER, value)

    var hasEmptyCards: Boolean
        get() = preferences.getBoolean(HAS_EMPTY_CARDS, false)
        set(value) = preferences.putBoolean(HAS_EMPTY_CARDS, value)

    /**
     * This flag is backed by the LOAN_HANDLE_TYPE key, so any code using that key reads or changes
     * it.
     */
    var isSbpAvailable: Boolean
        get() = preferences.getBoolean(LOAN_HANDLE_TYPE)
        set(value) = preferences.putBoolean(LOAN_HANDLE_TYPE, value)

    var needShowTakeLoanAdvice: Boolean
        get() = preferences.getBoolean(NEED_TAKE_LOAN, true)
        set(value) = preferences.putBoolean(NEED_TAKE_LOAN, value)

    var chatBadgeCount: Int
        get() = preferences.getInt(CHAT_BADGE_COUNT, 0)
        set(value) = preferences.putInt(CHAT_BADGE_COUNT, value)

    /**
     * Reads, adds one, writes back and returns the new value; for example, a stored 4 is saved and
     * returned as 5.
     */
    fun incrementChatBadgeCount(): Int {
        val count = chatBadgeCount + 1
        chatBadgeCount = count
        return count
    }

    /**
     * A value of -1 means no onboarding deadline has been set.
     */
    var onboardingUntil: Long
        get() = preferences.getLong(ONBOARDING_UNTIL, -1)
        set(value) = preferences.putLong(ONBOARDING_UNTIL, value)

    /**
     * Sets the deadline to eight hours from now in epoch milliseconds. Calendar.add carries past
     * midnight, so 20:00 becomes 04:00 the next day.
     */
    fun initOnboardingUntil() {
        val until = Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, 8)
        }
        onboardingUntil = until.timeInMillis
    }

    /**
     * Because the ordinal is stored, reordering FeedbackReason constants changes what saved values
     * mean. An absent key reads as the first constant.
     */
    var feedbackReason: FeedbackReason
        get() = FeedbackReason.values()[preferences.getInt(FEEDBACK_REASON, 0)]
        set(value) = preferences.putInt(FEEDBACK_REASON, value.ordinal)

    /**
     * An occupied code reads as an empty string, the same as when no code is stored, so callers
     * never see the sentinel.
     */
    var referralCode: String
        get() = preferences.getString(REFERRAL_CODE, "")!!.let {
            if (it == REFERRAL_CODE_OCCUPIED) {
                ""
            } else {
                it
            }
        }
        set(value) {
            // Once the sentinel is stored, every later write is ignored, so the occupied state is
            // permanent through this class.
            val recentValue = preferences.getString(REFERRAL_CODE, "")!!
            if (recentValue != REFERRAL_CODE_OCCUPIED) {
                preferences.putString(REFERRAL_CODE, value)
            }
        }

    @JvmOverloads
    fun markReferralCodeAsOccupied(overrideCode: Boolean = true) {
        // A real stored code survives only when overrideCode is false. For example, stored "ABC"
        // with false returns unchanged, while an empty code with false becomes occupied.
        if (referralCode.isNotEmpty() && !overrideCode) {
            return
        }

        referralCode = REFERRAL_CODE_OCCUPIED
    }

    /**
     * Kept as a single raw string; its format is up to callers.
     */
    var listOfSeenStories: String
        get() = preferences.getString(SEEN_STORIES, "")!!
        set(value) {
            preferences.putString(SEEN_STORIES, value)
        }
}
