/*
 * JSON-object form of the single location options, which also defaults to high accuracy.
 */
package uts.sdk.modules.guitarMap

import io.dcloud.uts.UTSJSONObject

open class SingleLocationOptionsJSONObject : UTSJSONObject() {
	var enableHighAccuracy: Boolean = true
}
