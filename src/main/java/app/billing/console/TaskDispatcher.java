package app.billing.console;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.imageloader.DebugFlags;

import w9.k0_2;

/**
 * kind selects which target type and operation each method uses.
 */
public final class TaskDispatcher implements x2.d_2.c_2, d5.a_2.a_3, c5.v_2.a_2, ba.i_2, com.google.firebase.firestore.remote.f.a_2 {
    public final int kind;

    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object source) {
        switch (kind) {
            case 3: {
                c5.v_2 _this = (c5.v_2) target;
                SQLiteDatabase database = (SQLiteDatabase) source;
                s4.b_2 logger = c5.v_2.f;
                // Clears the dropped-event counts, then stamps the upload time from _this.b.a().
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + _this.b.a()).execute();
                return null;
            }
            default: {
                k0_2 cache = (k0_2) target;
                Cursor cursor = (Cursor) source;
                // Column 0 holds the blob and column 1 the int passed along with it.
                byte[] blob = cursor.getBlob(0);
                return cache.g(cursor.getInt(1), blob);
            }
        }
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 1:
                // Only kind 1 uses c5.d_2; every other kind treats target as c5.c_2.
                return ((c5.d_2) this.target).b();
            default:
                return ((c5.c_2) this.target).i();
        }
    }

    public final void onKeyboardVisibilityChanged(int i) {
        nc.l_2 listener = (nc.l_2) target;
        oc.h_2.e(listener, "$onKeyboardVisibilityListener");
        String log = "setKeyboardVisibilityListener: " + i;
        oc.h_2.e(log, "message");
        if (DebugFlags.enabled) Log.d("InputHelper", log);
        // The listener gets true only for the value 103.
        listener.f(i == 103);
    }
}
