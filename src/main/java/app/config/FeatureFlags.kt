/*
 * Holds one global mutable switch, disabled, which defaults to false.
 */
package app.config

object FeatureFlags {
    @JvmField
    var disabled: Boolean = false
}
