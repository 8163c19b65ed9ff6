/*
 * Events a notification page sends its view model: Init with the notification's id, a close click,
 * and the close animation's end.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model

sealed interface NewBookNotificationEvent {
    data class Init(val notifId: Int) : NewBookNotificationEvent

    data object OnCloseClick : NewBookNotificationEvent

    data object OnCloseAnimationFinished : NewBookNotificationEvent
}
