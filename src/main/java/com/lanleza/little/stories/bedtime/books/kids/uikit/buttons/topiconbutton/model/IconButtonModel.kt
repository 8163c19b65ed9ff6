package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.topiconbutton.model

/** A round icon button of a screen's top bar: home (back to the library), and the book's favourite mark. */
enum class IconButtonModel {
    HOME,
    FAVORITE
}
