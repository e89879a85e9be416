/*
 * Handles clicks in two modes fixed at construction. Mode 0 opens the string in extra as an
 * ACTION_VIEW URI from the target Activity, then dismisses the BaseDialog held in view. Any other
 * mode advances a shared Ref.IntRef through a String[] of options and shows the new option in a
 * TextView. It also saves the index as console_keyboard_type and posts a
 * ConsoleKeyboardUpdateEvent on the default EventBus.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import event.ConsoleKeyboardUpdateEvent;
import app.settings.AppSettings;

import aris.hacker.launcher.ui.base.BaseDialog;

import java.io.Serializable;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * target, extra and view are cast differently in each mode, so the caller must pass the
     * matching types for the chosen mode.
     */
    public final Object target;
    public final Serializable extra;
    public final KeyEvent.Callback view;

    public MultiActionClickListener(Object target, Serializable extra, KeyEvent.Callback view, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.target;
                String result = (String) this.extra;
                BaseDialog dialog = (BaseDialog) this.view;
                try {
                    Uri uri = Uri.parse(result);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissal sits outside the try, so the dialog closes even when parsing or
                // launching throws.
                dialog.dismiss();
                break;
            default:
                Ref.IntRef index = (Ref.IntRef) this.target;
                String[] selections = (String[]) this.extra;
                TextView textView = (TextView) this.view;
                // The index wraps around: with three options and element 2, the next index is 0.
                // Because the IntRef is shared, each click builds on the previous increment. An
                // empty array makes the modulo throw ArithmeticException.
                index.element = (index.element + 1) % selections.length;
                textView.setText(selections[index.element]);
                SharedPreferences prefs = AppSettings.getSettings();
                int type = index.element;
                SharedPreferences.Editor editor = prefs.edit();
                // The stored setting and the posted ConsoleKeyboardUpdateEvent always carry the
                // same index.
                editor.putInt("console_keyboard_type", type).apply();
                EventBus bus = EventBus.getDefault();
                bus.post(new ConsoleKeyboardUpdateEvent(index.element));
                break;
        }
    }
}
