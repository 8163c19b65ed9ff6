package com.lanleza.little.stories.bedtime.books.kids.core.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

// Each save applies asynchronously; a read right after it already sees the new value.

fun SharedPreferences.saveBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

fun SharedPreferences.saveInt(key: String, value: Int) = edit { putInt(key, value) }

fun SharedPreferences.saveLong(key: String, value: Long) = edit { putLong(key, value) }

fun SharedPreferences.saveString(key: String, value: String?) = edit { putString(key, value) }

fun SharedPreferences.saveStringSet(key: String, value: Set<String>) = edit { putStringSet(key, value) }
