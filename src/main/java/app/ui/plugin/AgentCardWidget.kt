/*
 * Builds the agent card view by inflating the card layout and filling the profile image, map image
 * and name from agentData where it holds those keys. Any missing key falls back to a bundled
 * drawable or a built-in name. Both images go through ImageLoader as strings.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import hacker.launcher.R
import org.json.JSONObject
import app.imageloader.ImageLoader

class AgentCardWidget(context: Context) : PluginWidget(context) {
    private val agentData: JSONObject? = null

    override fun createView(parent: ViewGroup): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_plugin_agent_card, parent, false)
        val data = agentData
        val profileUrl = if (data?.has("profile") == true) data.getString("profile") else "drawable://${R.drawable.agent_profile_default}"
        val mapUrl = if (data?.has("map") == true) data.getString("map") else "drawable://${R.drawable.agent_map_default}"
        val name = if (data?.has("name") == true) data.getString("name") else "Agent Coulson"
        ImageLoader.load(profileUrl, rootView.findViewById<ImageView>(R.id.agent_profile))
        ImageLoader.load(mapUrl, rootView.findViewById<ImageView>(R.id.agent_map))
        rootView.findViewById<TextView>(R.id.agent_name).text = name
        return rootView
    }
}
