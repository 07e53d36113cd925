// Stand-in for the AMap SDK's navigation engine, a native library with AMap's road data: a route
// here runs straight from the device's last known fix through the given points, and navigation
// follows it.
package com.amap.api.navi

import android.content.Context
import android.location.Location
import com.amap.api.location.AMapLocation
import com.amap.api.location.lastKnownFix
import com.amap.api.maps.AMapException
import com.amap.api.maps.MapsInitializer
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.NaviLatLng

object AMapNavi {
    private const val CALC_DRIVE = 0
    private const val CALC_RIDE = 2
    private const val CALC_ELE_BIKE = 3
    private const val ARRIVED_WITHIN_METRES = 20f

    private lateinit var context: Context
    private val listeners = ArrayList<AMapNaviListener>()
    private var nextRouteId = 1

    var apiKey: String? = null
        private set

    /** The routes of the last calculation, by route id. */
    val naviPaths = HashMap<Int, AMapNaviPath>()

    /** The route that navigation follows. */
    var naviPath: AMapNaviPath? = null
        private set

    /** Refuses without the privacy consent, with the AMapException that its callers declare. */
    fun getInstance(context: Context): AMapNavi {
        if (!MapsInitializer.hasPrivacyConsent()) {
            throw AMapException()
        }
        this.context = context.applicationContext
        return this
    }

    fun setApiKey(context: Context, key: String) {
        apiKey = key
    }

    fun addAMapNaviListener(listener: AMapNaviListener) {
        listeners.add(listener)
    }

    fun removeAMapNaviListener(listener: AMapNaviListener) {
        listeners.remove(listener)
    }

    fun setUseInnerVoice(isUseInnerVoice: Boolean, isCallBackText: Boolean) {}

    fun setMultipleRouteNaviMode(multipleRouteNaviMode: Boolean) {}

    fun calculateRideRoute(to: NaviLatLng) = calculate(CALC_RIDE, listOf(to))

    fun calculateEleBikeRoute(to: NaviLatLng) = calculate(CALC_ELE_BIKE, listOf(to))

    fun calculateDriveRoute(to: List<NaviLatLng>, wayPoints: List<NaviLatLng>?, strategy: Int) =
        calculate(CALC_DRIVE, wayPoints.orEmpty() + to)

    fun selectRouteId(routeId: Int): Boolean {
        naviPath = naviPaths[routeId] ?: return false
        return true
    }

    /**
     * EMULATOR runs along every point of the route, then ends; GPS reports the device's position
     * and arrives when that is at the route's end.
     */
    fun startNavi(naviType: Int): Boolean {
        val path = naviPath ?: return false
        tell { it.onStartNavi(naviType) }
        if (naviType == NaviType.EMULATOR) {
            path.coordList.forEach { point -> tell { it.onLocationChange(AMapNaviLocation(point)) } }
            tell { it.onEndEmulatorNavi() }
            return true
        }
        val fix = lastKnownFix(context) ?: return true
        val here = NaviLatLng(fix.latitude, fix.longitude)
        tell { it.onLocationChange(AMapNaviLocation(here)) }
        if (distance(here, path.coordList.last()) <= ARRIVED_WITHIN_METRES) {
            tell { it.onArriveDestination() }
        }
        return true
    }

    private fun calculate(calcRouteType: Int, points: List<NaviLatLng>) {
        val fix = lastKnownFix(context)
        if (fix == null) {
            val result = AMapCalcRouteResult(AMapLocation.ERROR_CODE_FAILURE_LOCATION, calcRouteType, "起点错误", "no device position to start from", IntArray(0))
            tell { it.onCalculateRouteFailure(result) }
            return
        }
        val coords = listOf(NaviLatLng(fix.latitude, fix.longitude)) + points
        val routeId = nextRouteId++
        naviPaths.clear()
        naviPaths[routeId] = AMapNaviPath(coords, coords.zipWithNext { a, b -> distance(a, b) }.sum().toInt())
        val result = AMapCalcRouteResult(0, calcRouteType, "", "", intArrayOf(routeId))
        tell { it.onCalculateRouteSuccess(result) }
    }

    private fun distance(a: NaviLatLng, b: NaviLatLng): Float {
        val metres = FloatArray(1)
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, metres)
        return metres[0]
    }

    private fun tell(event: (AMapNaviListener) -> Unit) = listeners.toList().forEach(event)
}
