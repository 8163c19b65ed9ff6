package com.lanleza.onboarding_impl.model

/** How the child enjoys stories, picked on the enjoy-stories step. */
enum class EnjoyStoriesValue {
    READ_STORIES,
    LISTEN_STORIES,
    RECORD_VOICES
}
