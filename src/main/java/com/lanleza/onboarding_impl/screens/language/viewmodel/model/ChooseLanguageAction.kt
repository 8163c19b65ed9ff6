/*
 * Declares a sealed marker type for screen actions; Kotlin confines its subtypes to this package
 * and module.
 */
package com.lanleza.onboarding_impl.screens.language.viewmodel.model

sealed interface ChooseLanguageAction
