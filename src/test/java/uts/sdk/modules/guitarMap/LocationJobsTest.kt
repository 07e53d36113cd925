/*
 * Calls the location, permission and orientation functions as the page does. Each test starts on a
 * page that has called initByJs with location granted. The tests check callbacks, started screens
 * and activity state. Time-dependent results come from idle, which advances the main looper by a
 * number of milliseconds, so callback counts follow from each interval. placeDevice sets the fix
 * before the calls that read it.
 */
package uts.sdk.modules.guitarMap

import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.provider.Settings
import com.amap.api.navi.AMapNavi
import io.dcloud.uts.utsArrayOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 1 to 7: init, permissions, location and orientation, as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = openInitialisedPage()
    }

    /**
     * intervel keeps the option field's spelling, and null is accepted.
     */
    private fun continuous(intervel: Number?) = ContinueLocationOptionsJSONObject().apply { this.intervel = intervel }

    @Test
    fun initSetsTheKeyAndDestroysTheOldContinuousClient() {
        placeDevice(activity, 30.0, 120.0)
        val fixes = Calls()
        startAmapLocationByJs(continuous(1000), fixes)
        // Re-initialising while a continuous client runs leaves its callback with no fix, even
        // after 5 s.
        initByJs("new key")
        idle(5000)
        assertEquals("new key", AMapNavi.apiKey)
        assertTrue(fixes.calls.isEmpty())
    }

    @Test
    fun refusedLocationIsAskedForAndOpensSettingsOnlyWhenNotToBeAskedAgain() {
        allowLocation(activity, false)
        // While a rationale can be shown, the user can still be asked, so the permission request
        // screen opens.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(FINE_LOCATION, true)
        checkLocationPermissionByJs()
        idle()
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), startedActions())

        // Without a rationale, the app details settings screen is opened instead.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(FINE_LOCATION, false)
        checkLocationPermissionByJs()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedActions().last())
    }

    /**
     * Drains every started intent, so each check sees only screens started since the previous
     * drain.
     */
    private fun startedActions() = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()

    @Test
    fun onceLocationCallsBackOneFixAndNothingWithoutOne() {
        val noFix = Calls()
        // Without a fix, 5 s pass with no callback at all, not even an error.
        getAmapOnceLocationByJs(SingleLocationOptionsJSONObject(), noFix)
        idle(5000)
        assertTrue(noFix.calls.isEmpty())

        placeDevice(activity, 30.5, 120.25)
        val fixes = Calls()
        getAmapOnceLocationByJs(SingleLocationOptionsJSONObject(), fixes)
        idle(5000)
        // One call with one LocationResult: latitude, longitude, then an empty field.
        assertEquals(listOf(listOf(LocationResult(30.5, 120.25, ""))), fixes.calls)
    }

    @Test
    fun continuousLocationCallsBackEachIntervalUntilReplacedOrStopped() {
        placeDevice(activity, 31.0, 121.0)
        val first = Calls()
        // A 1000 ms interval and 1000 ms of idling yield exactly two callbacks, all with the same
        // fix.
        startAmapLocationByJs(continuous(1000), first)
        idle(1000)
        assertEquals(listOf(LocationResult(31.0, 121.0, "")), first.calls.map { it.single() }.distinct())
        assertEquals(2, first.calls.size)

        val second = Calls()
        // Starting again replaces the first client. The first stays at two calls while the 500 ms
        // one gets three in 1000 ms.
        startAmapLocationByJs(continuous(500), second)
        idle(1000)
        assertEquals(2, first.calls.size)
        assertEquals(3, second.calls.size)

        // After stopping, five more seconds add no callback.
        stopLocationByJs()
        idle(5000)
        assertEquals(3, second.calls.size)
    }

    @Test
    fun orientationOneIsLandscapeAndAnythingElsePortrait() {
        // A Double 1.0 still selects landscape.
        setScreenOrientationByJs(1.0)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        setScreenOrientationByJs(0)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun permissionsRequestAnswersWithTheUsersChoice() {
        val answers = Calls()
        // Still granted from setUp, so the answer is true with 已具备权限.
        permissionsRequestByJs(utsArrayOf(FINE_LOCATION), answers)
        allowLocation(activity, false)
        permissionsRequestByJs(utsArrayOf(FINE_LOCATION), answers)
        // Denied now, so this request is answered false once the looper runs.
        idle()
        // Made while denied, but granted before idling, so its answer is true with an empty
        // message.
        permissionsRequestByJs(utsArrayOf(FINE_LOCATION), answers)
        allowLocation(activity, true)
        idle()
        assertEquals(
            listOf(listOf(true, "已具备权限"), listOf(false, "用户拒绝了部分权限"), listOf(true, "")),
            answers.calls
        )
    }

    /** A custom base: an app of another package. */
    class CustomBaseActivity : Activity() {
        /**
         * The activity keeps its own package; only its application context reports the other one.
         */
        override fun getApplicationContext() = object : ContextWrapper(super.getApplicationContext()) {
            override fun getPackageName() = "com.example.custom"
        }
    }

    @Test
    fun aCustomBaseGetsAToastAndNoAnswer() {
        // openPage also makes this activity the uni activity that the module works with.
        openPage(CustomBaseActivity::class.java)
        val answers = Calls()
        permissionsRequestByJs(utsArrayOf(FINE_LOCATION), answers)
        idle()
        assertEquals("自定义基座不支持当前测试", ShadowToast.getTextOfLatestToast())
        // The toast comes instead of an answer, and the callback is never called.
        assertTrue(answers.calls.isEmpty())
    }
}
