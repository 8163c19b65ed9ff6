package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.topiconbutton.model

/** A round icon button of a screen's top bar; the buttons come with the screens that show them. */
enum class IconButtonModel
