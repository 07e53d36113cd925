/*
 * Holds continuous-location options, a high-accuracy flag defaulting to true and an optional
 * interval, with equality defined by these two fields.
 */
package uts.sdk.modules.guitarMap

import io.dcloud.uts.numberEquals

data class ContinueLocationOptions (
    var enableHighAccuracy : Boolean = true,
    var intervel : Number? = null,
) {
    // Number 字段按数值比较
    override fun equals(other: Any?): Boolean {
        // The identity check returns early, and a non-ContinueLocationOptions argument compares
        // unequal.
        if (this === other) {
            return true
        }
        if (other !is ContinueLocationOptions) {
            return false
        }
        if (enableHighAccuracy != other.enableHighAccuracy) {
            return false
        }
        if (!numberEquals(intervel, other.intervel)) {
            return false
        }
        return true
    }
}
