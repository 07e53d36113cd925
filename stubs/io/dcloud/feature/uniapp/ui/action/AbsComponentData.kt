// Stand-in for the uni-app runtime's component data; the plug-in only passes it on.
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
