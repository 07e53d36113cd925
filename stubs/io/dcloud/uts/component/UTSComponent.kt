// Stand-in for the uni-app runtime's UTSComponent: the base of an nvue component, with the lifecycle
// that the host drives when it mounts and unmounts one, its prop watchers and its events.
package io.dcloud.uts.component

import android.content.Context
import android.view.View
import com.taobao.weex.ui.component.WXComponentProp
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

abstract class UTSComponent<V : View>(
    private val instance: UniSDKInstance,
    parent: AbsVContainer<*>?,
    componentData: AbsComponentData<*>?
) {
    val `$androidContext`: Context? = instance.context
    var `$el`: V? = null
        private set
    private val watchers = HashMap<String, (Any?, Any?) -> Unit>()
    private val values = HashMap<String, Any?>()

    open fun `$init`() {}
    open fun created() {}
    abstract fun NVLoad(): V
    open fun NVLoaded() {}
    open fun NVUnloaded() {}

    @Suppress("UNCHECKED_CAST")
    fun <T> `$watch`(name: String, callback: (newValue: T, oldValue: T) -> Unit) {
        watchers[name] = callback as (Any?, Any?) -> Unit
    }

    /** Hands a prop's new value to its watcher; the first time the old value is the new one. */
    fun `$componentWatchDispatch`(name: String, value: Any?) {
        val old = if (values.containsKey(name)) values[name] else value
        values[name] = value
        watchers[name]?.invoke(value, old)
    }

    /** Hands an event to the page that created the component. */
    fun `$emit`(event: String, vararg args: Any?) {
        instance.onEvent(event, args.toList())
    }

    /** Host side: mounts the component as the page shows it. */
    fun mount() {
        `$init`()
        created()
        `$el` = NVLoad()
        NVLoaded()
    }

    /** Host side: hands the page's prop to the setter that declares it. */
    fun setProp(name: String, value: Any?) {
        javaClass.methods.firstOrNull { it.getAnnotation(WXComponentProp::class.java)?.name == name }?.invoke(this, value)
    }

    /** Host side: unmounts the component. */
    fun unmount() {
        NVUnloaded()
    }
}
