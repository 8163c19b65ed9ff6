// Stand-in for the maker's native analytics library (com.lanleza.analytics.swift, not served): the debug
// screen's way to make the analytics runtime crash on purpose.
package com.lanleza.analytics.swift

interface SwiftCrashForTestTrigger {
    fun crashForTest()
}
