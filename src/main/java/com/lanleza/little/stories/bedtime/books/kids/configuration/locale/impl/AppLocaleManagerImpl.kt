/*
 * Reads the language choice from a private preferences file and the device and keyboard languages
 * from system services, fresh on each access. createListOfAvailableLanguages makes one picker item
 * per SupportLanguages entry and orders them: device language, then keyboard languages, then the
 * rest. It hands those same three groups to its callback.
 */
package com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.saveString
import com.lanleza.logger.Logger
import java.util.Locale

/**
 * Keeps the picked language in its own preferences file and reads it on every access, so two
 * instances always agree. From Android 13 the language is also handed to the system's per-app
 * language setting, which applies it to the app's resources.
 */
class AppLocaleManagerImpl(
    private val context: Context,
    private val logger: Logger
) : AppLocaleManager {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Only a missing key falls back to systemLocale. A stored code that from cannot match gives
     * EN, so a stored "xx" reads as English even on a German device.
     */
    override val locale: SupportLanguages
        get() = preferences.getString(KEY_LOCALE_CODE, null)?.let(SupportLanguages::from) ?: systemLocale

    /**
     * The system configuration ignores the per-app locale, so this stays the device language after
     * updateLocale. A device reporting Indonesian as "in" still gives ID.
     */
    override val systemLocale: SupportLanguages
        get() = SupportLanguages.from(Resources.getSystem().configuration.locales[0].language)

    override val keyboardLanguages: List<SupportLanguages>
        get() {
            val inputMethodManager = context.getSystemService<InputMethodManager>() ?: return emptyList()
            // Implicit subtypes are included, and tags of unsupported languages are dropped.
            // distinct keeps the first occurrence, so subtypes en-US, de-DE, en-GB give [EN, DE].
            return inputMethodManager.enabledInputMethodList
                .flatMap { inputMethodManager.getEnabledInputMethodSubtypeList(it, true) }
                .mapNotNull { SupportLanguages.fromOrNull(it.languageTag) }
                .distinct()
        }

    override fun updateLocale(locale: SupportLanguages) {
        // Saved on every Android version; below 13 this and the log line are the only effects.
        preferences.saveString(KEY_LOCALE_CODE, locale.code)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getSystemService<LocaleManager>()?.applicationLocales = LocaleList.forLanguageTags(locale.code)
        }
        logger.d(TAG, "App locale set to ${locale.code}")
    }

    override fun createListOfAvailableLanguages(
        savedLocale: SupportLanguages,
        systemLocale: SupportLanguages,
        keyboardLocales: List<SupportLanguages>,
        onGrouped: (LanguageItemModel, List<LanguageItemModel>, List<LanguageItemModel>) -> Unit
    ): List<LanguageItemModel> {
        // Names each language in that language, with the first letter titlecased by its rules, so
        // "es" gives "Español". The map keeps enum order, which rest inherits.
        val items = SupportLanguages.entries.associateWith { language ->
            val own = Locale.forLanguageTag(language.code)
            LanguageItemModel(
                name = own.getDisplayLanguage(own).replaceFirstChar { it.titlecase(own) },
                isSelected = language == savedLocale,
                code = language.code
            )
        }
        val system = items.getValue(systemLocale)
        // Drops repeats and the device language so no item shows twice: device DE with keyboards
        // [EN, DE, EN] gives [EN].
        val keyboard = keyboardLocales.distinct().filter { it != systemLocale }.map(items::getValue)
        val rest = items.values.filter { it != system && it !in keyboard }
        onGrouped(system, keyboard, rest)
        return listOf(system) + keyboard + rest
    }

    private companion object {
        const val TAG = "AppLocaleManager"
        const val PREFERENCES_NAME = "app_locale"
        const val KEY_LOCALE_CODE = "locale_code"
    }
}
