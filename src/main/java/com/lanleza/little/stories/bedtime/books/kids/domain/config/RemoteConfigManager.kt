package com.lanleza.little.stories.bedtime.books.kids.domain.config

/**
 * The app's remote configuration, held by the app from its start. The feature flags read their
 * remote values through FeatureService.
 */
interface RemoteConfigManager
