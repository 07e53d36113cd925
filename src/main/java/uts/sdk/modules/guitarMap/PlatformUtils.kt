/*
 * Two Android helpers that act on the current uni activity: one fixes the screen orientation, and
 * one requests runtime permissions and reports a pass flag and a message to a callback. Both
 * assert that the activity exists with !!.
 */
package uts.sdk.modules.guitarMap

import android.content.pm.ActivityInfo
import android.widget.Toast

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.numberEquals

open class PlatformUtils {
	/**
	 * 设置屏幕方向 1：横屏，其他：竖屏
	 */
	fun setScreenOrientation(type: Number) {
		// numberEquals compares by value, so 1 and 1.0 both select landscape, while any other
		// value, including 0, selects portrait.
		if (numberEquals(type, 1)) {
			UTSAndroid.getUniActivity()!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		}else{
			UTSAndroid.getUniActivity()!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		}
	}
	/**
	 * 向系统申请权限
	 * @param permissionNeed 权限描述列表
	 */
	fun permissionsRequest(permissionNeed: UTSArray<String>, callback: (isPass: Boolean, text: String) -> Unit) {

		// Only the two listed base package names continue; any other app shows a toast and returns
		// without ever calling the callback.
		if(!(
			"io.dcloud.uniappx" == UTSAndroid.getAppContext()?.getPackageName()
			|| "io.dcloud.HBuilder" == UTSAndroid.getAppContext()?.getPackageName()
		)){
			Toast.makeText(UTSAndroid.getAppContext()!!, "自定义基座不支持当前测试", Toast.LENGTH_SHORT).show()
			return
		}

		var denyPermission = UTSAndroid.getSystemPermissionDenied(UTSAndroid.getUniActivity()!!, permissionNeed)
		// With nothing denied, no request is made and success is reported at once.
		if(denyPermission.length == 0){
			callback(true, "已具备权限");
			return
		}
		UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, permissionNeed, { 
			allGrant, _ ->
				if(allGrant){
					// After the system reports a full grant, both checks are run again, and either
					// one failing reports false with its own message.
					var deny = UTSAndroid.getSystemPermissionDenied(UTSAndroid.getUniActivity()!!, permissionNeed)
					if(deny.length > 0){
						callback(false, "权限请求完成,getSystemPermissionDenied 失败");
						return@requestSystemPermission
					}
					var use = UTSAndroid.checkSystemPermissionGranted(UTSAndroid.getUniActivity()!!, permissionNeed)
					if(use == false){
						callback(false, "权限请求完成,checkSystemPermissionGranted 失败");
						return@requestSystemPermission
					}

					callback(true, "");
				} else {
					callback(false, "用户拒绝了部分权限");
				}
			},
			{_, _ ->
				callback(false, "用户拒绝了部分权限");
			}
		)
	}
}
