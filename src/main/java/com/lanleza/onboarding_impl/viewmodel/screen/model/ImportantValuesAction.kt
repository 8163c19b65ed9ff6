package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * View actions (side effects) for ImportantValuesScreen.
 *
 * Actions represent one-time side effects that should be handled by the UI,
 * such as navigation or showing temporary feedback.
 */
sealed interface ImportantValuesAction
