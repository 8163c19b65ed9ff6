package com.lanleza.little.stories.bedtime.books.kids.navigation

/** Where the app opens; the splash then goes on to onboarding or to the library. */
data object SplashRoute : AppRoutes("splash")

data object LibraryRoute : AppRoutes("library")

data object CrossPromoRoute : AppRoutes("cross_promo")
