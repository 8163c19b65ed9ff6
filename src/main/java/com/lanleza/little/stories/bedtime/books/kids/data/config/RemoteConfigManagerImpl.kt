/*
 * Fills the RemoteConfigManager binding with a singleton that declares no members of its own.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.config

import com.lanleza.little.stories.bedtime.books.kids.domain.config.RemoteConfigManager
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dagger still has to supply a SessionLoggerService to build it.
 */
@Singleton
class RemoteConfigManagerImpl @Inject constructor(
    @Suppress("UNUSED_PARAMETER") sessionLoggerService: SessionLoggerService
) : RemoteConfigManager
