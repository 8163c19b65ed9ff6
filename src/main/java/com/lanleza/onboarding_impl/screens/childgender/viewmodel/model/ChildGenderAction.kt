/*
 * Sealed marker for this screen's actions; it declares no cases.
 */
package com.lanleza.onboarding_impl.screens.childgender.viewmodel.model

sealed interface ChildGenderAction
