// Stand-in for the AMap SDK's location client, which asks AMap's servers: here the position is the
// device's last known fix from Android's LocationManager and the address is Geocoder's first line.
package com.amap.api.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.amap.api.maps.MapsInitializer

/** The device's newest last known fix; null without one, or without a location permission. */
internal fun lastKnownFix(context: Context): Location? {
    if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
    ) {
        return null
    }
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.getProviders(false).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
}

/**
 * Gives its listener a fix once, or one every option.interval ms on the main looper until stopped
 * or destroyed. Refuses to be built before the user's privacy consent.
 */
class AMapLocationClient(context: Context) {
    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AMapLocationListener? = null
    private var option = AMapLocationClientOption()
    private val locate = object : Runnable {
        override fun run() {
            if (!option.isOnceLocation) {
                handler.postDelayed(this, option.interval)
            }
            listener?.onLocationChanged(currentLocation())
        }
    }

    init {
        if (!MapsInitializer.hasPrivacyConsent()) {
            throw Exception("AMap privacy consent is required before a location client is built")
        }
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun startLocation() {
        handler.removeCallbacks(locate)
        handler.post(locate)
    }

    fun stopLocation() {
        handler.removeCallbacks(locate)
    }

    fun onDestroy() {
        stopLocation()
        listener = null
    }

    @Suppress("DEPRECATION")
    private fun currentLocation(): AMapLocation {
        val fix = lastKnownFix(context) ?: return AMapLocation(Location(""), AMapLocation.ERROR_CODE_FAILURE_LOCATION, "")
        val address = Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()?.getAddressLine(0)
        return AMapLocation(fix, AMapLocation.LOCATION_SUCCESS, address ?: "")
    }
}

class AMapLocationClientOption {
    var locationMode: AMapLocationMode? = null
    var isOnceLocation = false
    var isLocationCacheEnable = true
    var interval = 2000L

    enum class AMapLocationMode { Hight_Accuracy }
}

interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}

/** A fix with its error code (0 when there is one) and its address. */
class AMapLocation(fix: Location, private val errorCode: Int, private val address: String) : Location(fix) {
    fun getErrorCode(): Int = errorCode

    fun getAddress(): String = address

    companion object {
        const val LOCATION_SUCCESS = 0
        const val ERROR_CODE_FAILURE_LOCATION = 6
    }
}
