/*
 * Drives every module function and both components in page order under Robolectric, printing a
 * transcript instead of asserting. Settings come from system properties. After each call, answers
 * advances the main looper. It then prints new console lines, collected callback arguments and
 * started screens, clearing each so the next step shows only its own output. The route id from
 * each calculation's first callback feeds the matching startNavi function. The navigation view
 * uses the first id in AMapNavi.naviPaths.
 */
package uts.sdk.modules.guitarMap

import android.app.Activity
import com.amap.api.navi.AMapNavi
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.uts.utsArrayOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The start: plays the uni-app page under Robolectric and prints each call and each answer.
 * Inputs (system properties): position=lat,lng (none: the phone has no fix), end=lat,lng,
 * wayPoints=lat,lng;lat,lng (optional), key, allowLocation=true|false.
 */
@RunWith(RobolectricTestRunner::class)
class GuitarMapExample {
    private lateinit var activity: Activity
    /**
     * Console lines already printed, so each answers call prints only newer ones.
     */
    private var logsShown = 0

    private fun point(text: String): PointType {
        // Input is "lat,lng". Destructuring throws when there are fewer than two parts, and extra
        // parts are ignored.
        val (latitude, longitude) = text.split(",").map { it.trim().toDouble() }
        // PointType takes longitude first, so the parts are swapped; "30.01,120.02" gives
        // PointType(120.02, 30.01, "(30.01,120.02)").
        return PointType(longitude, latitude, "($text)")
    }

    private fun say(line: String) = println("[page] $line")

    /** Waits [millis] ms on the page, then prints the plug-in's console, what the page received and which screens were started. */
    private fun answers(calls: Calls?, millis: Long = 0) {
        idle(millis)
        ShadowLog.getLogsForTag("console").drop(logsShown).forEach { say("  console: ${it.msg}") }
        logsShown = ShadowLog.getLogsForTag("console").size
        calls?.calls?.forEach { say("  callback ${it.joinToString()}") }
        // A Calls with nothing recorded is reported, so a silent function shows in the output.
        // Null means the step takes no callback.
        if (calls != null && calls.calls.isEmpty()) say("  no callback")
        calls?.calls?.clear()
        // Takes started intents until none is left, which also empties the record for the next
        // step.
        generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed().forEach { intent ->
            val extras = intent.extras?.let { e ->
                e.keySet().sorted().joinToString { "$it=${e.get(it).let { v -> if (v is Array<*>) v.contentToString() else v }}" }
            }
            // Intents with no component are named by their action, and those with no extras are
            // shown by their data URI.
            say("  screen started: ${intent.component?.shortClassName ?: intent.action} ${extras ?: intent.dataString}")
        }
    }

