// Stand-in for the maker's native runtime (com.lanleza.swift.runtime.AppActivityManager, not served; the real one
// tells the native analytics runtime when the app comes to the foreground or goes to the background). No native
// runtime exists here, so it only stands where the graph builds one.
package com.lanleza.swift.runtime

import com.lanleza.logger.Logger

@Suppress("UNUSED_PARAMETER")
class AppActivityManager(logger: Logger)
