/*
 * Wraps an AMapNaviView as a uni-app component that calculates routes, starts navigation and
 * forwards results to JS as events. Privacy consent is given in init because the shared AMapNavi
 * instance is fetched during construction. NVLoad builds the view and registers a listener whose
 * callbacks emit calculateroute, arrived and locationupdate. NVLoaded attaches a view listener
 * that emits quit. NVUnloaded removes the registered listener and destroys the view. calcRoute and
 * startNavi both work on the same AMapNavi instance.
 */
package uts.sdk.modules.guitarMap

import android.os.Bundle

import com.amap.api.maps.AMapException
import com.amap.api.maps.MapsInitializer
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.NaviLatLng
import com.taobao.weex.annotation.JSMethod

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.console

import kotlin.Throws

open class GuitarNaviViewComponent @Throws(AMapException::class) constructor(instance: UniSDKInstance, parent : AbsVContainer<*>?, componentData: AbsComponentData<*>?) : UTSComponent<AMapNaviView>(instance, parent, componentData) {
    init {
        // AMapNavi.getInstance below throws without the privacy consent, and created() runs only
        // after construction, so the consent is given here first.
        MapsInitializer.updatePrivacyShow(this.`$androidContext`!!, true, true)
        MapsInitializer.updatePrivacyAgree(this.`$androidContext`!!, true)
    }
    /**
     * This is declared after the init block, and Kotlin runs initializers in declaration order, so
     * consent is already set when getInstance runs.
     */
    open var mAMapNavi = AMapNavi.getInstance(this.`$androidContext`!!)
    /**
     * Its callbacks do nothing. NVLoad replaces this field with the listener it registers, so
     * NVUnloaded removes that registered one.
     */
    open var mNaviListener:MyNaviComponentListener = MyNaviComponentListener(
        this.mAMapNavi,
        {
        },
        {
        },
        { location: AMapNaviLocation ->
        })

	/**
	 * Sets the same consent again when the framework calls created, after the init block has
	 * already done so for this instance.
	 */
	override fun created() {
		console.log("同意隐私协议", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:140")
        MapsInitializer.updatePrivacyShow(this.`$androidContext`!!, true, true)
        MapsInitializer.updatePrivacyAgree(this.`$androidContext`!!, true)
    }
    override fun NVLoad() : AMapNaviView {
		console.log("NVLoad", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:146")
		var mapView = AMapNaviView(this.`$androidContext`!!)
		mapView.onCreate(Bundle())
        // Every NVLoad adds a new listener, and the field keeps only the latest one, which is the
        // one NVUnloaded removes.
        val naviListener = MyNaviComponentListener(
            this.mAMapNavi,
              { 
                this.`$emit`("calculateroute", it)
              },
              {
                emitHandlerNoResult("arriveDestination")
              },
              { location: AMapNaviLocation ->
                this.`$emit`("locationupdate", location)
              })
        mAMapNavi.addAMapNaviListener(naviListener)

		// 导航设置为播放内置提示音
		mAMapNavi.setUseInnerVoice(true, true)
        mAMapNavi.setMultipleRouteNaviMode(false)
        this.mNaviListener = naviListener
		return mapView
	}
	override fun NVLoaded() {
		// The view listener needs $el, which exists only after NVLoad returns, so it is attached
		// here. Its callback emits quit through emitHandlerNoResult.
		if (this.`$el` != null) {
			this.`$el`!!.setAMapNaviViewListener(MyNaviViewListener(this, {
                emitHandlerNoResult("quit")
            }))
			
		}
	}
	override fun NVUnloaded() {
		console.log("NVUnloaded-取消NaviListener", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:184")
        // Unregisters from the shared AMapNavi the listener that NVLoad stored.
        mAMapNavi.removeAMapNaviListener(this.mNaviListener)
        // The view created in NVLoad releases its map resources here.
        this.`$el`?.onDestroy()
    }
    @Suppress("DEPRECATION")
    @JSMethod(uiThread = false)
    open fun startNavi(routeId: Number, isEmulator: Boolean) {
		// toInt truncates, so a routeId of 2.9 selects route 2. The boolean then picks
		// NaviType.EMULATOR or NaviType.GPS.
		this.mAMapNavi.selectRouteId(routeId.toInt())
        if (isEmulator) {
            this.mAMapNavi.startNavi(NaviType.EMULATOR)
        } else {
            this.mAMapNavi.startNavi(NaviType.GPS)
        }
    }
    @Suppress("DEPRECATION")
    @JSMethod(uiThread = false)
    open fun calcRoute(endPoint: PointType, wayPoints: List<PointType>) {
        val endLongitude = endPoint.longitude
        val endLatitude = endPoint.latitude
        val endNaviLatLng:NaviLatLng = NaviLatLng(endLatitude.toDouble(), endLongitude.toDouble())
        val endList = mutableListOf<NaviLatLng>()
        endList.add(endNaviLatLng)

        // wayPoints
        val latLngList = mutableListOf<NaviLatLng>()
        wayPoints.forEach(fun(value) {
            val longitude = value.longitude
            val latitude = value.latitude
            val naviLatLng = NaviLatLng(latitude.toDouble(), longitude.toDouble())
            latLngList.add(naviLatLng)
        })
        // The route is requested with the end point as its only argument.
        this.mAMapNavi.calculateEleBikeRoute(endNaviLatLng)
    }
    /**
     * Maps internal names to event names: quit emits quit, arriveDestination emits arrived, and
     * any other string emits nothing.
     */
    open fun emitHandlerNoResult(type: String){
        if (type == "quit") {
            this.`$emit`("quit")
        } else if (type == "arriveDestination") {
            this.`$emit`("arrived")
        }
    }
}
