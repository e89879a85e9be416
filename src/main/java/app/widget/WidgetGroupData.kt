/*
 * Value holder for a saved widget group; the constructor keeps its three values as given, and
 * toString builds a new JSONObject from them on every call.
 */
package app.widget

import org.json.JSONObject

/**
 * One home-screen widget group: its host type (13 widget group, 14 plugin group), preview and the
 * configs JSON. toString() is the {"id","preview","configs"} JSON that AppSettings stores.
 */
class WidgetGroupData(val type: Int, val preview: String, val json: JSONObject?) {
    override fun toString(): String =
        JSONObject().put("id", type).put("preview", preview).put("configs", json).toString()
}
