// Stand-in for the weex annotation that marks a component's prop setter.
package com.taobao.weex.ui.component

@Target(AnnotationTarget.FUNCTION)
annotation class WXComponentProp(val name: String)
