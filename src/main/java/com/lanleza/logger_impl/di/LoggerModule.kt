/*
 * Hilt binds Logger to LoggerImpl and SessionLoggerService to SessionLoggerServiceImpl in the
 * singleton component, so injecting either interface yields its implementation.
 */
package com.lanleza.logger_impl.di

import com.lanleza.logger.Logger
import com.lanleza.logger.SessionLoggerService
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class LoggerModule {

    @Binds
    abstract fun bindLogger(impl: LoggerImpl): Logger

    @Binds
    abstract fun bindSessionLoggerService(impl: SessionLoggerServiceImpl): SessionLoggerService
}
