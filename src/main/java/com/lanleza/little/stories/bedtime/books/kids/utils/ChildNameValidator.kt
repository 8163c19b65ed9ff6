package com.lanleza.little.stories.bedtime.books.kids.utils

import android.content.Context
import androidx.compose.ui.text.intl.Locale
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.getStringForLocale
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChildNameValidator @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appLocaleManager: AppLocaleManager,
) {
    /**
     * True when the name is not blank, every letter belongs to the alphabet of the app's language
     * and every other character is one of that language's allowed special characters.
     */
    fun isValid(name: String): Boolean {
        val locale = Locale(appLocaleManager.locale.code)
        val nameRegex = context.getStringForLocale(R.string.settings_childName_regexp, locale).toRegex()
        val allowedSpecialChars = context.getStringForLocale(R.string.settings_childName_allowedSpecialChars, locale)
        return name.isNotBlank() && name.all { it in allowedSpecialChars || it.toString().matches(nameRegex) }
    }
}
