package app.ui.plugin

import com.jaredrummler.android.processes.models.AndroidProcess
import com.jaredrummler.android.processes.models.Status

/** A process's /proc/<pid>/status, read as StatusOverviewWidget reads it. */
val AndroidProcess.status: Status get() = status()
