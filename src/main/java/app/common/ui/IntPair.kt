/*
 * Mutable pair of ints with value equality. For example, <1, 2> hashes to 31*1+2 = 33. Changing a
 * field after storing the pair in a hashed collection breaks lookups.
 */
package app.common.ui

class IntPair(var first: Int, var second: Int) {

    override fun toString(): String {
        return "<$first, $second>"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other is IntPair) {
            first == other.first && second == other.second
        } else false
    }

    override fun hashCode(): Int {
        return 31 * first.hashCode() + second.hashCode()
    }
}