    @Test
    fun run() {
        // A blank or missing position leaves the device without a fix.
        val position = System.getProperty("position")?.takeIf { it.isNotBlank() }?.let(::point)
        val end = point(System.getProperty("end", "30.01,120.02"))
        // An empty property splits into one blank entry, which the filter drops, giving no way
        // points.
        val wayPoints = System.getProperty("wayPoints", "").split(";").filter { it.isNotBlank() }.map(::point)
        val allow = System.getProperty("allowLocation", "true").toBoolean()
        val key = System.getProperty("key", "my-key")
        // The same end in the JSON form taken by the calculation and startNavi functions.
        val endJson = PointTypeJSONObject().apply { latitude = end.latitude; longitude = end.longitude; address = end.address }
        val calls = Calls()

        activity = openPage()
        // Location stays refused through initByJs. The chosen answer is applied right after it.
        allowLocation(activity, false)
        position?.let { placeDevice(activity, it.latitude.toDouble(), it.longitude.toDouble()) }
        say("phone: position ${position ?: "none"}, the user ${if (allow) "allows" else "refuses"} location")

        say("initByJs($key)")
        initByJs(key)
        allowLocation(activity, allow)
        answers(null)
        say("  AMap key: ${AMapNavi.apiKey}")
        say("checkLocationPermissionByJs()")
        checkLocationPermissionByJs()
        answers(null)

        say("getAmapOnceLocationByJs()")
        getAmapOnceLocationByJs(SingleLocationOptionsJSONObject(), calls)
        // One second lets a one-off fix arrive.
        answers(calls, 1000)
        say("startAmapLocationByJs(intervel 1000), 2.5 s")
        startAmapLocationByJs(ContinueLocationOptionsJSONObject().apply { intervel = 1000 }, calls)
        answers(calls, 2500)
        say("stopLocationByJs(), 3 s")
        stopLocationByJs()
        // Three seconds are waited, so any update arriving after the stop would show.
        answers(calls, 3000)

        for (type in listOf(1, 0)) {
            setScreenOrientationByJs(type)
            say("setScreenOrientationByJs($type): requested orientation ${activity.requestedOrientation}")
        }
        say("permissionsRequestByJs([ACCESS_FINE_LOCATION])")
        permissionsRequestByJs(utsArrayOf(FINE_LOCATION), calls)
        answers(calls)
        say("  toast: ${ShadowToast.getTextOfLatestToast()}")

        say("startNaviNoStartAndEndByJs()")
        startNaviNoStartAndEndByJs()
        answers(null)
        // Both route-screen calls share these options; start is null when no position was given.
        val options = NaviOptionsJSONObject().apply { start = position; this.wayPoints = wayPoints; this.end = end }
        say("startNaviWithStartAndEndByJs()")
        startNaviWithStartAndEndByJs(options)
        answers(null)
        say("startNaviWithStartAndEndEleBikeByJs()")
        startNaviWithStartAndEndEleBikeByJs(options)
        answers(null)

        // The e-bike calculation has no navigation function, so it is paired with null and only
        // its result is printed.
        for ((calculate, startNavi) in listOf(
            ::calculateRouteJustEndByJs to ::startNaviByJs,
            ::calculateRouteJustEndRideByJs to null,
            ::calculateRouteJustEndDriveByJs to ::startNaviDriveByJs
        )) {
            say("${calculate.name}($end)")
            calculate(endJson, calls)
            // Read before answers clears the calls. It falls back to -1 when there was no callback
            // or the result held no route.
            val routeId = (calls.calls.firstOrNull()?.single() as RoutesData?)?.data?.keys?.firstOrNull() ?: -1
            answers(calls)
            if (startNavi != null) {
                say("${startNavi.name}($end, $routeId)")
                startNavi(endJson, routeId)
                answers(null)
                // Shows which path the selection made current.
                say("  navigating: ${AMapNavi.naviPath}")
            }
        }

        // Component events are printed as they are emitted, not collected.
        val page = UniSDKInstance(activity) { event, args -> say("  event $event ${args.joinToString()}") }
        say("mount GuitarMapComponentComponent")
        val map = GuitarMapComponentComponent(page, null, null).apply { mount() }
        answers(null)
        // Props are set one at a time, and the map state is printed after each.
        for ((prop, value) in listOf("selfLocation" to true, "showLocationBtn" to true, "selfLocation" to false, "showLocationBtn" to false)) {
            map.setProp(prop, value)
            val aMap = map.`$el`!!.getMap()
            say("  $prop=$value: my location ${aMap.isMyLocationEnabled()} (style type ${aMap.getMyLocationStyle()?.getMyLocationType()}), location button ${aMap.getUiSettings().isMyLocationButtonEnabled()}")
        }
        say("  checkLocationPermission()")
        map.checkLocationPermission()
        answers(null)
        map.unmount()

        say("mount GuitarNaviViewComponent")
        val navi = GuitarNaviViewComponent(page, null, null).apply { mount() }
        answers(null)
        say("  calcRoute($end, $wayPoints)")
        // calcRoute takes no callback, so its result shows as a calculateroute event line.
        navi.calcRoute(end, wayPoints)
        answers(calls)
        for (isEmulator in listOf(true, false)) {
            say("  startNavi(${AMapNavi.naviPaths.keys.firstOrNull()}, $isEmulator)")
            // Each mode starts on the first path id the SDK holds, or on -1 if it holds none.
            navi.startNavi(AMapNavi.naviPaths.keys.firstOrNull() ?: -1, isEmulator)
            answers(null)
        }
        say("  tap quit")
        // The view's first child is its quit button.
        navi.`$el`!!.getChildAt(0).performClick()
        answers(null)
        say("  unmount")
        navi.unmount()
        answers(null)
    }
}
