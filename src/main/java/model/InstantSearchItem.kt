/*
 * Search site entry; fromEntity copies an InstantSearchEntity's name, desc, url and selected, and
 * AppItem gets an empty package and no icon.
 */
package model

import app.database.InstantSearchEntity

/** A stored search site in the results: a click opens [url] with the typed text in place of "$s". */
class InstantSearchItem(
    name: String,
    @JvmField val description: String,
    @JvmField val url: String,
    @JvmField val selected: Boolean
) : AppItem("", null, name) {
    companion object {
        @JvmStatic
        fun fromEntity(entity: InstantSearchEntity) =
            InstantSearchItem(entity.name, entity.desc, entity.url, entity.selected)
    }
}
