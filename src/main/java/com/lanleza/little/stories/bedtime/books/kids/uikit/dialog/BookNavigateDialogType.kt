package com.lanleza.little.stories.bedtime.books.kids.uikit.dialog

/** What the user chose in BookNavigateDialog: a button, or the close icon. */
enum class BookNavigateDialogType {
    BEGINNING,
    LIBRARY,
    CLOSE
}
