// Stand-in for the AMap SDK's navigation model classes that the plug-in and its listeners name.
package com.amap.api.navi.model

data class NaviLatLng(val latitude: Double, val longitude: Double)

data class AMapNaviLocation(val coord: NaviLatLng)

/** A route: its points and its length in metres. */
data class AMapNaviPath(val coordList: List<NaviLatLng>, val allLength: Int)

class AMapCalcRouteResult(
    val errorCode: Int,
    val calcRouteType: Int,
    val errorDescription: String,
    val errorDetail: String,
    val routeid: IntArray
)

class AMapLaneInfo
class AMapModelCross
class AMapNaviCameraInfo
class AMapNaviCross
class AMapNaviRouteNotifyData
class AMapNaviTrafficFacilityInfo
class AMapServiceAreaInfo
class AimLessModeCongestionInfo
class AimLessModeStat
class NaviInfo
