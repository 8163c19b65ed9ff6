package com.lanleza.little.stories.bedtime.books.kids.core.di

import javax.inject.Qualifier

/** Qualifier for an IO-bound [kotlinx.coroutines.CoroutineDispatcher]. */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher
