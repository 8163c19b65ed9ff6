package com.lanleza.logger_impl.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Public wrapper that installs the internal LoggerModule in the singleton component.
 */
@OriginatingElement(
    topLevelClass = LoggerModule.class
)
@InstallIn(SingletonComponent.class)
@Module(
    includes = LoggerModule.class
)
public final class HiltWrapper_LoggerModule {
}
