/*
 * Widget entry holding id, preview and optional config JSON.
 */
package model

import org.json.JSONObject

/**
 * One widget or plugin as stored in a group's JSON, {"id","preview","configs"}, or as listed in the
 * picker. `configs` (also read as `config` and `json`) holds the widget's own settings, such as
 * width and height; it is null when the entry has none.
 */
class MetaWidget(val id: Int, val preview: String, val config: JSONObject?) {

    /**
     * The opt getters never throw: a missing id becomes 0, a missing preview an empty string, a
     * missing configs null.
     */
    constructor(json: JSONObject) : this(
        json.optInt("id"),
        json.optString("preview"),
        json.optJSONObject("configs")
    )

    /** A picker entry shown by its preview drawable. */
    constructor(id: Int, drawableRes: Int) : this(id, "drawable://$drawableRes", null)

    val configs: JSONObject? get() = config
    val json: JSONObject? get() = config
    val url: String get() = preview

    /**
     * org.json drops a key put with a null value, so a widget without config serialises without
     * configs.
     */
    override fun toString(): String =
        JSONObject().put("id", id).put("preview", preview).put("configs", config).toString()
}
