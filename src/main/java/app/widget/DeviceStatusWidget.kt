package app.widget

import android.content.Context
import model.MetaWidget

/** A widget that shows one device figure: battery from the battery broadcast, memory and storage read at inflation. */
abstract class DeviceStatusWidget(context: Context, metaWidget: MetaWidget) : BatteryWidget(context, metaWidget)
