package com.lanleza.onboarding_impl.model

/** The ways a child can enjoy the stories, in the order the step lists them. */
enum class EnjoyStoriesValue {
    READ_STORIES,
    LISTEN_STORIES,
    RECORD_VOICES,
}
