/*
 * Keeps the onboarding typography name working as a deprecated alias that resolves to the uikit
 * TabletTypography.
 */
package com.lanleza.onboarding_impl.theme

import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import kotlin.ReplaceWith

@Deprecated(
    message = "Use TabletTypography from uikit directly",
    replaceWith = ReplaceWith(
        "TabletTypography",
        "com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography"
    )
)
/**
 * This is a getter, so each read goes through to TabletTypography.
 */
val OnboardingTabletTypography get() = TabletTypography
