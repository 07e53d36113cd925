/*
 * JSON-object form of a point; reading longitude or latitude before it is assigned throws.
 */
package uts.sdk.modules.guitarMap

import io.dcloud.uts.UTSJSONObject

open class PointTypeJSONObject : UTSJSONObject() {
	lateinit var longitude: Number
	lateinit var latitude: Number
	var address: String? = null
}
