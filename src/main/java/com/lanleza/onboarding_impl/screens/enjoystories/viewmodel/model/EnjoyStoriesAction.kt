/*
 * Empty marker type that fills the action slot of the base view model's generics.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model

internal interface EnjoyStoriesAction
