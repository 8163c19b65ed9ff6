package com.lanleza.little.stories.bedtime.books.kids.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.lanleza.little.stories.bedtime.books.kids.data.local.entity.BookEntity

@Dao
interface BookDao {
    @Query("SELECT * FROM books ORDER BY position")
    suspend fun getAll(): List<BookEntity>

    @Query("DELETE FROM books")
    suspend fun deleteAll()

    @Insert
    suspend fun insertAll(books: List<BookEntity>)

    /** The cached catalogue is replaced as a whole by the one just loaded. */
    @Transaction
    suspend fun replaceAll(books: List<BookEntity>) {
        deleteAll()
        insertAll(books)
    }
}
