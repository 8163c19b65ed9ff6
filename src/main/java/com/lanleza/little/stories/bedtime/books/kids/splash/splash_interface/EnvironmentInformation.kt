package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** Facts about the running build and device that the start reads. */
interface EnvironmentInformation
