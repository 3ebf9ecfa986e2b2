package app.edit.recognize

/**
 * Marker interface with no members.
 */
interface SignatureMarker
