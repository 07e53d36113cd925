package uts.sdk.modules.guitarMap

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Plays the host and the phone for the tests and the example: the page, the user and the device.

const val FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION

fun <T : Activity> openPage(activityClass: Class<T>): T {
    val activity = Robolectric.buildActivity(activityClass).setup().get()
    UTSAndroid.setUniActivity(activity)
    return activity
}

fun openPage(): Activity = openPage(Activity::class.java)

/** A page on which the user allows location and that has called initByJs. */
fun openInitialisedPage(): Activity {
    val activity = openPage()
    allowLocation(activity, true)
    initByJs("key")
    idle()
    return activity
}

/** The user's answer on location, as Android keeps it. */
fun allowLocation(activity: Activity, allowed: Boolean) {
    val app = shadowOf(activity.application)
    if (allowed) app.grantPermissions(FINE_LOCATION) else app.denyPermissions(FINE_LOCATION)
}

/** Gives the device a GPS fix. */
fun placeDevice(activity: Activity, latitude: Double, longitude: Double) {
    val locationManager = activity.getSystemService(LocationManager::class.java)
    shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    })
}

/** Runs what the main looper has due within the next [millis] ms. */
fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** A page's script callback that keeps the arguments of each call. */
class Calls : UTSCallback {
    val calls = ArrayList<List<Any?>>()

    override fun invoke(vararg args: Any?): Any? {
        calls.add(args.toList())
        return null
    }
}
