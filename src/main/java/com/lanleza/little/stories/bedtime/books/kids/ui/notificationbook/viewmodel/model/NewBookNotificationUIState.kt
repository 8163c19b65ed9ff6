package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model

import java.io.File

/** The notification's texts and pictures from filesDir/notification/<notifId>/; notifId is null until loaded. */
data class NewBookNotificationUIState(
    val notifId: Int? = null,
    val title: String = "",
    val description: String = "",
    val images: List<File> = emptyList(),
    val isClosing: Boolean = false
)
