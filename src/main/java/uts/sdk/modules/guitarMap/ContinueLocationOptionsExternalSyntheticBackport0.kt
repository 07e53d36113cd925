/*
 * Declares a class with no members, state or behavior.
 */
package uts.sdk.modules.guitarMap

class ContinueLocationOptionsExternalSyntheticBackport0
