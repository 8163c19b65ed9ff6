package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model

/** The child's gender as the screens show it; its name is what the preferences store. */
enum class GenderModel {
    Boy,
    Girl
}
