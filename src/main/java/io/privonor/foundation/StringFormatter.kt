package io.privonor.foundation

/**
 * The text of a written adapter's toString(): [text] as given, built in a StringBuilder of
 * [capacity] characters (its length). [expression] names the call the text stands for.
 */
object StringFormatter {
    fun format(capacity: Int, text: String, expression: String): String =
        StringBuilder(capacity).append(text).toString()

    fun buildString(capacity: Int, text: String, expression: String): String = format(capacity, text, expression)
}
