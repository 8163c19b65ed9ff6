package com.lanleza.little.stories.bedtime.books.kids.domain.model.filter

/**
 * The library's filter choices, as written to logs/LastFilterConfig.json. This version has no
 * filter screen, so every filter shows all books.
 */
data class FilterConfig(
    val voiceWorkFilter: VoiceWorkFilter = VoiceWorkFilter.ALL,
    val storyLengthFilter: StoryLengthFilter = StoryLengthFilter.ALL,
    val heroCountFilter: HeroCountFilter = HeroCountFilter.ALL,
    val readStatusFilter: ReadStatusFilter = ReadStatusFilter.ALL,
    val favoriteFilter: FavoriteFilter = FavoriteFilter.ALL,
)

enum class VoiceWorkFilter { ALL }

enum class StoryLengthFilter { ALL }

enum class HeroCountFilter { ALL }

enum class ReadStatusFilter { ALL }

enum class FavoriteFilter { ALL }
