/*
 * Supplies the plugin chooser with its entries. The entries are a fixed set of built-in plugins,
 * each an id and a preview drawable, plus extra entries from the remote plugin_list config value.
 * That value is a JSON array whose objects each become a MetaWidget through its JSON constructor.
 * The merged list is sorted by MetaWidgetIdComparator before SelectWidgetDialog gets it.
 */
package app.dialog

import android.content.Context
import app.settings.RemoteConfig
import app.theme.MetaWidgetIdComparator
import model.MetaWidget
import hacker.launcher.R
import org.json.JSONArray

class SelectPluginDialog(context: Context) : SelectWidgetDialog(context) {
    /**
     * Nothing is kept between calls. Each call rebuilds the list and reads RemoteConfig again.
     */
    override fun loadWidgetList(): List<MetaWidget> {
        // The built-in ids are all distinct, so seeding seenIds below drops none of them.
        val list = arrayListOf(
            MetaWidget(0, R.drawable.preview_meta_disabled),
            MetaWidget(20, R.drawable.plugin_linear0),
            MetaWidget(21, R.drawable.plugin_linear1),
            MetaWidget(25, R.drawable.plugin_ironman),
            MetaWidget(10, R.drawable.plugin_radar),
            MetaWidget(5, R.drawable.plugin_matrix),
            MetaWidget(9, R.drawable.plugin_hacker),
            MetaWidget(11, R.drawable.plugin_beth),
            MetaWidget(12, R.drawable.plugin_cyber),
            MetaWidget(35, R.drawable.plugin_edex),
            MetaWidget(43, R.drawable.plugin_future),
            MetaWidget(22, R.drawable.plugin_h2ck),
            MetaWidget(13, R.drawable.plugin_seth),
            MetaWidget(14, R.drawable.plugin_blue),
            MetaWidget(38, R.drawable.plugin_p38),
            MetaWidget(39, R.drawable.plugin_p39),
            MetaWidget(40, R.drawable.plugin_p40),
            MetaWidget(41, R.drawable.plugin_p41),
            MetaWidget(7, R.drawable.plugin_code),
            MetaWidget(8, R.drawable.plugin_terminal),
            MetaWidget(15, R.drawable.plugin_h2d),
            MetaWidget(16, R.drawable.plugin_h2d0),
            MetaWidget(6, R.drawable.plugin_memory),
            MetaWidget(17, R.drawable.plugin_h2d1),
            MetaWidget(18, R.drawable.plugin_h3d),
            MetaWidget(19, R.drawable.plugin_hud),
            MetaWidget(23, R.drawable.plugin_tech),
            MetaWidget(26, R.drawable.plugin_agent),
            MetaWidget(1, R.drawable.plugin_my_location),
            MetaWidget(2, R.drawable.plugin_globe),
            MetaWidget(29, R.drawable.plugin_bat_suit),
            MetaWidget(31, R.drawable.plugin_bp),
            MetaWidget(37, R.drawable.plugin_camo),
            MetaWidget(34, R.drawable.plugin_encrypt),
        )
        // Seeded with the built-in ids, so a remote entry whose id matches a built-in one is
        // dropped. Among remote entries, the first with a given id wins.
        val seenIds = mutableSetOf<Int>()
        seenIds.addAll(list.map { it.id })
        // An empty config value skips remote parsing. Malformed JSON makes the org.json
        // constructor throw JSONException out of this method.
        RemoteConfig.getString("plugin_list").takeIf { it.isNotEmpty() }?.also { remote ->
            JSONArray(remote).run {
                (0 until length()).forEach { i ->
                    MetaWidget(getJSONObject(i)).also {
                        // An element that is not a JSON object has already thrown from
                        // getJSONObject before this point. Otherwise add returns false for an id
                        // already seen, and that entry is skipped.
                        if(seenIds.add(it.id)) {
                            // Example: if the remote array yields ids 5, 50 and 50, id 5 is
                            // dropped as built-in and only the first 50 is added, giving 35
                            // entries.
                            list.add(it)
                        }
                    }
                }
            }
        }

        // Display order comes from MetaWidgetIdComparator, not from the literal order above or the
        // order of the remote array.
        return list.sortedWith(MetaWidgetIdComparator())
    }
}
