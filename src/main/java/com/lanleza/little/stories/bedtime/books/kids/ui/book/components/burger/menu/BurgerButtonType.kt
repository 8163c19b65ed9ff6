package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu

/** A button of the reader's burger menu; the buttons come with the reader. */
enum class BurgerButtonType
