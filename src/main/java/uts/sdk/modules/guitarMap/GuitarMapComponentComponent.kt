/*
 * Hosts an AMap MapView as a uni-app native component and toggles its my-location layer and
 * location button from two boolean props. Privacy consent is set in created() before NVLoad builds
 * the view, and NVUnloaded destroys that view. Each prop setter stores its value and dispatches it
 * to a watcher registered in $init. The watcher reads the AMap from $el, so it acts only once the
 * view exists. The location permission request is separate from this flow, and its callbacks only
 * log the outcome.
 */
package uts.sdk.modules.guitarMap

import android.os.Bundle

import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.MyLocationStyle
import com.taobao.weex.ui.component.WXComponentProp

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.console
import io.dcloud.uts.utsArrayOf

open class GuitarMapComponentComponent constructor(instance: UniSDKInstance, parent : AbsVContainer<*>?, componentData: AbsComponentData<*>?) : UTSComponent<MapView>(instance, parent, componentData) {
	open var selfLocation : Boolean = false
	open var showLocationBtn : Boolean = false

    // 定义定位权限请求码
    open var LOCATION_PERMISSION_CODE : Int = 100
    open var STORAGE_PERMISSION_CODE : Int = 101

    /**
     * Consent is passed to MapsInitializer before NVLoad constructs a MapView, with true for both
     * shown flags and for agreement.
     */
    override fun created() {
		console.log("同意隐私协议", " at uni_modules/guitar-map/utssdk/app-android/index.vue:116")
        MapsInitializer.updatePrivacyShow(this.`$androidContext`!!, true, true)
        MapsInitializer.updatePrivacyAgree(this.`$androidContext`!!, true)
    }

	// 重写 onLoad 钩子并返回一个视图实例
	override fun NVLoad() : MapView {
        // The MapView gets onCreate with an empty Bundle, so it starts without any restored state.
        console.log("NVLoad执行", " at uni_modules/guitar-map/utssdk/app-android/index.vue:125")
		var mapView = MapView(this.`$androidContext`!!)
		mapView.onCreate(Bundle())
		var aMap = mapView.getMap()
		return mapView
	}
	override fun NVUnloaded() {
		// The view created in NVLoad releases its map and renderer here.
		this.`$el`?.onDestroy()
	}
    /**
     * Asks for ACCESS_FINE_LOCATION on the uni activity. The first callback reports whether every
     * permission was granted. The second runs on refusal and reports doNotAskAgain. Both callbacks
     * only log.
     */
    open fun checkLocationPermission() {
        console.log("定位权限申请 checkLocationPermission执行", " at uni_modules/guitar-map/utssdk/app-android/index.vue:94")

        UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, utsArrayOf(
            "android.permission.ACCESS_FINE_LOCATION"
        ), fun(allRight: Boolean, grantedList : List<String>){
            if (allRight) {
                console.log("用户同意了全部权限", " at uni_modules/guitar-map/utssdk/app-android/index.vue:99")
            } else {
                console.log("用户仅同意了 grantedList中的权限", grantedList, " at uni_modules/guitar-map/utssdk/app-android/index.vue:102")
            }
        }, fun(doNotAskAgain: Boolean, grantedList : List<String>){
            console.log("用户拒绝了部分权限，仅允许了grantedList中的权限", " at uni_modules/guitar-map/utssdk/app-android/index.vue:106")

            if (doNotAskAgain) { // 用户拒绝权限，并且选择不再询问

                console.log("用户拒绝了权限，并且选择不再询问", " at uni_modules/guitar-map/utssdk/app-android/index.vue:109")
            }
        })
    }
	/**
	 * Registers the watchers that the prop setters feed, and each looks up the AMap from $el at
	 * call time rather than caching it.
	 */
	override fun `$init`() {
        this.`$watch`("selfLocation", fun(isSelfLocation:Boolean, oldVal:Boolean){
			// Amap地图对象
			var aMap = this.`$el`!!.getMap()

            // Enabling applies a fresh MyLocationStyle before turning my-location on, while
            // disabling only switches it off and leaves the last style in place.
            if (isSelfLocation) {
                var myLocationStyle : MyLocationStyle = MyLocationStyle()
                myLocationStyle.myLocationType(6)
                aMap.setMyLocationStyle(myLocationStyle) //设置定位蓝点样式
                aMap.setMyLocationEnabled(true)

            } else {
                // 取消定位
                aMap.setMyLocationEnabled(false)
            }
        })
        this.`$watch`("showLocationBtn", fun(showLocationBtn:Boolean, oldVal:Boolean){
			// Amap地图对象
			var aMap = this.`$el`!!.getMap()
            // This watcher changes only the default location button in the UI settings and is
            // independent of selfLocation.
            if (showLocationBtn) {

			    aMap.getUiSettings().setMyLocationButtonEnabled(true) // 显示默认的定位按钮
            } else {

			    aMap.getUiSettings().setMyLocationButtonEnabled(false) // 不显示默认的定位按钮
            }
        })
	}

    /**
     * The framework calls this setter for the selfLocation prop. It stores the field, then
     * $componentWatchDispatch routes the value to the watcher from $init, so selfLocation=true
     * reaches the branch that enables the location layer.
     */
    @WXComponentProp(name = "selfLocation")
    open fun componentSetSelfLocation(selfLocation:Boolean){
        this.selfLocation = selfLocation
	    `$componentWatchDispatch`("selfLocation",selfLocation)
    }
    /**
     * Same flow for showLocationBtn, ending in its own watcher.
     */
    @WXComponentProp(name = "showLocationBtn")
    open fun componentSetShowLocationBtn(showLocationBtn:Boolean){
        this.showLocationBtn = showLocationBtn
	    `$componentWatchDispatch`("showLocationBtn",showLocationBtn)
    }
}
