package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model

/**
 * The guided-first-launch variant a profile started in, sent by name with AbTestEvent.ProfileStart.
 * No variant is named anywhere yet; they come with the flag that chooses one.
 */
enum class GuidedFirstLaunchVariant
