package app.ui.plugin

/** A plugin that DialogClickListener's clicks are meant for. */
interface ListenerHost
