/*
 * Pairs a name with a type string as an immutable value.
 */
package app.file.ui.adapter.listener

data class FilterInfo(
    val name: String,
    val type: String
)
