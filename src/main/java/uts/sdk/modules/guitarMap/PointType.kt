/*
 * Point with a numeric longitude and latitude. hashCode converts both to Double, so values that
 * equals treats as the same, such as 116 and 116.0, also hash alike.
 */
package uts.sdk.modules.guitarMap

import java.util.Objects

import io.dcloud.uts.numberEquals

data class PointType(
	var longitude: Number,
	var latitude: Number,
	var address: String? = null
) {
	// 经纬度按数值比较，不区分数字的具体类型
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PointType) return false
		return numberEquals(longitude, other.longitude)
			&& numberEquals(latitude, other.latitude)
			&& address == other.address
	}
	override fun hashCode(): Int = Objects.hash(longitude.toDouble(), latitude.toDouble(), address)
}
