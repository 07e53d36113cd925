/*
 * Opens AMap's built-in route and navigation screen and calculates routes from the device's
 * position on the single AMapNavi instance. Each calculation method hands its request to
 * calculate. That method swaps the shared listener for a new MyNaviListener that wraps the
 * caller's callback, then starts a ride, e-bike or drive calculation. startNavi and startNaviDrive
 * select a route id on that same instance and open the screen in NAVI mode, so a calculation must
 * come first. Every screen opening goes through showPage, which turns each PointType into a Poi.
 */
package uts.sdk.modules.guitarMap

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.model.NaviLatLng

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

open class MyNavi {
    companion object {
        /**
         * AMapNavi is one instance for the whole app, so only the listener of the latest route
         * calculation stays registered on it, whichever MyNavi made it.
         */
        private var naviListener: MyNaviListener? = null
    }

    /**
     * 启动导航，无起终点：打开高德内置的路线规划界面
     */
    open fun startNaviNoStartAndEnd() {
        // With every point null, the screen opens empty in driving route-planning mode.
        showPage(null, null, null, AmapNaviType.DRIVER, AmapPageType.ROUTE)
    }

    /**
     * 启动导航，有起点和终点（驾车）
     */
    open fun startNaviWithStartAndEnd(options: NaviOptions) {
        showPage(options.start, options.wayPoints, options.end, AmapNaviType.DRIVER, AmapPageType.ROUTE)
    }

    /**
     * 电单车导航-启动导航，有起点和终点；AmapNaviType没有电动车，电动车按骑行
     */
    open fun startNaviWithStartAndEndEleBike(options: NaviOptions) {
        showPage(options.start, options.wayPoints, options.end, AmapNaviType.RIDE, AmapPageType.ROUTE)
    }

    /**
     * 计算从当前位置到目标位置的骑行路线
     */
    open fun calculateRouteJustEnd(endPoint: PointType, successCb: (routesData: RoutesData) -> Unit) {
        calculate(successCb) { it.calculateRideRoute(toNaviLatLng(endPoint)) }
    }

    /**
     * 计算从当前位置到目标位置的电动车路线
     */
    open fun calculateRouteJustEndRide(endPoint: PointType, successCb: (routesData: RoutesData) -> Unit) {
        calculate(successCb) { it.calculateEleBikeRoute(toNaviLatLng(endPoint)) }
    }

    /**
     * 计算从当前位置到目标位置的驾车路线，默认策略
     */
    open fun calculateRouteJustEndDrive(endPoint: PointType, successCb: (routesData: RoutesData) -> Unit) {
        calculate(successCb) { it.calculateDriveRoute(listOf(toNaviLatLng(endPoint)), null, 0) }
    }

    /**
     * 选中calculateRouteJustEnd算出的路线，打开高德内置导航界面（骑行）
     */
    open fun startNavi(endPoint: PointType, routeId: Number) {
        startNaviOnRoute(endPoint, routeId, AmapNaviType.RIDE)
    }

    /**
     * 选中calculateRouteJustEndDrive算出的路线，打开高德内置导航界面（驾车）
     */
    open fun startNaviDrive(endPoint: PointType, routeId: Number) {
        startNaviOnRoute(endPoint, routeId, AmapNaviType.DRIVER)
    }

    /**
     * The result comes through MyNaviListener, which calls successCb once the route is calculated,
     * or once it fails, with the error code.
     */
    private fun calculate(successCb: (routesData: RoutesData) -> Unit, calculateRoute: (AMapNavi) -> Unit) {
        val mAMapNavi = AMapNavi.getInstance(UTSAndroid.getAppContext()!!)
        // Removing the previous listener keeps an earlier calculation's callback from also
        // receiving this result.
        naviListener?.let { mAMapNavi.removeAMapNaviListener(it) }
        // One lambda serves as both success and fail, so successCb also receives failures and must
        // check errorCode.
        val callback = { routesData: RoutesData? -> successCb(routesData!!) }
        val listener = MyNaviListener(CallbackOptions(success = callback, fail = callback))
        mAMapNavi.addAMapNaviListener(listener)
        naviListener = listener
        // The listener is added before the request, so a result reported at once still reaches it.
        calculateRoute(mAMapNavi)
    }

    private fun startNaviOnRoute(endPoint: PointType, routeId: Number, naviType: AmapNaviType) {
        // The Number from script is narrowed to Int. The selection's result is only logged, and
        // the screen opens either way.
        val selected = AMapNavi.getInstance(UTSAndroid.getAppContext()!!).selectRouteId(routeId.toInt())
        console.log("选中路线", routeId, selected)
        showPage(null, null, endPoint, naviType, AmapPageType.NAVI)
    }

    private fun showPage(start: PointType?, wayPoints: List<PointType>?, end: PointType?, naviType: AmapNaviType, pageType: AmapPageType) {
        // Way points are non-null after conversion, because toPoi yields null only for a null
        // point.
        val params = AmapNaviParams(toPoi(start), wayPoints?.map { toPoi(it)!! }, toPoi(end), naviType, pageType)
        AmapNaviPage.getInstance().showRouteActivity(UTSAndroid.getUniActivity()!!, params, null)
    }

    // NaviLatLng takes latitude first, then longitude.
    private fun toNaviLatLng(point: PointType) = NaviLatLng(point.latitude.toDouble(), point.longitude.toDouble())

    /**
     * A missing address gives an empty name; for example PointType(120.5, 30.5, "起点"), longitude
     * first, becomes Poi("起点", LatLng(30.5, 120.5), "").
     */
    private fun toPoi(point: PointType?): Poi? =
        point?.let { Poi(it.address ?: "", LatLng(it.latitude.toDouble(), it.longitude.toDouble()), "") }
}
