/*
 * JSON-object form of the navigation options; reading end before it is assigned throws.
 */
package uts.sdk.modules.guitarMap

import io.dcloud.uts.UTSJSONObject

open class NaviOptionsJSONObject : UTSJSONObject() {
	var start: PointType? = null
	lateinit var end: PointType
	var wayPoints: List<PointType>? = null
}
