package ld

/** hellocharts' Line, under the name MemoryMonitor imports. */
typealias Line = lecho.lib.hellocharts.model.Line
