package com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model

/** A music service a promo links to; the config's "provider" names it in lower case. */
enum class MusicProvider {
    SPOTIFY,
    APPLE_MUSIC,
    AMAZON_MUSIC,
    DEEZER,
    TIDAL,
    YOUTUBE_MUSIC
}
