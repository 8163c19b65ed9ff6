package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * View state for EnterNameScreen.
 *
 * @property childName Current name input value
 * @property localeCode Locale code (e.g., "en")
 * @property showLocaleError Flag for showing the locale error message
 * @property shakeTrigger Counter used to trigger the shake animation
 */
data class EnterNameState(
    val childName: String = "",
    val localeCode: String = "en",
    val showLocaleError: Boolean = false,
    val shakeTrigger: Int = 0
)
