/*
 * Exposes AMap location, navigation and permission calls as top-level functions, each forwarding
 * to one of three module-level helper instances. Declaration order sets initialization order, so
 * the privacy consent below runs before any helper builds a location client. init sets the API
 * key, stops the old continuous-location client, replaces all three helpers and then asks for
 * location permission. The ByJs variants take JSONObject-style options, copy their fields into the
 * typed option classes and wrap a UTSCallback in a Kotlin lambda before calling the plain
 * function.
 */
package uts.sdk.modules.guitarMap

import com.amap.api.maps.MapsInitializer
import com.amap.api.navi.AMapNavi

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.console

// 加载时即同意隐私协议
val privacyConsent = run {
    console.log("同意隐私协议", " at uni_modules/guitar-map/utssdk/app-android/index.uts:15")
    // Both calls need the application context; a null context makes the non-null assertion throw
    // while the file's properties are being initialized.
    MapsInitializer.updatePrivacyShow(UTSAndroid.getAppContext()!!, true, true)
    MapsInitializer.updatePrivacyAgree(UTSAndroid.getAppContext()!!, true)
}

/**
 * These are vars so that init can swap in fresh instances. Every wrapper below reads the current
 * value at call time, so calls made after init reach the new helpers.
 */
var locationUtils = MyLocationUtils()
var platformUtils = PlatformUtils()
var myNavi = MyNavi()

/**
 * Each call rebuilds all helpers, so any continuous location started earlier ends with the old
 * instance rather than carrying over to the new one.
 */
fun init(apiKey: String) {
    AMapNavi.setApiKey(UTSAndroid.getAppContext()!!, apiKey)
    // This must happen before the reassignment on the next line. After that the old
    // MyLocationUtils can no longer be reached, and its client would keep delivering updates.
    locationUtils.destroy();//销毁之前旧的定时定位
    locationUtils = MyLocationUtils()
    platformUtils = PlatformUtils()
    myNavi = MyNavi()
    // The permission request runs after the key is set, so the dialog appears on every init, not
    // just the first.
    checkLocationPermission()//申请定位权限
}

/**
 * Requests only ACCESS_FINE_LOCATION. The first lambda reports a full or partial grant; the second
 * handles a denial.
 */
fun checkLocationPermission() {
    console.log("定位权限申请 checkLocationPermission执行", " at uni_modules/guitar-map/utssdk/app-android/index.uts:44")
    // The same array is passed again below when opening the system permission page, so both places
    // name the same permission.
    var permissions = UTSArray(mutableListOf("android.permission.ACCESS_FINE_LOCATION"))
    UTSAndroid.requestSystemPermission(
        UTSAndroid.getUniActivity()!!,
        permissions,
        { allRight: Boolean, array: UTSArray<String> ->
            if (allRight) {
                console.log("用户同意了全部权限", " at uni_modules/guitar-map/utssdk/app-android/index.uts:49")
            } else {
                console.log("用户仅同意了 grantedList中的权限", array, " at uni_modules/guitar-map/utssdk/app-android/index.uts:52")
            }
        },
        { doNotAskAgain: Boolean, denied: List<String> ->
            console.log("用户拒绝了部分权限，仅允许了grantedList中的权限", " at uni_modules/guitar-map/utssdk/app-android/index.uts:56")
            // The page is opened only when the user chose not to be asked again, because in that
            // case the system dialog will not show again.
            if (doNotAskAgain) {
                console.log("用户拒绝了权限，并且选择不再询问", " at uni_modules/guitar-map/utssdk/app-android/index.uts:59")
                UTSAndroid.gotoSystemPermissionActivity(UTSAndroid.getUniActivity()!!, permissions)
            }
        }
    )
}


/**
 * 高德sdk-获取单次高德定位(从地图开放平台获取地址)，通过回调返回LocationResult结果
 * address: string 地址
 */
fun getAmapOnceLocation(options: SingleLocationOptions, successCallback: (data: LocationResult) -> Unit) {
    // One-shot requests build their own client inside locationUtils, so they do not disturb
    // continuous location.
    locationUtils.getAmapOnceLocation(options, successCallback)
}

