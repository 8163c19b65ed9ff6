package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

import kotlinx.serialization.json.Json

/** The VoiceworkInfo.json text of a voice work. */
fun VoiceWorkMetadata.toJson(): String = Json.encodeToString(VoiceWorkMetadata.serializer(), this)

fun String.toVoiceWorkMetadata(): VoiceWorkMetadata = Json.decodeFromString(VoiceWorkMetadata.serializer(), this)
