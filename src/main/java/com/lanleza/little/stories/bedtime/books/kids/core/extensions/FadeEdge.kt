package com.lanleza.little.stories.bedtime.books.kids.core.extensions

/** The edge of a composable that Modifier.edgeFade fades out. */
enum class FadeEdge {
    Top,
    Bottom
}
