/*
 * Holds optional success and fail callbacks, each receiving a nullable RoutesData.
 */
package uts.sdk.modules.guitarMap

data class CallbackOptions (
    var success : (( res:RoutesData?)->Unit)? = null,
    var fail : (( res:RoutesData?)->Unit)? = null,
)
