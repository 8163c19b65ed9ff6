/*
 * Holds two cover image strings, one boy variant and one girl variant.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

data class CoverImagesItem(val boyJpg: String, val girlJpg: String)
