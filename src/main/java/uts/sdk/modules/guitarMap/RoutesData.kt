package uts.sdk.modules.guitarMap

import com.amap.api.navi.model.AMapNaviPath
import java.util.Objects

import io.dcloud.uts.Map
import io.dcloud.uts.numberEquals

data class RoutesData (
	var message: String,
	var errorCode: Number,
	// 键为路径的 pathId
	var data: Map<Int, AMapNaviPath>
) {
	// errorCode 按数值比较，不区分数字的具体类型
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RoutesData) return false
		// Equal only when the message, the numeric error code and every pathId-to-path entry all
		// match.
		return message == other.message
			&& numberEquals(errorCode, other.errorCode)
			&& data == other.data
	}
	override fun hashCode(): Int = Objects.hash(message, errorCode.toDouble(), data)
}
