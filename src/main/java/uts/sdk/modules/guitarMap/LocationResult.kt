/*
 * Holds one location fix, with equality that compares latitude and longitude numerically and the
 * address as a string.
 */
package uts.sdk.modules.guitarMap

import io.dcloud.uts.numberEquals

// 返回的原始地址结果
data class LocationResult (
    // 纬度
    var latitude: Number,
    // 经度
    var longitude: Number,
    // 地址
    var address: String
) {
    // 数值字段按数值比较，不区分具体的Number类型
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocationResult) {
            return false
        }
        if (!numberEquals(latitude, other.latitude)) {
            return false
        }
        if (!numberEquals(longitude, other.longitude)) {
            return false
        }
        // The address comparison is exact and case-sensitive, so two fixes at the same coordinates
        // with differently formatted addresses are not equal.
        return address == other.address
    }
}
