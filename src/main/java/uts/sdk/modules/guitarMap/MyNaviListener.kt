/*
 * Adapts the AMap navigation listener to a CallbackOptions object and delivers route calculation
 * results as RoutesData through two function fields. The constructor copies options.success and
 * options.fail into success and fail when they are non-null; otherwise the logging defaults stay
 * in place. On a successful calculation the paths are read from the AMapNavi singleton for the
 * application context, not from a stored instance, so that singleton must be the navigator that
 * ran the calculation. Arrival, location and other navigation events are only logged or ignored
 * here, so this listener reports nothing beyond route results.
 */
package uts.sdk.modules.guitarMap

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo

import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

/**
 * Adapts AMapNaviListener for callers. Only the result-object route success and failure are passed
 * on, through success and fail; the other events either log or do nothing.
 */
class MyNaviListener(options : CallbackOptions) : AMapNaviListener {
    /**
     * This default is used when options.success is null. It only logs the result, so the
     * calculated routes reach no caller.
     */
    var success : (RoutesData) -> Unit = { 
    	console.log("默认的算路成功回调", it)
    }
    /**
     * This is the same fallback for failures: without options.fail, a failed calculation is only
     * logged.
     */
    var fail:(RoutesData) -> Unit = { 
    	console.log("默认的算路失败回调", it)
    }
    init{
        // The options are read only once, here. The fields keep the function values themselves, so
        // changing options afterwards does not affect this listener.
        val success = options.success
        var fail = options.fail
        console.log("MyNaviListener构造器",success)
        if(success != null){
            console.log("赋值成功回调")
            this.success  = success
        }
        
        if(fail!=null){
            console.log("赋值失败回调")
            this.fail = fail
        }
    }

    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo:AMapNaviTrafficFacilityInfo) {
    }

    override fun updateCameraInfo(aMapNaviCameraInfos:Array<AMapNaviCameraInfo>) {
    }

    override fun onServiceAreaUpdate(amapServiceAreaInfos:Array<AMapServiceAreaInfo>) {
    }

    override fun showCross(aMapNaviCross : AMapNaviCross) {
    }

    override fun hideCross() {
    }

    override fun showLaneInfo(aMapLaneInfos:Array<AMapLaneInfo>, bytes:ByteArray, bytes1:ByteArray) {
    }

    override fun hideLaneInfo() {
    }

    override fun onCalculateRouteSuccess(ints:IntArray) {

    }

    override fun notifyParallelRoad(parallerRoadStatus : Int) {
    }

    override fun OnUpdateTrafficFacility(aMapTrafficFacilityInfos : Array<AMapNaviTrafficFacilityInfo>) {
    }

    override fun onInitNaviSuccess() {
        console.log("导航初始化成功")
    }

    override fun onStartNavi(i:Int) {
    	console.log("启动导航成功",i)
    }

    override fun onReCalculateRouteForYaw() {

    }

    override fun onReCalculateRouteForTrafficJam() {

    }

    override fun onArrivedWayPoint(i : Int) {
    }

    override fun showModeCross(aMapModeCross:AMapModelCross) {
    }

    override fun hideModeCross() {
    }

    override fun updateAimlessModeStatistics(aimLessModeStat : AimLessModeStat) {

    }

    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo : AimLessModeCongestionInfo) {

    }

    override fun onPlayRing(i:Int) {

    }

    /**
     * A failure is logged, then passed to fail with its error code and description and no paths.
     */
    override fun onCalculateRouteFailure(aMapCalcRouteResult : AMapCalcRouteResult) {
        // All five result fields are logged, but only errorDescription and errorCode are passed to
        // fail, together with an empty path map.
        console.log("算路错误1==",aMapCalcRouteResult.calcRouteType)
        console.log("算路错误2==",aMapCalcRouteResult.errorCode)
        console.log("算路错误3==",aMapCalcRouteResult.errorDescription)
        console.log("算路错误4==",aMapCalcRouteResult.errorDetail)
        console.log("算路错误5==",aMapCalcRouteResult.routeid)
        fail(RoutesData(message=aMapCalcRouteResult.errorDescription,errorCode=aMapCalcRouteResult.errorCode,data=Map<Int,AMapNaviPath>()))
    }

    override fun onCalculateRouteFailure(i:Int) {
        // The Int overload only logs its code and calls neither success nor fail.
        console.log("算路错误-int类型",i)
    }

    override fun onCalculateRouteSuccess(aMapCalcRouteResult : AMapCalcRouteResult) {
        // routesData is built before the check but delivered only when errorCode is 0. Any other
        // code in a success event calls neither callback.
        val routesData = RoutesData(message="算路成功",errorCode = 0 ,data = Map<Int,AMapNaviPath>())
    	if (aMapCalcRouteResult.errorCode == 0) {
    		// The !! throws a NullPointerException if the app context is null, so this handler
    		// expects the app context to exist by the time routes are calculated.
    		val mAMapNavi = AMapNavi.getInstance(UTSAndroid.getAppContext()!!)
    		val paths = mAMapNavi.naviPaths
            console.log("算路成功",paths)
            // Copy every calculated path into the result, keyed by route id
            paths.forEach { key, value -> 
                routesData.data.set(key,value)
            }
    		// success runs once, after every path has been copied; three calculated routes give a
    		// data map with three entries.
    		success(routesData)
    	}
    }

    override fun onNaviRouteNotify(aMapNaviRouteNotifyData : AMapNaviRouteNotifyData) {
    }

    override fun onGpsOpenStatus(b:Boolean) {
    }

    override fun onNaviInfoUpdate(naviInfo : NaviInfo) {
    }

    override fun onGetNavigationText(i:Int, s:String) {
        console.log("导航播报信息回调函数",s)
    }

    override fun showLaneInfo(aMapLaneInfo : AMapLaneInfo) {
    }

    override fun onGetNavigationText(s:String) {
    }

    override fun onArriveDestination() {
        // Arrival is only logged. Unlike MyNaviComponentListener, no callback is invoked.
        console.log("到达目的地后回调函数")
    }

    override fun onGpsSignalWeak(b:Boolean) {
    }

    /**
     * Location updates are ignored, so callers receive no positions from this listener.
     */
    override fun onLocationChange(aMapNaviLocation : AMapNaviLocation) {
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onEndEmulatorNavi() {
        // The end of simulated navigation is only logged and signals no caller.
        console.log("模拟导航停止")
    }

    override fun onInitNaviFailure() {
        console.log("导航初始化失败")
    }

    override fun updateIntervalCameraInfo(aMapNaviCameraInfo : AMapNaviCameraInfo, aMapNaviCameraInfo1 : AMapNaviCameraInfo, i:Int) {
    }
}