/**
 * 高德sdk-开始持续高德定位(从地图开放平台获取地址)，通过回调返回LocationResult结果
 * address: string 地址
 */
fun startAmapLocation(options: ContinueLocationOptions, successCallback: (data: LocationResult) -> Unit) {
    // This restarts the shared continuous client with the new options and callback, replacing any
    // earlier continuous request.
    locationUtils.startAmapLocation(options, successCallback)
}

/**
 * 停止持续定位
 */
fun stopLocation() {
    // This only stops updates; the client stays usable for a later startAmapLocation.
    locationUtils.stopLocation()
}

/**
 * 设置屏幕旋转
 */
fun setScreenOrientation(type: Number) {
    platformUtils.setScreenOrientation(type)
}

/**
 * 权限申请
 */
fun permissionsRequest(permissionNeed: UTSArray<String>, callback: (isPass: Boolean, text: String) -> Unit) {
    platformUtils.permissionsRequest(permissionNeed, callback)
}

/**
 * 启动导航，无起终点
 */
fun startNaviNoStartAndEnd() {
    myNavi.startNaviNoStartAndEnd()
}

/**
 * 启动导航，有起点和终点
 */
fun startNaviWithStartAndEnd(options: NaviOptions) {
    myNavi.startNaviWithStartAndEnd(options)
}

/**
 * 电单车导航-启动导航，有起点和终点
 */
fun startNaviWithStartAndEndEleBike(options: NaviOptions) {
    myNavi.startNaviWithStartAndEndEleBike(options)
}

/**
 * 计算从当前位置到目标位置的路线
 */
fun calculateRouteJustEnd(endPoint: PointType, successCb: (routesData: RoutesData) -> Unit) {
    myNavi.calculateRouteJustEnd(endPoint, successCb)
}

/**
 * 计算从当前位置到目标位置的电动车路线
 */
fun calculateRouteJustEndRide(endPoint: PointType, successCb: (routesData: RoutesData) -> Unit) {
    myNavi.calculateRouteJustEndRide(endPoint, successCb)
}

/**
 * 计算从当前位置到目标位置的驾车路线
 */
fun calculateRouteJustEndDrive(endPoint: PointType, successCb: (routesData: RoutesData) -> Unit) {
    myNavi.calculateRouteJustEndDrive(endPoint, successCb)
}
/**
 * 打开导航，使用高德内置导航界面，确保之前有调用calculateRouteJustEnd方法
 * @param routeId 选中的路线index，你需要从调用calculateRouteJustEnd方法的successCb获取结果，选择出自己想要进行导航的线路,然后把对应下标项route中的id传递过来
 */
fun startNavi(endPoint: PointType, routeId: Number) {
    myNavi.startNavi(endPoint, routeId)
}

/**
 * 打开导航，使用高德内置导航界面，确保之前有调用calculateRouteJustEndDrive方法
 * @param routeId 选中的路线index，你需要从调用calculateRouteJustEndDrive方法的successCb获取结果，选择出自己想要进行导航的线路,然后把对应下标项route中的id传递过来
 */
fun startNaviDrive(endPoint: PointType, routeId: Number) {
    myNavi.startNaviDrive(endPoint, routeId)
}

/**
 * The ByJs functions add no logic of their own; they only convert arguments.
 */
fun initByJs(apiKey: String) {
    init(apiKey)
}


fun checkLocationPermissionByJs() {
    checkLocationPermission()
}

/**
 * 高德sdk-获取单次高德定位(从地图开放平台获取地址)，通过回调返回LocationResult结果
 * address: string 地址
 */
fun getAmapOnceLocationByJs(options: SingleLocationOptionsJSONObject, successCallback: UTSCallback) {
    // Only enableHighAccuracy is copied from the JSON options. The LocationResult object is passed
    // to the JS callback unchanged.
    getAmapOnceLocation(SingleLocationOptions(options.enableHighAccuracy)) { data ->
        successCallback.invoke(data)
    }
}

/**
 * 高德sdk-开始持续高德定位(从地图开放平台获取地址)，通过回调返回LocationResult结果
 * address: string 地址
 */
