package factory

import android.content.Context
import app.theme.WidgetId
import app.widget.BarsWidget
import app.widget.BaseWidget
import app.widget.ClickableImageWidget
import app.widget.CodingWidget
import app.widget.EdexTextWidget
import app.widget.EmptyWidget
import app.widget.HudStatusWidget
import app.widget.MemoryWidget
import app.widget.RadarWidget
import app.widget.RollingCodeWidgetView
import app.widget.SpinWidget
import app.widget.StatusCircleWidget
import app.widget.TrackingWidget
import model.MetaWidget

/** Builds the widget a MetaWidget's id names (ids in app.theme.WidgetId); null for an unknown id. */
object WidgetFactory {

    fun createWidget(context: Context, metaWidget: MetaWidget): BaseWidget? =
        when (WidgetId.BY_ID[metaWidget.id] ?: WidgetId.UNKNOWN) {
            WidgetId.EMPTY -> EmptyWidget(context, metaWidget)
            // TODO(stage 2) WidgetId.ARC -> ArcWidget(context, metaWidget)
            WidgetId.BARS -> BarsWidget(context, metaWidget)
            // TODO(stage 2) WidgetId.BATTERY -> BatteryWidget2(context, metaWidget)
            WidgetId.CLICKABLE -> ClickableImageWidget(context, metaWidget)
            WidgetId.CODING -> CodingWidget(context, metaWidget)
            // TODO(stage 2) WidgetId.DATETIME -> DateTimeWidget(context, metaWidget)
            WidgetId.E_DEX_TEXT -> EdexTextWidget(context, metaWidget)
            WidgetId.HUD -> HudStatusWidget(context, metaWidget)
            WidgetId.MEMORY -> MemoryWidget(context, metaWidget)
            WidgetId.RADAR -> RadarWidget(context, metaWidget)
            WidgetId.ROLLING_CODE -> RollingCodeWidgetView(context, metaWidget)
            WidgetId.SPIN -> SpinWidget(context, metaWidget)
            WidgetId.STATUS_CIRCLE -> StatusCircleWidget(context, metaWidget)
            WidgetId.TACKING -> TrackingWidget(context, metaWidget)
            else -> null
        }

    /** FuturePluginView's name for createWidget. */
    fun create(context: Context, metaWidget: MetaWidget): BaseWidget? = createWidget(context, metaWidget)
}
