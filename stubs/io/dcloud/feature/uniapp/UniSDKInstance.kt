// Stand-in for the uni-app runtime's page instance: the page's context, and where the events of the
// components on the page arrive.
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(
    val context: Context,
    val onEvent: (event: String, args: List<Any?>) -> Unit = { _, _ -> }
)
