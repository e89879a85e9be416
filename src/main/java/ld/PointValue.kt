package ld

/** hellocharts' PointValue, under the name MemoryMonitor imports. */
typealias PointValue = lecho.lib.hellocharts.model.PointValue
