// Stand-in for the AMap SDK's navigation view, which draws the map and the guidance: a plain view
// whose quit button tells its listener that navigation was left.
package com.amap.api.navi

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout

class AMapNaviView(context: Context) : FrameLayout(context) {
    private var listener: AMapNaviViewListener? = null

    init {
        addView(Button(context).apply {
            text = "退出导航"
            setOnClickListener { listener?.onNaviCancel() }
        })
    }

    fun onCreate(savedInstanceState: Bundle?) {}

    /** Destroys the view: it tells its listener nothing more. */
    fun onDestroy() {
        listener = null
    }

    fun setAMapNaviViewListener(listener: AMapNaviViewListener) {
        this.listener = listener
    }
}

interface AMapNaviViewListener {
    fun onNaviSetting()
    fun onNaviCancel()
    fun onNaviBackClick(): Boolean
    fun onNaviMapMode(mapMode: Int)
    fun onNaviTurnClick()
    fun onNextRoadClick()
    fun onScanViewButtonClick()
    fun onLockMap(isLock: Boolean)
    fun onNaviViewLoaded()
    fun onMapTypeChanged(mapType: Int)
    fun onNaviViewShowMode(showMode: Int)
}
