/*
 * Maps a MetaWidget's id to a new widget view. The id is looked up in WidgetId.BY_ID, and a lookup
 * that yields null falls back to WidgetId.UNKNOWN, which returns null instead of throwing. The
 * when is an expression with no else branch, so it must cover every WidgetId entry, and a new
 * entry will not compile until it gets a branch here. Every call builds a fresh widget from the
 * given Context and MetaWidget.
 */
package app.widget

import android.content.Context
import app.theme.WidgetId
import model.MetaWidget

/** Builds the widget a MetaWidget's id names (ids in app.theme.WidgetId); null for an unknown id. */
object WidgetFactory {

    fun createWidget(context: Context, metaWidget: MetaWidget): BaseWidget? =
        when (WidgetId.BY_ID[metaWidget.id] ?: WidgetId.UNKNOWN) {
            WidgetId.EMPTY -> EmptyWidget(context, metaWidget)
            WidgetId.ARC -> ArcWidget(context, metaWidget)
            WidgetId.BARS -> BarsWidget(context, metaWidget)
            WidgetId.BATTERY -> BatteryRingWidget(context, metaWidget)
            WidgetId.CLICKABLE -> ClickableImageWidget(context, metaWidget)
            WidgetId.CODING -> CodingWidget(context, metaWidget)
            WidgetId.DATETIME -> DateTimeWidget(context, metaWidget)
            WidgetId.E_DEX_TEXT -> EdexTextWidget(context, metaWidget)
            WidgetId.HUD -> HudStatusWidget(context, metaWidget)
            WidgetId.MEMORY -> MemoryWidget(context, metaWidget)
            WidgetId.RADAR -> RadarWidget(context, metaWidget)
            WidgetId.ROLLING_CODE -> RollingCodeWidgetView(context, metaWidget)
            WidgetId.SPIN -> SpinWidget(context, metaWidget)
            WidgetId.STATUS_CIRCLE -> StatusCircleWidget(context, metaWidget)
            WidgetId.TACKING -> TrackingWidget(context, metaWidget)
            WidgetId.UNKNOWN -> null
        }
}
