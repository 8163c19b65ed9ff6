package com.lanleza.little.stories.bedtime.books.kids.analytics.utils

/**
 * isNonStoreBuild is true for the dev build, which never reaches a store: only there may feature
 * flag overrides apply.
 */
class BuildInfo(val isNonStoreBuild: Boolean)
