/*
 * Builds the application-scoped Retrofit instance for the books catalogue and the BookApi created
 * from it.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BooksHostInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Requests to this host, and to the other books hosts, are redirected by BooksHostInterceptor
     * when its system property is set.
     */
    private const val BASE_URL = "https://${BooksHostInterceptor.CATALOGUE_HOST}/"

    /**
     * The OkHttpClient is created inline and reached only through this Retrofit.
     */
    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(OkHttpClient.Builder().addInterceptor(BooksHostInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideBookApi(retrofit: Retrofit): BookApi = retrofit.create(BookApi::class.java)
}
