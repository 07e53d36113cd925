// Stand-in for the AMap SDK's map model classes that the plug-in uses.
package com.amap.api.maps.model

import java.io.Serializable

/** The style of the location blue dot. */
class MyLocationStyle {
    private var myLocationType = 0

    fun myLocationType(type: Int): MyLocationStyle {
        myLocationType = type
        return this
    }

    fun getMyLocationType(): Int = myLocationType
}

data class LatLng(val latitude: Double, val longitude: Double) : Serializable

data class Poi(val name: String?, val coordinate: LatLng?, val poiId: String?) : Serializable
