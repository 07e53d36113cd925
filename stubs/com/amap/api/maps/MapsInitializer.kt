// Stand-in for the AMap SDK's MapsInitializer: keeps the user's privacy consent, without which the
// location client refuses to be built and the navigation instance refuses to be had.
package com.amap.api.maps

import android.content.Context

object MapsInitializer {
    private var privacyContained = false
    private var privacyShown = false
    private var privacyAgreed = false

    fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {
        privacyContained = isContains
        privacyShown = isShow
    }

    fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
        privacyAgreed = isAgree
    }

    internal fun hasPrivacyConsent() = privacyContained && privacyShown && privacyAgreed
}
