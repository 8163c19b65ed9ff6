/*
 * Returns the file itself when it exists, and otherwise throws IllegalArgumentException with msg.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.extensions

import java.io.File

fun File.requireExists(msg: String = "File/dir not found: ${toString()}"): File {
    require(exists()) { msg }
    return this
}
