/*
 * Keeps the app's persisted settings, flags, counters and timestamps in the application's default
 * SharedPreferences, with one typed property per key. Each getter reads the stored value afresh
 * with a fixed default, and each setter writes through the save* extension helpers. Nothing is
 * held in memory except one flag that is mirrored into a StateFlow for observers. The preference
 * handle is declared lazy, but the flow's initializer reads it, so the handle is in fact opened
 * while the singleton is built. The key strings in the companion object are what is stored on
 * disk: change one and its property reads its default again, while the old value stays under the
 * old key.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.utils

import android.content.Context

import androidx.preference.PreferenceManager

import com.lanleza.little.stories.bedtime.books.kids.core.extensions.saveBoolean
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.saveInt
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.saveLong
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.saveString
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.saveStringSet
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.ChildProfileSource
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.MusicPreferences
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingFlowState

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt makes one instance per application component from the application context. The overriding
 * members below supply the properties of the three implemented interfaces, so code that depends on
 * those interfaces reads the same stored values as code that uses this class directly.
 */
@Singleton
class PreferencesManager @Inject constructor(@ApplicationContext context: Context) : ChildProfileSource, OnboardingFlowState, MusicPreferences {
    /**
     * LazyThreadSafetyMode.NONE takes no lock on first access. That first access happens on the
     * constructing thread, because the flow initializer below reads this handle. Declaration order
     * matters: if the flow were declared above this property, its initializer would touch the
     * delegate before it exists.
     */
    private val preferenceManager by lazy(LazyThreadSafetyMode.NONE) {
        // Calls applicationContext again, so the cached handle is tied to the application rather
        // than to whatever context object was injected.
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    // StateFlow for reactive search index generation failed state
    private val _searchIndexGenerationFailedFlow = MutableStateFlow(
        preferenceManager.getBoolean(PREFERENCES_KEY_SEARCH_INDEX_GENERATION_FAILED, false)
    )
    /**
     * Seeded from disk once at construction and afterwards changed only by the
     * searchIndexGenerationFailed setter. A write to that key through any other path would
     * therefore not reach collectors. As a StateFlow, it hands a new collector the current value
     * at once and skips re-emitting an equal value.
     */
    val searchIndexGenerationFailedFlow: Flow<Boolean> = _searchIndexGenerationFailedFlow.asStateFlow()

    /**
     * True only when name and gender are both non-null and non-empty. A stored name with no gender
     * yet gives false, and so does an empty name with a stored gender.
     */
    override val hasChildProfile: Boolean
        get() = !childName.isNullOrEmpty() && !childGender.isNullOrEmpty()

    /**
     * Defaults to true, so a fresh install reads true until some caller stores false.
     */
    var firstLaunch: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_FIRST_LAUNCH, true)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_FIRST_LAUNCH, value)
        }

    /**
     * Stored under the generic TIMESTAMP key. Like every Long here, it reads 0 when never written,
     * so a stored 0 and a missing value cannot be told apart.
     */
    var peopleTriedCountTimestamp: Long
        get() = preferenceManager.getLong(PREFERENCES_KEY_TIMESTAMP, 0L)
        set(value) {
            preferenceManager.saveLong(PREFERENCES_KEY_TIMESTAMP, value)
        }

    /**
     * Kept under the NUMBER key, alongside peopleTriedCountTimestamp. The two are written
     * separately, so a caller that updates both must set each one.
     */
    var peopleTriedCount: Int
        get() = preferenceManager.getInt(PREFERENCES_KEY_NUMBER, 0)
        set(value) {
            preferenceManager.saveInt(PREFERENCES_KEY_NUMBER, value)
        }

    /**
     * Null until first written. hasChildProfile reads this together with childGender, so both must
     * hold text before a profile counts as present.
     */
    var childName: String?
        get() = preferenceManager.getString(PREFERENCES_KEY_CHILD_NAME, null)
        set(value) {
            preferenceManager.saveString(PREFERENCES_KEY_CHILD_NAME, value)
        }

    var childGender: String?
        get() = preferenceManager.getString(PREFERENCES_KEY_CHILD_GENDER, null)
        set(value) {
            preferenceManager.saveString(PREFERENCES_KEY_CHILD_GENDER, value)
        }

    /**
     * Defaults to true: music counts as on until false is stored.
     */
    override var musicEnabled: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_MUSIC_ENABLED, true)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_MUSIC_ENABLED, value)
        }

    var isDebugReset: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_DEBUG_RESET, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_DEBUG_RESET, value)
        }

    var fakePurchaseMode: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_FAKE_PURCHASE, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_FAKE_PURCHASE, value)
        }

    var hasUserOpenBook: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_HAS_USER_OPEN_BOOK, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_HAS_USER_OPEN_BOOK, value)
        }

    var hasEmbeddedBooksProcessed: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_EMBEDDED_BOOKS_PROCESSED_NEW, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_EMBEDDED_BOOKS_PROCESSED_NEW, value)
        }

    /**
     * Each read and each write is its own preference access. A caller raises the count by reading
     * it, adding to it and assigning the sum back.
     */
    var bookOpenCount: Int
        get() = preferenceManager.getInt(PREFERENCES_KEY_BOOK_OPEN_COUNT, 0)
        set(value) {
            preferenceManager.saveInt(PREFERENCES_KEY_BOOK_OPEN_COUNT, value)
        }

    var isFirstSubscriptionShown: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_FIRST_SUBSCRIPTION_SHOWN, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_FIRST_SUBSCRIPTION_SHOWN, value)
        }

    /**
     * Defaults to true, while isOnboardingCompleted defaults to false, so on a fresh install
     * onboarding is due and not done. The two flags live under separate keys, and no member here
     * sets one from the other.
     */
    override var shouldShowOnboarding: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_SHOULD_SHOW_ONBOARDING, true)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_SHOULD_SHOW_ONBOARDING, value)
        }

    override var isOnboardingCompleted: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_ONBOARDING_COMPLETED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_ONBOARDING_COMPLETED, value)
        }

    var isPushGranted: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_PUSH_GRANTED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_PUSH_GRANTED, value)
        }

    /**
     * Nullable like the child fields: it reads null until a topic has been stored.
     */
    var languagePushTopic: String?
        get() = preferenceManager.getString(PREFERENCES_KEY_PUSH_LANGUAGE_TOPIC, null)
        set(value) {
            preferenceManager.saveString(PREFERENCES_KEY_PUSH_LANGUAGE_TOPIC, value)
        }

    var hasGiftBookReceived: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_GIFT_BOOK_RECEIVED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_GIFT_BOOK_RECEIVED, value)
        }

    var hasShownRatingOnLastPage: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_HAS_SHOWN_RATING_ON_LAST_PAGE, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_HAS_SHOWN_RATING_ON_LAST_PAGE, value)
        }

    var crossPromoUnreadCount: Int
        get() = preferenceManager.getInt(PREFERENCES_KEY_CROSS_PROMO_UNREAD_COUNT, 0)
        set(value) {
            preferenceManager.saveInt(PREFERENCES_KEY_CROSS_PROMO_UNREAD_COUNT, value)
        }

    /**
     * getStringSet's nullable result falls back to an empty set. The property is typed read-only,
     * so to add an id a caller builds a new set and assigns it, and the whole set is then stored
     * again.
     */
    var crossPromoViewedItemIds: Set<String>
        get() = preferenceManager.getStringSet(PREFERENCES_KEY_CROSS_PROMO_VIEWED_IDS, emptySet()) ?: emptySet()
        set(value) {
            preferenceManager.saveStringSet(PREFERENCES_KEY_CROSS_PROMO_VIEWED_IDS, value)
        }

    /**
     * The value of each constant is the key written to disk, and most values repeat the constant's
     * own name. Renaming a constant is harmless, but editing its string value strands previously
     * stored data.
     */
    companion object {
        private const val PREFERENCES_KEY_FIRST_LAUNCH = "PREFERENCES_KEY_FIRST_LAUNCH"
        private const val PREFERENCES_KEY_CHILD_NAME = "PREFERENCES_KEY_CHILD_NAME"
        private const val PREFERENCES_KEY_CHILD_GENDER = "PREFERENCES_KEY_CHILD_GENDER"
        private const val PREFERENCES_KEY_MUSIC_ENABLED = "PREFERENCES_KEY_MUSIC_ENABLED"
        private const val PREFERENCES_KEY_DEBUG_RESET = "PREFERENCES_KEY_DEBUG_RESET"
        private const val PREFERENCES_KEY_FAKE_PURCHASE = "PREFERENCES_KEY_FAKE_PURCHASE"
        private const val PREFERENCES_KEY_HAS_USER_OPEN_BOOK = "PREFERENCES_KEY_HAS_USER_OPEN_BOOK"
        private const val PREFERENCES_KEY_EMBEDDED_BOOKS_PROCESSED_NEW =
            "PREFERENCES_KEY_EMBEDDED_BOOKS_PROCESSED_NEW"
        private const val PREFERENCES_KEY_BOOK_OPEN_COUNT = "PREFERENCES_KEY_BOOK_OPEN_COUNT"
        private const val PREFERENCES_KEY_FIRST_SUBSCRIPTION_SHOWN =
            "PREFERENCES_KEY_FIRST_SUBSCRIPTION_SHOWN"
        private const val PREFERENCES_KEY_SHOULD_SHOW_ONBOARDING =
            "PREFERENCES_KEY_SHOULD_SHOW_ONBOARDING"
        private const val PREFERENCES_KEY_ONBOARDING_COMPLETED = "PREFERENCES_KEY_ONBOARDING_COMPLETED"
        private const val PREFERENCES_KEY_PUSH_GRANTED = "PREFERENCES_KEY_PUSH_GRANTED"
        private const val PREFERENCES_KEY_PUSH_LANGUAGE_TOPIC = "PREFERENCES_KEY_PUSH_LANGUAGE_TOPIC"
        private const val PREFERENCES_KEY_TIMESTAMP = "PREFERENCES_KEY_TIMESTAMP"
        private const val PREFERENCES_KEY_NUMBER = "PREFERENCES_KEY_NUMBER"
        private const val PREFERENCES_KEY_GIFT_BOOK_RECEIVED = "PREFERENCES_KEY_GIFT_BOOK_RECEIVED"
        private const val PREFERENCES_KEY_HAS_SHOWN_RATING_ON_LAST_PAGE =
            "PREFERENCES_KEY_HAS_SHOWN_RATING_ON_LAST_PAGE"
        private const val PREFERENCES_KEY_CROSS_PROMO_UNREAD_COUNT =
            "PREFERENCES_KEY_CROSS_PROMO_UNREAD_COUNT"
        private const val PREFERENCES_KEY_CROSS_PROMO_VIEWED_IDS =
            "PREFERENCES_KEY_CROSS_PROMO_VIEWED_IDS"
        private const val PREFERENCES_KEY_CROSS_PROMO_FIRST_APPEARANCE =
            "PREFERENCES_KEY_CROSS_PROMO_FIRST_APPEARANCE"
        private const val PREFERENCES_KEY_CROSS_PROMO_LAST_APPEARANCE_COUNT =
            "PREFERENCES_KEY_CROSS_PROMO_LAST_APPEARANCE_COUNT"
        private const val PREFERENCES_KEY_FIRST_APP_LAUNCH_DATE = "PREFERENCES_KEY_FIRST_APP_LAUNCH_DATE"
        private const val PREFERENCES_KEY_AUDIO_MIGRATION_COMPLETED =
            "PREFERENCES_KEY_AUDIO_MIGRATION_COMPLETED"
        private const val PREFERENCES_KEY_BOOKS_MIGRATION_COMPLETED =
            "PREFERENCES_KEY_BOOKS_MIGRATION_COMPLETED"
        private const val PREFERENCES_KEY_TEXT_SIZE = "PREFERENCES_KEY_TEXT_SIZE"
        private const val PREFERENCES_KEY_BURGER_REPORT_VISIBLE = "PREFERENCES_KEY_BURGER_REPORT_VISIBLE"
        private const val PREFERENCES_KEY_CROSS_PROMO_FAST_MODE = "PREFERENCES_KEY_CROSS_PROMO_FAST_MODE"
        /**
         * Lowercase, unlike the other keys. Stored reports are found only while this exact string
         * stays the same.
         */
        private const val PREFERENCES_KEY_PENDING_REPORTS = "pending_reports"
        private const val PREFERENCES_KEY_DISABLE_BLUR = "PREFERENCES_KEY_DISABLE_BLUR"
        private const val PREFERENCES_KEY_FORCE_OFFLINE_MODE = "PREFERENCES_KEY_FORCE_OFFLINE_MODE"
        private const val PREFERENCES_KEY_EMBEDDED_INDEX_GENERATED =
            "PREFERENCES_KEY_EMBEDDED_INDEX_GENERATED"
        private const val PREFERENCES_KEY_INDEX_GENERATION_START_TIME =
            "PREFERENCES_KEY_INDEX_GENERATION_START_TIME"
        private const val PREFERENCES_KEY_INDEX_GENERATION_END_TIME =
            "PREFERENCES_KEY_INDEX_GENERATION_END_TIME"
        private const val PREFERENCES_KEY_SEARCH_INDEX_GENERATION_FAILED =
            "PREFERENCES_KEY_SEARCH_INDEX_GENERATION_FAILED"
        private const val PREFERENCES_KEY_SCREEN_RECORDING_ALLOWED_IDS =
            "PREFERENCES_KEY_SCREEN_RECORDING_ALLOWED_IDS"
        private const val PREFERENCES_KEY_SHOW_ONBOARDING_EVERY_LAUNCH =
            "PREFERENCES_KEY_SHOW_ONBOARDING_EVERY_LAUNCH"
        private const val PREFERENCES_KEY_INSTALLATION_ID = "PREFERENCES_KEY_INSTALLATION_ID"
        private const val PREFERENCES_KEY_HAS_STARTED_ONBOARDING =
            "PREFERENCES_KEY_HAS_STARTED_ONBOARDING"
        private const val PREFERENCES_KEY_PUSH_PERMISSION_TRACKED =
            "PREFERENCES_KEY_PUSH_PERMISSION_TRACKED"
        private const val PREFERENCES_KEY_REDDIT_PROMO_SHOWN =
            "PREFERENCES_KEY_REDDIT_PROMO_SHOWN"
    }

    /**
     * The expression-bodied setter does the same job as the block-bodied setters above: it writes
     * the value straight through.
     */
    override var hasStartedOnboarding: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_HAS_STARTED_ONBOARDING, false)
        set(value) = preferenceManager.saveBoolean(PREFERENCES_KEY_HAS_STARTED_ONBOARDING, value)

    var hasPushPermissionTracked: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_PUSH_PERMISSION_TRACKED, false)
        set(value) = preferenceManager.saveBoolean(PREFERENCES_KEY_PUSH_PERMISSION_TRACKED, value)

    var hasRedditPromoShown: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_REDDIT_PROMO_SHOWN, false)
        set(value) = preferenceManager.saveBoolean(PREFERENCES_KEY_REDDIT_PROMO_SHOWN, value)

    /**
     * Stored under the CROSS_PROMO_FIRST_APPEARANCE key, although the property has a different
     * name. The key string, not the property name, decides which stored value is read.
     */
    var alreadyShownCrossPromo: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_CROSS_PROMO_FIRST_APPEARANCE, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_CROSS_PROMO_FIRST_APPEARANCE, value)
        }

    /**
     * Reads the CROSS_PROMO_LAST_APPEARANCE_COUNT key and returns 0 until something is written
     * there.
     */
    var lastShownCrossPromoClosedCount: Int
        get() = preferenceManager.getInt(PREFERENCES_KEY_CROSS_PROMO_LAST_APPEARANCE_COUNT, 0)
        set(value) {
            preferenceManager.saveInt(PREFERENCES_KEY_CROSS_PROMO_LAST_APPEARANCE_COUNT, value)
        }

    /**
     * Like the other Long timestamps, 0 comes back until a value is stored, so callers can test
     * for 0 to see whether the date was ever recorded.
     */
    var firstAppLaunchDate: Long
        get() = preferenceManager.getLong(PREFERENCES_KEY_FIRST_APP_LAUNCH_DATE, 0L)
        set(value) {
            preferenceManager.saveLong(PREFERENCES_KEY_FIRST_APP_LAUNCH_DATE, value)
        }

    var isAudioMigrationCompleted: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_AUDIO_MIGRATION_COMPLETED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_AUDIO_MIGRATION_COMPLETED, value)
        }

    var isBooksMigrationCompleted: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_BOOKS_MIGRATION_COMPLETED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_BOOKS_MIGRATION_COMPLETED, value)
        }

    /**
     * Only the setter clamps. The getter returns whatever Int sits under the key and returns 0
     * when nothing is stored.
     */
    var textSizeIndex: Int
        get() = preferenceManager.getInt(PREFERENCES_KEY_TEXT_SIZE, 0)
        set(value) {
            // coerceIn keeps the stored index within 0..4. For example, assigning 7 stores 4,
            // assigning -1 stores 0, and assigning 3 stores 3 unchanged.
            preferenceManager.saveInt(PREFERENCES_KEY_TEXT_SIZE, value.coerceIn(0, 4))
        }

    var burgerReportVisible: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_BURGER_REPORT_VISIBLE, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_BURGER_REPORT_VISIBLE, value)
        }

    var crossPromoFastMode: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_CROSS_PROMO_FAST_MODE, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_CROSS_PROMO_FAST_MODE, value)
        }

    /**
     * Same null-to-empty fallback as crossPromoViewedItemIds. Adding or removing a report means
     * assigning a new set, which replaces the whole stored set.
     */
    var pendingReports: Set<String>
        get() = preferenceManager.getStringSet(PREFERENCES_KEY_PENDING_REPORTS, emptySet()) ?: emptySet()
        set(value) {
            preferenceManager.saveStringSet(PREFERENCES_KEY_PENDING_REPORTS, value)
        }

    var disableBlur: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_DISABLE_BLUR, false)
        set(value) = preferenceManager.saveBoolean(PREFERENCES_KEY_DISABLE_BLUR, value)

    var forceOfflineMode: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_FORCE_OFFLINE_MODE, false)
        set(value) = preferenceManager.saveBoolean(PREFERENCES_KEY_FORCE_OFFLINE_MODE, value)

    /**
     * Stored apart from indexGenerationStartTime and indexGenerationEndTime. Setting this flag
     * does not touch either time.
     */
    var hasEmbeddedIndexGenerated: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_EMBEDDED_INDEX_GENERATED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_EMBEDDED_INDEX_GENERATED, value)
        }

    /**
     * Reads 0 until written. Start and end are separate keys set independently, so an end time of
     * 0 with a nonzero start means only the start has been recorded.
     */
    var indexGenerationStartTime: Long
        get() = preferenceManager.getLong(PREFERENCES_KEY_INDEX_GENERATION_START_TIME, 0L)
        set(value) {
            preferenceManager.saveLong(PREFERENCES_KEY_INDEX_GENERATION_START_TIME, value)
        }

    var indexGenerationEndTime: Long
        get() = preferenceManager.getLong(PREFERENCES_KEY_INDEX_GENERATION_END_TIME, 0L)
        set(value) {
            preferenceManager.saveLong(PREFERENCES_KEY_INDEX_GENERATION_END_TIME, value)
        }

    /**
     * Unlike the plain setters, this one also publishes the new value. It writes the flag to
     * preferences first and then updates the flow, so a collector woken by the change that reads
     * the preference back finds the same value.
     */
    var searchIndexGenerationFailed: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_SEARCH_INDEX_GENERATION_FAILED, false)
        set(value) {
            preferenceManager.saveBoolean(PREFERENCES_KEY_SEARCH_INDEX_GENERATION_FAILED, value)
            // Assigning StateFlow.value needs no coroutine and works from any thread. If the value
            // equals the current one, collectors see no new emission.
            _searchIndexGenerationFailedFlow.value = value
        }

    /**
     * Never returns null, unlike the nullable Strings above: both a missing key and a null read
     * resolve to the same default given to getString.
     */
    var screenRecordingAllowedIds: String
        get() = preferenceManager.getString(PREFERENCES_KEY_SCREEN_RECORDING_ALLOWED_IDS, "") ?: ""
        set(value) {
            preferenceManager.saveString(PREFERENCES_KEY_SCREEN_RECORDING_ALLOWED_IDS, value)
        }

    /**
     * Defaults to false and sits under its own key, so it is stored apart from
     * shouldShowOnboarding and isOnboardingCompleted. No member here combines the three flags.
     */
    var showOnboardingEveryLaunch: Boolean
        get() = preferenceManager.getBoolean(PREFERENCES_KEY_SHOW_ONBOARDING_EVERY_LAUNCH, false)
        set(value) = preferenceManager.saveBoolean(PREFERENCES_KEY_SHOW_ONBOARDING_EVERY_LAUNCH, value)

    /** The installation id made for a device with no usable Android id. */
    var installationId: String?
        get() = preferenceManager.getString(PREFERENCES_KEY_INSTALLATION_ID, null)
        set(value) = preferenceManager.saveString(PREFERENCES_KEY_INSTALLATION_ID, value)
}
