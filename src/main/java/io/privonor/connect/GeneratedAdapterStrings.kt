package io.privonor.connect

/**
 * The text of a written adapter's toString(): [text] as given. [capacity] is its length and
 * [expression] names the call the text stands for.
 */
object GeneratedAdapterStrings {
    fun build(capacity: Int, text: String, expression: String): String = text

    fun buildString(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun buildWithCapacity(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun getString(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun string(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)

    fun adapterDescription(capacity: Int, text: String, expression: String): String = build(capacity, text, expression)
}
