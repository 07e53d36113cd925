// Stand-in for the uni-app runtime's basic types (io.dcloud.uts): only what the plug-in calls.
package io.dcloud.uts

import android.util.Log

/** The page's console: lines go to Android's log under the tag "console". */
object console {
    fun log(vararg args: Any?) {
        Log.i("console", args.joinToString(" "))
    }
}

/** Compares two numbers by value, whatever their boxed types. */
fun numberEquals(a: Number?, b: Number?): Boolean =
    if (a == null || b == null) a == b else a.toDouble() == b.toDouble()

/** A script array: a list with a length. */
open class UTSArray<E> : ArrayList<E> {
    constructor() : super()
    constructor(elements: Collection<E>) : super(elements)

    val length: Int get() = size
}

fun <E> utsArrayOf(vararg elements: E): UTSArray<E> = UTSArray(elements.toList())

/** A script Map, kept in insertion order. */
open class Map<K, V> : LinkedHashMap<K, V>()

/** A script object that the page hands in; the plug-in's option classes extend it. */
open class UTSJSONObject

/** A script function that the page hands in. */
fun interface UTSCallback {
    fun invoke(vararg args: Any?): Any?
}
