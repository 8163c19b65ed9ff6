package com.lanleza.little.stories.bedtime.books.kids.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Turns the cross-promo config's image and text names into the app's resource ids. */
class CrossPromoResourceResolver @Inject constructor(
    @ApplicationContext private val context: Context
)
