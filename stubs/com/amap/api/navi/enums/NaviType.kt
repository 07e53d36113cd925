// Stand-in for the AMap SDK's navigation types.
package com.amap.api.navi.enums

object NaviType {
    const val GPS = 1
    const val EMULATOR = 2
}
