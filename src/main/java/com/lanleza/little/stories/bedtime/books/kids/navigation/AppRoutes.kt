package com.lanleza.little.stories.bedtime.books.kids.navigation

sealed class AppRoutes(val route: String) {
    data object NewBookNotification : AppRoutes("new_book_notification")
    data object Subscriptions : AppRoutes("subscriptions")
    data object Settings : AppRoutes("settings")
    data object LanguagePicker : AppRoutes("language_picker")

    /** The reader; its NavHost route takes the book's id: "book/{bookId}". */
    data object Book : AppRoutes("book")

    data object Debug : AppRoutes("debug")
}
