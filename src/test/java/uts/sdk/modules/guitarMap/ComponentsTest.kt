/*
 * Mounts the map and navigation view components on a Robolectric activity and checks what they do.
 * Each test gets a fresh activity with location granted. Its UniSDKInstance appends every emitted
 * event name and its arguments to events, and the tests assert on that list in order. The route
 * helpers take the one calculateroute event off the front of the list before the navigation tests
 * check what remains.
 */
package uts.sdk.modules.guitarMap

import android.app.Activity
import android.content.pm.PackageManager
import com.amap.api.maps.MapsInitializer
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.NaviLatLng
import io.dcloud.feature.uniapp.UniSDKInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 16 and 17: the map and the navigation view, mounted as the host mounts them. */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    private lateinit var activity: Activity
    private lateinit var page: UniSDKInstance
    /**
     * Emitted events in order. Helpers remove entries from the front, and tests clear the list
     * between phases.
     */
    private val events = ArrayList<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        activity = openPage()
        // Granted before the page is built, so components mounted later already hold the
        // permission.
        allowLocation(activity, true)
        page = UniSDKInstance(activity) { event, args -> events.add(event to args) }
    }

    @Test
    fun mapPropsReachTheMapFromTheFirstDispatch() {
        val component = GuitarMapComponentComponent(page, null, null)
        component.mount()
        val map = component.`$el`!!.getMap()

        // Each setProp takes effect on the map at once, even the first after mount, so no idling
        // is needed.
        component.setProp("selfLocation", true)
        component.setProp("showLocationBtn", true)
        assertEquals(6, map.getMyLocationStyle()!!.getMyLocationType())
        assertTrue(map.isMyLocationEnabled())
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled())

        component.setProp("selfLocation", false)
        component.setProp("showLocationBtn", false)
        assertFalse(map.isMyLocationEnabled())
        assertFalse(map.getUiSettings().isMyLocationButtonEnabled())

        // Switched back on so the check after unmount shows that unmount itself turns my-location
        // off.
        component.setProp("selfLocation", true)
        component.unmount()
        assertFalse(map.isMyLocationEnabled())
    }

    @Test
    fun mapAsksForFineLocation() {
        allowLocation(activity, false)
        val component = GuitarMapComponentComponent(page, null, null)
        component.mount()
        component.checkLocationPermission()
        idle()
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
    }

    private fun mountNaviView() = GuitarNaviViewComponent(page, null, null).also { it.mount() }

    private fun calculatedRoute(component: GuitarNaviViewComponent): RoutesData {
        // Longitude comes first, so the end is latitude 30.01, longitude 120.0, with no way
        // points.
        component.calcRoute(PointType(120.0, 30.01), listOf())
        // The result must already be emitted when calcRoute returns, as the first event in the
        // list.
        val (event, args) = events.removeAt(0)
        assertEquals("calculateroute", event)
        return args.single() as RoutesData
    }

    private fun calculatedRouteId(component: GuitarNaviViewComponent) = calculatedRoute(component).data.keys.single()

    @Test
    fun naviViewEmulatesAlongTheRouteThenArrives() {
        placeDevice(activity, 30.0, 120.0)
        // The page opens the view before any module function has given the privacy consent.
        MapsInitializer.updatePrivacyAgree(activity, false)
        val component = mountNaviView()
        // Emulation yields a location update at the start, one at the end 0.01 degrees north, then
        // arrival, all before startNavi returns.
        component.startNavi(calculatedRouteId(component), true)
        assertEquals(
            listOf(
                "locationupdate" to listOf(AMapNaviLocation(NaviLatLng(30.0, 120.0))),
                "locationupdate" to listOf(AMapNaviLocation(NaviLatLng(30.01, 120.0))),
                "arrived" to listOf()
            ),
            events
        )
        component.unmount()
    }

    @Test
    fun naviViewOnGpsFollowsTheDeviceAndArrivesOnlyAtTheEnd() {
        placeDevice(activity, 30.0, 120.0)
        val component = mountNaviView()
        val routeId = calculatedRouteId(component)
        component.startNavi(routeId, false)
        // On GPS only the current fix is reported, and there is no arrival while the device sits
        // at the start.
        assertEquals(listOf("locationupdate" to listOf(AMapNaviLocation(NaviLatLng(30.0, 120.0)))), events)

        events.clear()
        placeDevice(activity, 30.01, 120.0)
        component.startNavi(routeId, false)
        assertEquals(listOf("locationupdate", "arrived"), events.map { it.first })
        component.unmount()
    }

    @Test
    fun naviViewQuitsAndEmitsNothingOnceUnmounted() {
        placeDevice(activity, 30.0, 120.0)
        val component = mountNaviView()
        component.`$el`!!.getChildAt(0).performClick()
        assertEquals(listOf("quit" to listOf<Any?>()), events)

        component.unmount()
        events.clear()
        // A route calculated on the shared AMapNavi and another tap after unmount must both leave
        // events empty.
        AMapNavi.getInstance(activity).calculateRideRoute(NaviLatLng(30.01, 120.0))
        component.`$el`!!.getChildAt(0).performClick()
        assertTrue(events.isEmpty())
    }

    @Test
    fun naviViewReportsARouteThatFails() {
        val component = mountNaviView()
        // No position was placed, so the calculation fails. The failure still arrives as
        // calculateroute with error code 6, and nothing else is emitted.
        assertEquals(6, calculatedRoute(component).errorCode)
        assertTrue(events.isEmpty())
        component.unmount()
    }
}
