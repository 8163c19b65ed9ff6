package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model

sealed interface NewBookNotificationAction {
    data object CloseWithAnimation : NewBookNotificationAction

    /** Sent once the closed notification's files are gone. */
    data object ClosePage : NewBookNotificationAction
}
