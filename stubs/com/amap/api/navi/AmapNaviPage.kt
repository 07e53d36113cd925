// Stand-in for the AMap SDK's built-in route and navigation screen: starts a plain screen with what
// it was given (start, way points, end, navigation type, page type) in its intent's extras.
package com.amap.api.navi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.amap.api.maps.model.Poi

object AmapNaviPage {
    fun getInstance(): AmapNaviPage = this

    fun showRouteActivity(context: Context, params: AmapNaviParams, callback: Any?) {
        val intent = Intent(context, AmapRouteActivity::class.java)
            .putExtra("start", params.start)
            .putExtra("wayPoints", params.wayPoints?.let { ArrayList(it) })
            .putExtra("end", params.end)
            .putExtra("naviType", params.naviType.name)
            .putExtra("pageType", params.pageType.name)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

class AmapNaviParams(
    val start: Poi?,
    val wayPoints: List<Poi>?,
    val end: Poi?,
    val naviType: AmapNaviType,
    val pageType: AmapPageType
)

enum class AmapNaviType { DRIVER, RIDE }

enum class AmapPageType { ROUTE, NAVI }

/** The built-in screen: shows the extras that it was started with. */
class AmapRouteActivity : Activity() {
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        setContentView(TextView(this).apply { text = extras.keySet().joinToString("\n") { "$it: ${extras.get(it)}" } })
    }
}
