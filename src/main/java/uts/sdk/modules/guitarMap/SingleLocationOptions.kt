/*
 * Options for a single location request; high accuracy stays on unless it is set to false.
 */
package uts.sdk.modules.guitarMap

data class SingleLocationOptions (
	var enableHighAccuracy: Boolean = true
)
