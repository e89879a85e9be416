/*
 * Event object carrying a wallpaper, identified by a string value.
 */
package event

class WallpaperEvent(val wallpaper: String)
