/*
 * Turns AMap location callbacks into LocationResult values for a caller-supplied callback. Only
 * fixes whose error code is LOCATION_SUCCESS are forwarded; failures are dropped silently. In
 * one-shot mode it destroys the client it was given after the first callback, whether or not that
 * callback succeeded.
 */
package uts.sdk.modules.guitarMap

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener

import io.dcloud.uts.console

open class MyAMapLocationListener(successCallback: (data: LocationResult) -> Unit,locationClient:AMapLocationClient,isOnce:Boolean):AMapLocationListener{
    open var successCallback: (data: LocationResult) -> Unit = { data -> }
    open var locationClient = locationClient
    /**
     * This starts as false and is overwritten by the constructor argument in init.
     */
    open var isOnce = false
    init {
        this.successCallback = successCallback
        this.isOnce = isOnce
    }

    override fun onLocationChanged(location: AMapLocation) {
        console.log("定位监听器", " at uni_modules/guitar-map/utssdk/app-android/MyLocationUtils.uts:40")
        console.log("location 不为null", location.getErrorCode(), " at uni_modules/guitar-map/utssdk/app-android/MyLocationUtils.uts:42")
        // Any other error code skips the callback, so a failed request produces no call to
        // successCallback.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            val lastLocationResult = LocationResult(
                location.getLatitude(),
                location.getLongitude(),
                location.getAddress()
            )
            // 回调最新的定位信息
            successCallback(lastLocationResult)
            console.log("解析坐标结果-经度", location.getLongitude(), " at uni_modules/guitar-map/utssdk/app-android/MyLocationUtils.uts:50")
            console.log("解析坐标结果-纬度", location.getLatitude(), " at uni_modules/guitar-map/utssdk/app-android/MyLocationUtils.uts:51")
            console.log("解析坐标结果-地址", location.getAddress(), " at uni_modules/guitar-map/utssdk/app-android/MyLocationUtils.uts:52")
        }

        // Because this check sits outside the success branch, a failed one-shot request also
        // destroys its client, and the caller is never called back.
        if(isOnce){
            locationClient.onDestroy()
        }
    }
}
