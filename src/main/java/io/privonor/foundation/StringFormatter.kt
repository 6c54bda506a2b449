package io.privonor.foundation

/**
 * The text of a written adapter's toString(): [text] as given. [capacity] is its length and
 * [expression] names the call the text stands for.
 */
object StringFormatter {
    fun format(capacity: Int, text: String, expression: String): String = text

    fun buildString(capacity: Int, text: String, expression: String): String = format(capacity, text, expression)
}
