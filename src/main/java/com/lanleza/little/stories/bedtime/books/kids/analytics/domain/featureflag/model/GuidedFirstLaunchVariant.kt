package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model

/**
 * The guided-first-launch variant a profile started in, sent by name with AbTestEvent.ProfileStart.
 * It names no variant, as no flag chooses one.
 */
enum class GuidedFirstLaunchVariant
