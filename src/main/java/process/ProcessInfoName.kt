package process

/** android-processes' process (/proc/<pid>), under the name StatusOverviewWidget imports. */
typealias ProcessInfo = com.jaredrummler.android.processes.models.AndroidProcess
