package com.lanleza.little.stories.bedtime.books.kids.domain.screen

/**
 * A prompt that ScreenEventManager asks the screens to show.
 */
sealed interface ScreenEvent {
    /** The new-book notification whose assets are in filesDir/notification/<notifId>/. */
    data class ShowPushNotification(val notifId: Int) : ScreenEvent

    data object ShowSubscription : ScreenEvent

    data object RequestPushNotificationPermission : ScreenEvent

    data object ShowAppRating : ScreenEvent

    data object ShowCrossPromo : ScreenEvent
}
