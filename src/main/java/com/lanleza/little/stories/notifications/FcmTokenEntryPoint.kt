package com.lanleza.little.stories.notifications

import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives the messaging service, which Hilt does not inject, the token source analytics is built with.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FcmTokenEntryPoint {

    fun fcmTokenProvider(): FcmTokenProvider
}
