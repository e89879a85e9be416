package app.ui.plugin

/** A plugin that DialogActionListener's clicks are meant for. */
interface ActionHost
