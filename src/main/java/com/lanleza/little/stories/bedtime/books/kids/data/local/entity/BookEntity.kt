package com.lanleza.little.stories.bedtime.books.kids.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One catalogue entry as the server sent it (a BookDto in JSON), kept in the catalogue's order.
 */
@Entity(tableName = "books")
data class BookEntity(
    @PrimaryKey val id: String,
    val position: Int,
    val json: String,
)
