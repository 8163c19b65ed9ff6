package com.lanleza.littlestories.analytics

import kotlinx.serialization.Serializable

/**
 * Lists the native libraries of the SwiftAnalytics SDK in the order in which they are loaded.
 */
@Serializable
internal data class SwiftLibsManifest(val libraries: List<String>)
