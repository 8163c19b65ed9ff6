package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * View actions (side effects) for EnterNameScreen.
 *
 * Actions represent one-time side effects that should be handled by the UI,
 * such as navigation, animations, or showing temporary feedback.
 */
sealed interface EnterNameAction
