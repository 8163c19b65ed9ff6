/*
 * Retrofit interface for fetching the books catalogue.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.remote

import com.lanleza.little.stories.bedtime.books.kids.data.model.BookResponse
import retrofit2.http.GET

/** The books catalogue. */
interface BookApi {
    /**
     * Resolved against the base URL, so the request goes to the books path on the catalogue host.
     */
    @GET("books")
    suspend fun getBooks(): BookResponse
}