fun startAmapLocationByJs(options: ContinueLocationOptionsJSONObject, successCallback: UTSCallback) {
    // A null intervel is passed through, and MyLocationUtils then keeps the client's default
    // interval.
    startAmapLocation(ContinueLocationOptions(options.enableHighAccuracy, options.intervel)) { data ->
        successCallback.invoke(data)
    }
}

/**
 * 停止持续定位
 */
fun stopLocationByJs() {
    stopLocation()
}

/**
 * 设置屏幕旋转
 */
fun setScreenOrientationByJs(type: Number) {
    setScreenOrientation(type)
}

/**
 * 权限申请
 */
fun permissionsRequestByJs(permissionNeed: UTSArray<String>, callback: UTSCallback) {
    // Both values are forwarded positionally, so the JS callback receives (isPass, text).
    permissionsRequest(permissionNeed) { isPass: Boolean, text: String ->
        callback.invoke(isPass, text)
    }
}

/**
 * 启动导航，无起终点
 */
fun startNaviNoStartAndEndByJs() {
    startNaviNoStartAndEnd()
}

/**
 * 启动导航，有起点和终点
 */
fun startNaviWithStartAndEndByJs(options: NaviOptionsJSONObject) {
    // The constructor arguments are positional: start, wayPoints, end.
    startNaviWithStartAndEnd(
        NaviOptions(
            options.start,
            options.wayPoints,
            options.end,
        )
    )
}

/**
 * This is the electric-bike counterpart of startNaviWithStartAndEndByJs and builds NaviOptions the
 * same way.
 */
fun startNaviWithStartAndEndEleBikeByJs(options: NaviOptionsJSONObject) {
    startNaviWithStartAndEndEleBike(
        NaviOptions(
            options.start,
            options.wayPoints,
            options.end,
        )
    )
}
/**
 * 计算从当前位置到目标位置的路线
 */
fun calculateRouteJustEndByJs(endPoint: PointTypeJSONObject, successCb: UTSCallback) {
    // PointType takes longitude before latitude; swapping them would silently produce a different
    // point.
    calculateRouteJustEnd(
        PointType(endPoint.longitude, endPoint.latitude, endPoint.address)
    ) { routesData: RoutesData -> successCb.invoke(routesData)
    }
}

/**
 * This is the riding counterpart of calculateRouteJustEndByJs, with the same argument mapping.
 */
fun calculateRouteJustEndRideByJs(endPoint: PointTypeJSONObject, successCb: UTSCallback) {
    calculateRouteJustEndRide(
        PointType(endPoint.longitude, endPoint.latitude, endPoint.address)
    ) { routesData: RoutesData ->
        successCb.invoke(routesData)
    }
}

/**
 * This is the driving counterpart. Its routeIds are the ones to pass to startNaviDriveByJs.
 */
fun calculateRouteJustEndDriveByJs(endPoint: PointTypeJSONObject, successCb: UTSCallback) {
    calculateRouteJustEndDrive(
        PointType(endPoint.longitude, endPoint.latitude, endPoint.address)
    ) { routesData: RoutesData ->
        successCb.invoke(routesData)
    }
}
/**
 * 打开导航，使用高德内置导航界面，确保之前有调用calculateRouteJustEnd方法
 * @param routeId 选中的路线index，你需要从调用calculateRouteJustEnd方法的successCb获取结果，选择出自己想要进行导航的线路,然后把对应下标项route中的id传递过来
 */
fun startNaviByJs(endPoint: PointTypeJSONObject, routeId: Number) {
    // The endPoint is rebuilt here rather than reused, so it should match the one used for the
    // route calculation.
    startNavi(
        PointType(endPoint.longitude, endPoint.latitude, endPoint.address),
        routeId)
}

/**
 * 打开导航，使用高德内置导航界面，确保之前有调用calculateRouteJustEndDrive方法
 * @param routeId 选中的路线index，你需要从调用calculateRouteJustEndDrive方法的successCb获取结果，选择出自己想要进行导航的线路,然后把对应下标项route中的id传递过来
 */
fun startNaviDriveByJs(endPoint: PointTypeJSONObject, routeId: Number) {
    startNaviDrive(
        PointType(endPoint.longitude, endPoint.latitude, endPoint.address),
        routeId)
}
