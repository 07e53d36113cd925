// Stand-in for the uni-app runtime's UTSAndroid: the app, the page's activity, and the permission
// calls that the plug-in makes, done through Android's own permission state.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

object UTSAndroid {
    private var uniActivity: Activity? = null

    /** Host side: the runtime sets the activity of the page that is showing. */
    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
    }

    fun getUniActivity(): Activity? = uniActivity

    fun getAppContext(): Context? = uniActivity?.applicationContext

    fun getSystemPermissionDenied(context: Activity, permissions: UTSArray<String>): UTSArray<String> =
        UTSArray(permissions.filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED })

    fun checkSystemPermissionGranted(context: Activity, permissions: UTSArray<String>): Boolean =
        getSystemPermissionDenied(context, permissions).isEmpty()

    /**
     * Asks for the permissions that are not granted yet. The user's answer is read on the main
     * looper, after the request: all granted gives success(true, all); otherwise failure(doNotAskAgain,
     * denied), where doNotAskAgain means Android would no longer show the request for one of them.
     */
    fun requestSystemPermission(
        context: Activity,
        requestPermission: UTSArray<String>,
        success: (allRight: Boolean, grantedList: UTSArray<String>) -> Unit,
        failure: (doNotAskAgain: Boolean, grantedList: List<String>) -> Unit
    ) {
        val asked = getSystemPermissionDenied(context, requestPermission)
        if (asked.isNotEmpty()) {
            context.requestPermissions(asked.toTypedArray(), 0)
        }
        Handler(Looper.getMainLooper()).post {
            val denied = getSystemPermissionDenied(context, requestPermission)
            if (denied.isEmpty()) {
                success(true, requestPermission)
            } else {
                failure(denied.any { !context.shouldShowRequestPermissionRationale(it) }, denied)
            }
        }
    }

    /** Opens the system settings page of this app's permissions. */
    fun gotoSystemPermissionActivity(context: Activity, permissions: UTSArray<String>) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}
