package com.lanleza.little.stories.bedtime.books.kids.configuration.locale

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel

/**
 * The app's language and the lists the language pickers show.
 */
interface AppLocaleManager {
    /** The language the user picked, else the device's language when supported, else English. */
    val locale: SupportLanguages

    /** The device's language, whatever the app's own is. */
    val systemLocale: SupportLanguages

    /** The supported languages of the enabled keyboards. */
    val keyboardLanguages: List<SupportLanguages>

    /** Stores [locale] as the app's language and applies it. */
    fun updateLocale(locale: SupportLanguages)

    /**
     * Every supported language under its own name, with [savedLocale] selected: the device's
     * language first, then the keyboards' languages, then the rest. [onGrouped] receives those
     * three groups.
     */
    fun createListOfAvailableLanguages(
        savedLocale: SupportLanguages,
        systemLocale: SupportLanguages,
        keyboardLocales: List<SupportLanguages>,
        onGrouped: (LanguageItemModel, List<LanguageItemModel>, List<LanguageItemModel>) -> Unit
    ): List<LanguageItemModel>
}
