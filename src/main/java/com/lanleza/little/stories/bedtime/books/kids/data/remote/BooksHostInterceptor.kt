package com.lanleza.little.stories.bedtime.books.kids.data.remote

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests for the books hosts to the server that the system property `books.server` names
 * (for example http://127.0.0.1:8080), with the host as the first path segment:
 * https://voice-work.example/a.zip becomes http://127.0.0.1:8080/voice-work.example/a.zip.
 * Without the property every request keeps its own host.
 */
class BooksHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty(SERVER_PROPERTY)
        if (server.isNullOrBlank() || request.url.host !in BOOKS_HOSTS) return chain.proceed(request)
        val url = server.toHttpUrl().newBuilder()
            .addPathSegment(request.url.host)
            .addEncodedPathSegments(request.url.encodedPath.removePrefix("/"))
            .encodedQuery(request.url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val SERVER_PROPERTY = "books.server"
        const val CATALOGUE_HOST = "books-api.example"
        val BOOKS_HOSTS = setOf(CATALOGUE_HOST, "books-content.example", "voice-work.example")
    }
}
