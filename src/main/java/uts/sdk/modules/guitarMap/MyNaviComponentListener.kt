/*
 * Connects the AMap navigation SDK's events to three functions supplied by the caller. Route
 * results arrive as AMapCalcRouteResult objects. On success the listener reads every path from the
 * AMapNavi given to the constructor and passes them on in a RoutesData. A failure goes through the
 * same successCb with an empty path map, so the caller has to check errorCode. Arrival, the end of
 * simulated navigation and each location update go to arriveCb and locationUpdateCb, and every
 * other event is only logged or ignored.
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
import io.dcloud.uts.console

/**
 * Listener bound to one AMapNavi instance. It forwards route success or failure, arrival and
 * location changes to the supplied callbacks. Every other event either logs or does nothing.
 */
class MyNaviComponentListener (
      private val amapNavi: AMapNavi,
      private val successCb: (data:RoutesData) -> Unit,
      private val arriveCb:() -> Unit,
      private val locationUpdateCb: (AMapNaviLocation) -> Unit
      ) : AMapNaviListener {
      /**
       * Runs once for each construction and only logs; it sets no state.
       */
      init {
        console.log("执行MyNaviListener构造器")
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

    /**
     * The IntArray and Int overloads of the route events are left empty, so results are handled
     * only by the AMapCalcRouteResult overloads.
     */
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
     * A failure is logged, then passed to successCb with its error code and description and no
     * paths, so a caller waiting on it learns of it.
     */
    override fun onCalculateRouteFailure(aMapCalcRouteResult : AMapCalcRouteResult) {
      // errorDetail is only logged. The callback receives errorDescription as its message and
      // errorCode unchanged, so a result with code 2 reaches successCb as RoutesData(errorCode=2)
      // with an empty data map.
      console.log("算路错误22222",aMapCalcRouteResult.errorDetail)
      successCb(RoutesData(message=aMapCalcRouteResult.errorDescription,errorCode=aMapCalcRouteResult.errorCode,data=Map<Int,AMapNaviPath>()))
    }

    override fun onCalculateRouteFailure(i:Int) {

    }

    override fun onCalculateRouteSuccess(aMapCalcRouteResult : AMapCalcRouteResult) {
        // The code is logged before it is checked, so a success event whose errorCode is not 0 is
        // logged and then reaches no callback.
        console.log("算路成功",aMapCalcRouteResult.errorCode)
        val routesData = RoutesData(message="算路成功",errorCode = 0 ,data = Map<Int,AMapNaviPath>())
        if (aMapCalcRouteResult.errorCode == 0) {
          // Paths come from the AMapNavi given to the constructor, not from the result object. If
          // routes 12 and 13 were calculated, the map ends up with both keys.
          val paths = amapNavi.naviPaths
          // Copy every calculated path into the result, keyed by route id
          paths.forEach { key, value -> 
              routesData.data.set(key,value)
          }
          // successCb runs once for each successful calculation, after all paths have been copied.
          successCb(routesData)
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
      console.log("到达目的地后回调函数")
      // onEndEmulatorNavi also calls arriveCb, so the caller gets the same signal for a real
      // arrival and for the end of simulated navigation.
      this.arriveCb()
    }

    override fun onGpsSignalWeak(b:Boolean) {
    }


    override fun onLocationChange(aMapNaviLocation : AMapNaviLocation) {
      // Each location update is forwarded unchanged, with no filtering.
      this.locationUpdateCb(aMapNaviLocation)
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onEndEmulatorNavi() {
        console.log("模拟导航停止")
        arriveCb()
    }

    override fun onInitNaviFailure() {
        console.log("导航初始化失败")
    }


    override fun updateIntervalCameraInfo(aMapNaviCameraInfo : AMapNaviCameraInfo, aMapNaviCameraInfo1 : AMapNaviCameraInfo, i:Int) {
    }
}
