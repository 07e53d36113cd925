/*
 * Exercises the route-screen, route-calculation and start-navigation functions through their ByJs
 * entry points on an initialised page. A screen check pops the next started intent and requires it
 * to target AmapRouteActivity. It then compares the start, wayPoints, end, naviType and pageType
 * extras with the expected Poi values and enum names. Calculations use a fixed end 0.01 degrees
 * north of the placed position. Each returns a single RoutesData whose route id the navigation
 * tests select on the shared AMapNavi.
 */
package uts.sdk.modules.guitarMap

import android.app.Activity
import android.content.Intent
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AmapRouteActivity
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.NaviLatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 8 to 15: the built-in route screen, route calculation and navigation, as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class NaviJobsTest {
    private lateinit var activity: Activity
    /**
     * Latitude 30.01, longitude 120.0, about 1.1 km due north of the position most tests place.
     */
    private val end = PointTypeJSONObject().apply { latitude = 30.01; longitude = 120.0; address = "终点" }
    /**
     * The Poi this end converts to; its address becomes the name.
     */
    private val endPoi = Poi("终点", LatLng(30.01, 120.0), "")

    @Before
    fun setUp() {
        activity = openInitialisedPage()
    }

    private fun startedScreen(): Intent {
        // Each call consumes one started intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AmapRouteActivity::class.java.name, intent.component!!.className)
        return intent
    }

    private fun assertScreen(start: Poi?, wayPoints: List<Poi>?, end: Poi?, naviType: String, pageType: String) {
        val intent = startedScreen()
        // Extras are read by name and compared together, so one mismatch fails the whole list.
        assertEquals(listOf(start, wayPoints, end, naviType, pageType),
            listOf("start", "wayPoints", "end", "naviType", "pageType").map { intent.extras!!.get(it) })
    }

    @Test
    fun routeScreenOpensWithNoPointsOrWithTheGivenOnes() {
        startNaviNoStartAndEndByJs()
        // Without points, every Poi extra is null, including wayPoints.
        assertScreen(null, null, null, "DRIVER", "ROUTE")

        val options = NaviOptionsJSONObject().apply {
            start = PointType(120.5, 30.5, "起点")
            wayPoints = listOf(PointType(120.6, 30.6))
            this.end = PointType(120.0, 30.01, "终点")
        }
        val start = Poi("起点", LatLng(30.5, 120.5), "")
        // A way point with no address gets an empty name.
        val wayPoint = Poi("", LatLng(30.6, 120.6), "")
        startNaviWithStartAndEndByJs(options)
        assertScreen(start, listOf(wayPoint), endPoi, "DRIVER", "ROUTE")
        startNaviWithStartAndEndEleBikeByJs(options)
        assertScreen(start, listOf(wayPoint), endPoi, "RIDE", "ROUTE")
    }

    /** The one answer that a calculation calls back. */
    private fun calculatedRoutes(calculate: (PointTypeJSONObject, Calls) -> Unit): RoutesData {
        val routes = Calls()
        calculate(end, routes)
        // Fails unless exactly one callback with one argument arrived before calculate returned.
        return routes.calls.single().single() as RoutesData
    }

    @Test
    fun eachCalculationCallsBackTheRouteFromTheDevicesPosition() {
        placeDevice(activity, 30.0, 120.0)
        val calculations = listOf(::calculateRouteJustEndByJs, ::calculateRouteJustEndRideByJs, ::calculateRouteJustEndDriveByJs)
        for (calculate in calculations) {
            val routesData = calculatedRoutes(calculate)
            assertEquals("算路成功", routesData.message)
            assertEquals(0, routesData.errorCode)
            val path = routesData.data.values.single()
            // The path runs straight from the device's fix to the end.
            assertEquals(listOf(NaviLatLng(30.0, 120.0), NaviLatLng(30.01, 120.0)), path.coordList)
            // 0.01 degrees of latitude is about 1112 m, which this range brackets.
            assertTrue(path.allLength in 1100..1120)
        }
    }

    @Test
    fun noDevicePositionCallsBackTheFailure() {
        val routesData = calculatedRoutes(::calculateRouteJustEndByJs)
        // With no fix the calculation fails with code 6 and an empty route map, delivered through
        // the same callback.
        assertEquals(6, routesData.errorCode)
        assertTrue(routesData.data.isEmpty())
    }

    @Test
    fun aSecondCalculationCallsBackOnlyItsOwnCallbackOnce() {
        placeDevice(activity, 30.0, 120.0)
        val first = Calls()
        val second = Calls()
        calculateRouteJustEndByJs(end, first)
        // Issued right after the first. Each callback must be called exactly once, so the second
        // result never reaches the first callback.
        calculateRouteJustEndDriveByJs(end, second)
        assertEquals(1, first.calls.size)
        assertEquals(1, second.calls.size)
    }

    private fun calculatedRouteId(calculate: (PointTypeJSONObject, Calls) -> Unit) = calculatedRoutes(calculate).data.keys.single()

    @Test
    fun startNaviNavigatesTheGivenRouteRidingAndStartNaviDriveDriving() {
        placeDevice(activity, 30.0, 120.0)
        val routeId = calculatedRouteId(::calculateRouteJustEndByJs)
        // Captured before startNavi so the test can check that this exact path object becomes
        // current.
        val path: AMapNaviPath? = AMapNavi.naviPaths[routeId]
        startNaviByJs(end, routeId)
        assertSame(path, AMapNavi.naviPath)
        // Only the end is passed to the navigation screen, in RIDE mode.
        assertScreen(null, null, endPoi, "RIDE", "NAVI")

        val driveRouteId = calculatedRouteId(::calculateRouteJustEndDriveByJs)
        startNaviDriveByJs(end, driveRouteId)
        assertSame(AMapNavi.naviPaths[driveRouteId], AMapNavi.naviPath)
        assertScreen(null, null, endPoi, "DRIVER", "NAVI")
        // No screen was started beyond the two checked.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
