/*
 * Tells Hilt to hand out OrientationPolicyImpl wherever the singleton component injects an
 * OrientationPolicy.
 */
package com.lanleza.little.stories.bedtime.books.kids.di

import com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation.OrientationPolicy
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation.OrientationPolicyImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class OrientationModule {

    @Binds
    abstract fun bindOrientationPolicy(impl: OrientationPolicyImpl): OrientationPolicy
}
