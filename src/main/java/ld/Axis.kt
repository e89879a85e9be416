package ld

/** hellocharts' Axis, under the name MemoryMonitor imports. */
typealias Axis = lecho.lib.hellocharts.model.Axis
