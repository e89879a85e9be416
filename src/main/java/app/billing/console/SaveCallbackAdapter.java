/*
 * Adapts mb.a_2 results to a stored nc.l_2 callback by passing each result's a field to the
 * callback's f method.
 */
package app.billing.console;

import app.monitor.ThemeTextColorListener;

public final class SaveCallbackAdapter implements mb.a_2 {
    public final nc.l_2 callback;

    public SaveCallbackAdapter(ThemeTextColorListener saveCallback) {
        callback = saveCallback;
    }

    @Override
    public final void a(kb.b_2 result) {
        nc.l_2 callback = this.callback;
        oc.h_2.e(callback, "$saveCallback");
        callback.f(result.a);
    }
}
