/*
 * Runs AMap positioning in two modes. A one-shot request creates a fresh client on each call, and
 * its listener destroys that client after the first result. Continuous location reuses a single
 * client created with the instance: each start stops it, installs a new listener and options, and
 * starts it again. stopLocation pauses that client, while destroy releases it for good, after
 * which this instance should not start continuous location again.
 */
package uts.sdk.modules.guitarMap

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

import io.dcloud.uts.UTSAndroid

open class MyLocationUtils{
    /**
     * The client is created when the instance is constructed, so constructing one needs the
     * application context.
     */
    private var locationClientContinue = AMapLocationClient(UTSAndroid.getAppContext()!!);

    /**
       * 获取单次定位
       * @param options 单次定位配置参数
       * @param successCallback:(data:LocationResult)->Unit 高德定位结果的回调函数
     */
    open fun getAmapOnceLocation(options: SingleLocationOptions, successCallback: (data: LocationResult) -> Unit) {
        val enableHighAccuracy = options.enableHighAccuracy
        // A new client per call lets overlapping one-shot requests run without sharing a listener
        // or options.
        val locationClient = AMapLocationClient(UTSAndroid.getAppContext()!!);
        locationClient.setLocationListener(MyAMapLocationListener(successCallback,locationClient,true))
        val option = AMapLocationClientOption();
        // When this is false, the location mode keeps the option's default.
        if (enableHighAccuracy) {
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }
        option.isOnceLocation = true;
        // With caching off and a single fix requested, the result comes from a new positioning
        // attempt rather than a cached one.
        option.isLocationCacheEnable = false;
        // 设置定位参数
        locationClient.setLocationOption(option)
        // 启动定位
        locationClient.startLocation()
    }


    /**
     * 开始持续定位
     * @param options 持续定位配置参数
     * @param successCallback:(data:LocationResult)->Unit 高德定位结果的回调函数
     */
    open fun startAmapLocation(options: ContinueLocationOptions, successCallback: (data: LocationResult) -> Unit) {
        // Stopping first makes the new listener and options replace the old ones on a client that
        // may already be running.
        stopLocation()
        val enableHighAccuracy = options.enableHighAccuracy
        val intervel = options.intervel
        locationClientContinue.setLocationListener(MyAMapLocationListener(successCallback,locationClientContinue,false))
        val option = AMapLocationClientOption();
        if (enableHighAccuracy) {
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }
        // A null interval keeps the client's default. Otherwise toLong drops any fraction, for
        // example 2000.9 becomes 2000.
        if (intervel != null) {
            option.interval = intervel.toLong()
        }
        // 设置定位参数
        locationClientContinue.setLocationOption(option)
        // 启动定位
        locationClientContinue.startLocation()
    }

    open fun stopLocation() {
        locationClientContinue.stopLocation()
    }

    /**
     * onDestroy releases the shared client, so this is used only when the instance is being
     * replaced, as in init.
     */
    open fun destroy() {
        locationClientContinue.onDestroy()
    }
}
