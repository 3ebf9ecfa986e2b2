package app.holder

/**
 * Declares an empty singleton object with no members.
 */
object DefaultIntentActionA
