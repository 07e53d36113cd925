/*
 * Receives AMap navigation view callbacks and writes a log entry for each through the uni console.
 * The constructor also logs once. Only two callbacks do more than log: confirming the exit dialog
 * invokes the quit callback passed to the constructor, and the back click returns false.
 */
package uts.sdk.modules.guitarMap

import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener

import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.console

/**
 * 此为导航界面菜单类的回调监听器
 */
open class MyNaviViewListener(private val comp: UTSComponent<AMapNaviView>, private val quitCb: () -> Unit) : AMapNaviViewListener {
	init{
		// The second argument to each console.log call is a source location string logged next to
		// the message.
		console.log("执行MyNaviViewListener构造函数", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:381")
	}
	override fun onNaviSetting() {
		//界面右下角"设置"按钮的点击回调
		console.log("界面右下角设置按钮的点击回调", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:388")
	}
	
	override fun onNaviCancel() {
		//导航页面左下角返回按钮点击后弹出的『退出导航』对话框中选择『确定』后的回调接口。
		console.log("导航页面左下角返回按钮点击后弹出的『退出导航』对话框中选择『确定』后的回调接口。", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:393")
		// Nothing else in this listener reacts to leaving navigation, so closing the page is up to
		// whatever quitCb does.
		quitCb()
	}
	
	override fun onNaviBackClick(): Boolean {
		//导航页面左下角退出请求的提示对话框中选择”是”的回调方法。true:SDK默认处理，即关闭导航页面和导航组件；false:用户自定义处理，SDK不做处理。
		console.log("退出导航", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:399")
		return false
	}
	
	override fun onNaviMapMode(mapMode: Int) {
		console.log("onNaviMapMode", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:405")
	}
	
	override fun onNaviTurnClick() {
		console.log("onNaviTurnClick", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:409")
	}
	
	override fun onNextRoadClick() {
		console.log("onNextRoadClick", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:413")
	}
	
	override fun onScanViewButtonClick() {
		console.log("点击全览", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:417")
	}
	
	
	override fun onLockMap(isLock: Boolean) {
		console.log("onLockMap", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:421")
	}
	
	override fun onNaviViewLoaded() {
		console.log("onNaviViewLoaded", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:425")
	}

	override fun onMapTypeChanged(mapType: Int) {
		console.log("onNaviViewLoaded", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:430")
	}
	
	override fun onNaviViewShowMode(showMode: Int) {
		console.log("onNaviViewLoaded", " at uni_modules/guitar-map/utssdk/app-android/navi.vue:434")
	}
	
}
