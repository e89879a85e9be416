package aris.hacker.launcher.tools.process

/** android-processes' app process (its /proc/<pid> status), under the name StatusOverviewWidget imports. */
typealias AndroidAppProcess = com.jaredrummler.android.processes.models.AndroidAppProcess
