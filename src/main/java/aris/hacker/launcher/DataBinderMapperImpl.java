/*
 * Turns an inflated view into the data binding object for its layout, for seven layouts. The
 * static initializer fills layoutIdToIndex once, giving each layout resource id an index from 1 to
 * 7. getDataBinder looks up that index, checks that the view's tag names the expected layout, and
 * only then builds the matching binding class. Layouts missing from the table give null, and
 * collectDependencies names the library's base adapters mapper as a dependency.
 */
package aris.hacker.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.binding.BatteryStorageBinding;
import app.binding.DashboardBinding;
import app.binding.RingBinding;
import app.binding.SpinBatteryBinding;
import app.binding.StatsBinding;
import app.binding.WidgetArcBinding;
import app.binding.WidgetDatetimeBinding;

import hacker.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Index 0 means "not handled": SparseIntArray.get returns 0 for a missing key, so the stored
    * indices start at 1.
    */
   public static final SparseIntArray layoutIdToIndex = new SparseIntArray(7);

   public DataBinderMapperImpl() {
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Holds a single dependency, the base adapters mapper from the data binding library.
      ArrayList result = new ArrayList(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   @Override
   public final ViewDataBinding getDataBinder(View view, int layoutId) {
      // For example, R.layout.layout_widget_arc maps to 6 and reaches the WidgetArcBinding case,
      // while a layout id outside the table gives 0 and the method returns null.
      int localizedLayoutId = layoutIdToIndex.get(layoutId);
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         // A known layout whose root view carries no tag is an error here, not a null result, so
         // the caller gets an exception instead of a missing binding.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch(localizedLayoutId) {
         case 1:
            // The tag must equal this string exactly, and any other value, including another
            // layout's tag, throws with the received tag in the message.
            if (!"layout/layout_meta_widget_battery_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_meta_widget_battery is invalid. Received: " + tag);
            }

            return new RingBinding(view);
         case 2:
            if (!"layout/layout_plugin_beth_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_plugin_beth is invalid. Received: " + tag);
            }

            return new StatsBinding(view);
         case 3:
            if (!"layout/layout_plugin_future_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_plugin_future is invalid. Received: " + tag);
            }

            return new SpinBatteryBinding(view);
         case 4:
            if (!"layout/layout_plugin_linear0_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_plugin_linear0 is invalid. Received: " + tag);
            }

            return new DashboardBinding(view);
         case 5:
            if (!"layout/layout_plugin_linear1_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_plugin_linear1 is invalid. Received: " + tag);
            }

            return new BatteryStorageBinding(view);
         case 6:
            if (!"layout/layout_widget_arc_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_widget_arc is invalid. Received: " + tag);
            }

            return new WidgetArcBinding(view);
         case 7:
            if (!"layout/layout_widget_datetime_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for layout_widget_datetime is invalid. Received: " + tag);
            }

            return new WidgetDatetimeBinding(view);
         // Only reached if the table holds an index that has no case, and then the method falls
         // through to null.
         default:
            break;
         }
      }
      return null;
   }

   static {
      // Indices must stay in step with the switch cases in getDataBinder; a new layout needs both an entry
      // here and a case there.
      layoutIdToIndex.put(R.layout.layout_meta_widget_battery, 1);
      layoutIdToIndex.put(R.layout.layout_plugin_beth, 2);
      layoutIdToIndex.put(R.layout.layout_plugin_future, 3);
      layoutIdToIndex.put(R.layout.layout_plugin_linear0, 4);
      layoutIdToIndex.put(R.layout.layout_plugin_linear1, 5);
      layoutIdToIndex.put(R.layout.layout_widget_arc, 6);
      layoutIdToIndex.put(R.layout.layout_widget_datetime, 7);
   }
}
