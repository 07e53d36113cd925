/*
 * UTSJSONObject subclass carrying interval and high-accuracy fields, accuracy defaulting to true.
 */
package uts.sdk.modules.guitarMap

import io.dcloud.uts.UTSJSONObject

open class ContinueLocationOptionsJSONObject : UTSJSONObject() {
    open var intervel : Number? = null
    open var enableHighAccuracy : Boolean = true
}
