package ld

/** hellocharts' AxisValue, under the name MemoryMonitor imports. */
typealias AxisValue = lecho.lib.hellocharts.model.AxisValue
