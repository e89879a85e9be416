package app.binding

import android.view.View
import android.widget.RelativeLayout

/** The views of layout_widget_radar (grid, map, radarView). */
class RadarBinding(val root: RelativeLayout, val grid: View, val map: View, val radarView: View)
