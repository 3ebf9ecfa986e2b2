package app.edit.recognize

/**
 * The editor side of the signature tool: told when the user pages to another picture there.
 */
interface SignatureMarker {
    fun onIndexChange(index: Int)
}
