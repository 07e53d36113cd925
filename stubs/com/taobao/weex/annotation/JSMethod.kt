// Stand-in for the weex annotation that marks a component method that the page may call.
package com.taobao.weex.annotation

@Target(AnnotationTarget.FUNCTION)
annotation class JSMethod(val uiThread: Boolean = true)
