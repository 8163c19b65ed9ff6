package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** Whether background music plays. */
interface MusicPreferences {
    var musicEnabled: Boolean
}
