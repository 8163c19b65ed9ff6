/*
 * The child a story is told for. ReplaceNameUseCase declines the name according to the gender.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.child

data class Child(
    val name: String,
    val gender: Gender,
)
