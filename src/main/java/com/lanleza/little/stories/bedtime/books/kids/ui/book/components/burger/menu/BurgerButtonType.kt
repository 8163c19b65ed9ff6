package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu

/** A button of the reader's burger menu: the page overview, the text size, and reporting an error on the page. */
enum class BurgerButtonType {
    CONTENT,
    FONT_SIZE,
    ERROR_REPORT
}
