package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/** Whether a child's profile (name and gender) has been saved. */
interface ChildProfileSource {
    val hasChildProfile: Boolean
}
