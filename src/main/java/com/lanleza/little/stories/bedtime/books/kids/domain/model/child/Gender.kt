/*
 * Some Russian and Polish name declensions apply to one gender only.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.child

enum class Gender { MALE, FEMALE }
