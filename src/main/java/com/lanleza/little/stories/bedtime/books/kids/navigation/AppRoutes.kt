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

/** Where the app opens; the splash then goes on to onboarding or to the library. */
data object SplashRoute : AppRoutes("splash")

data object LibraryRoute : AppRoutes("library")

data object CrossPromoRoute : AppRoutes("cross_promo")
