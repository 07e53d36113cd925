// Stand-in for the AMap SDK's navigation listener: the events that the plug-in's listeners take.
package com.amap.api.navi

import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo

interface AMapNaviListener {
    /**
     * The stub AMapNavi never calls this, unlike the real SDK, which reports here once its engine
     * has started, so a listener that waits for it before calculating a route never gets one.
     */
    fun onInitNaviFailure()
    fun onInitNaviSuccess()
    fun onStartNavi(type: Int)
    fun onTrafficStatusUpdate()
    fun onLocationChange(location: AMapNaviLocation)
    fun onGetNavigationText(type: Int, text: String)
    fun onGetNavigationText(text: String)
    fun onEndEmulatorNavi()
    fun onArriveDestination()
    fun onCalculateRouteFailure(errorInfo: Int)
    fun onReCalculateRouteForYaw()
    fun onReCalculateRouteForTrafficJam()
    fun onArrivedWayPoint(wayID: Int)
    fun onGpsOpenStatus(enabled: Boolean)
    fun onNaviInfoUpdate(naviInfo: NaviInfo)
    fun updateCameraInfo(infos: Array<AMapNaviCameraInfo>)
    fun updateIntervalCameraInfo(startCamera: AMapNaviCameraInfo, endCamera: AMapNaviCameraInfo, status: Int)
    fun onServiceAreaUpdate(infos: Array<AMapServiceAreaInfo>)
    fun showCross(cross: AMapNaviCross)
    fun hideCross()
    fun showModeCross(modelCross: AMapModelCross)
    fun hideModeCross()
    fun showLaneInfo(laneInfos: Array<AMapLaneInfo>, laneBackgroundInfo: ByteArray, laneRecommendedInfo: ByteArray)
    fun showLaneInfo(laneInfo: AMapLaneInfo)
    fun hideLaneInfo()
    fun onCalculateRouteSuccess(ints: IntArray)
    fun notifyParallelRoad(parallelRoadType: Int)
    fun OnUpdateTrafficFacility(info: AMapNaviTrafficFacilityInfo)
    fun OnUpdateTrafficFacility(infos: Array<AMapNaviTrafficFacilityInfo>)
    fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat)
    fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo)
    fun onPlayRing(type: Int)
    fun onCalculateRouteSuccess(result: AMapCalcRouteResult)
    fun onCalculateRouteFailure(result: AMapCalcRouteResult)
    fun onNaviRouteNotify(notifyData: AMapNaviRouteNotifyData)
    fun onGpsSignalWeak(isWeak: Boolean)
}
