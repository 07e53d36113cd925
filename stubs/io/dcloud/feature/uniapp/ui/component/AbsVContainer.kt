// Stand-in for the uni-app runtime's parent container; the plug-in only passes it on.
package io.dcloud.feature.uniapp.ui.component

open class AbsVContainer<T>
