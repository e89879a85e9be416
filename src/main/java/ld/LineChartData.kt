package ld

/** hellocharts' LineChartData, under the name MemoryMonitor imports. */
typealias LineChartData = lecho.lib.hellocharts.model.LineChartData
