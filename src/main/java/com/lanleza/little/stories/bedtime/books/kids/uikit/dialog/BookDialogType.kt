/*
 * A two-valued enum that tells positive book dialogs from negative ones.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.dialog

enum class BookDialogType {
    POSITIVE,
    NEGATIVE
}
