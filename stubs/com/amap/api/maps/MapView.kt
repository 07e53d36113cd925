// Stand-in for the AMap SDK's map view, which draws AMap's tiles: a plain view that keeps what the
// page set on its map, readable through the SDK's getters.
package com.amap.api.maps

import android.content.Context
import android.os.Bundle
import android.view.View
import com.amap.api.maps.model.MyLocationStyle

class MapView(context: Context) : View(context) {
    private val map = AMap()

    fun onCreate(savedInstanceState: Bundle?) {}

    /** Destroys the map: its location layer stops. */
    fun onDestroy() {
        map.setMyLocationEnabled(false)
    }

    fun getMap(): AMap = map
}

class AMap {
    private var myLocationStyle: MyLocationStyle? = null
    private var myLocationEnabled = false
    private val uiSettings = UiSettings()

    fun setMyLocationStyle(style: MyLocationStyle) {
        myLocationStyle = style
    }

    fun getMyLocationStyle(): MyLocationStyle? = myLocationStyle

    fun setMyLocationEnabled(enabled: Boolean) {
        myLocationEnabled = enabled
    }

    fun isMyLocationEnabled(): Boolean = myLocationEnabled

    fun getUiSettings(): UiSettings = uiSettings
}

class UiSettings {
    private var myLocationButtonEnabled = false

    fun setMyLocationButtonEnabled(enabled: Boolean) {
        myLocationButtonEnabled = enabled
    }

    fun isMyLocationButtonEnabled(): Boolean = myLocationButtonEnabled
}

class AMapException : Exception()
