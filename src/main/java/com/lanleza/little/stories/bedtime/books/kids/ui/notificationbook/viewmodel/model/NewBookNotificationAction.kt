package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model

sealed interface NewBookNotificationAction {
    data object CloseWithAnimation : NewBookNotificationAction
}
