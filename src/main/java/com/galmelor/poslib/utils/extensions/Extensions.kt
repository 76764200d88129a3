/*
 * Keeps only an allowed set of characters, in order: ASCII letters and digits, Polish diacritic
 * letters, space and the listed punctuation.
 */
package com.galmelor.poslib.utils.extensions

fun String.normalize(): String {
    val sb = StringBuilder()
    this.forEach {
        // Anything else is dropped; for example "a\tb€" becomes "ab".
        if (
            it in 'a'..'z' ||
            it in 'A'..'Z' ||
            it in '0'..'9' ||
            it in listOf('.', '-', '_', ',', '%', '(', ')', '/', '\\', 'ą', 'Ą', 'ć', 'Ć', 'ę', 'Ę', 'ł', 'Ł', 'ń', 'Ń', 'ś', 'Ś', 'ó', 'Ó', 'ź', 'Ź', 'ż', 'Ż', ' ', ':', '?', '!', '<', '>', ';', '`', '~', '&', '*', '$', '@', '#', '=', '+', '"', '\'', '{', '}', '[', ']', '|', '^')
        ) {
            sb.append(it)
        }
    }
    return sb.toString()
}
