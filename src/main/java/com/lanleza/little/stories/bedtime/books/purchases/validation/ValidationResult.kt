/*
 * Carries one validation outcome as an id, a string result and an optional tillDate.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

data class ValidationResult(
    val id: String,
    val tillDate: String? = null,
    val result: String,
)
