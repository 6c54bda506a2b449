package io.privonor.connect

/**
 * The text of a written adapter's toString(): [text] as given, built in a StringBuilder of
 * [capacity] characters (its length). [expression] names the call the text stands for.
 */
object GeneratedAdapterStrings {
    fun build(capacity: Int, text: String, expression: String): String =
        StringBuilder(capacity).append(text).toString()

    fun buildString(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun buildWithCapacity(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun getString(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun string(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun adapterDescription(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)
}
