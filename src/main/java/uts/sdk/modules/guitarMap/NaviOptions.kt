/*
 * Navigation request with a required end point, and optional start and waypoints defaulting to
 * null.
 */
package uts.sdk.modules.guitarMap

data class NaviOptions(
	var start: PointType? = null,
	var wayPoints: List<PointType>? = null,
	var end: PointType
)
