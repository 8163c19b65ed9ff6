/*
 * Wraps a list of BookDto values under one books property.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.model

data class BookResponse(val books: List<BookDto>)
