package com.lanleza.little.stories.bedtime.books.kids.domain.service

/**
 * The Firebase Cloud Messaging token source that analytics is built with; the messaging service
 * reaches the same instance through FcmTokenEntryPoint.
 */
interface FcmTokenProvider
