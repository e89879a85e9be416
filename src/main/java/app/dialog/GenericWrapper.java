/*
 * Bundles four unrelated callbacks in one object. Each method casts wrapped to the type it needs,
 * so an instance only works for the callback its wrapped value was built for. a joins two tasks,
 * apply turns a session event into JSON bytes, e returns wrapped, and h forwards a value to a
 * callback.
 */
package app.dialog;

import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;

// This class works as sort of anonymous class that implements overloaded methods
public final class GenericWrapper implements androidx.lifecycle.u_2, y6.f, s4.e_2, u8.d_2 {
    public final Object wrapped;

    public GenericWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public y6.g_2 a(Object taskResult) {
        ka.f owner = (ka.f) wrapped;
        Void result = (Void) taskResult;

        // Both tasks are obtained before combining, and ka.e_2 receives the same two task objects
        // that were passed to y6.j_2.g.
        y6.g_2<la.e_2> sessionConfigsTask = owner.d.b();
        y6.g_2<la.e_2> appConfigsTask = owner.e.b();

        return y6.j_2.g(sessionConfigsTask, appConfigsTask).f(owner.c, new ka.e_2(owner, sessionConfigsTask, appConfigsTask));
    }

    @Override
    public Object apply(Object value) {
        ma.j_2 owner = (ma.j_2) wrapped;
        ma.r_2 sessionEvent = (ma.r_2) value;
        owner.getClass();

        p9.d_2 encoder = ma.s_2.a;
        StringWriter writer = new StringWriter();
        try {
            encoder.a(sessionEvent, writer);
        } catch (IOException e) {
            // encoding failures leave the writer's partial content
        }
        String jsonString = writer.toString();
        Log.d("EventGDTLogger", "Session Event: " + jsonString);
        return jsonString.getBytes(uc.a_2.a);
    }

    @Override
    public Object e(u8.r_2 value) {
        // The argument is ignored, so the same wrapped object comes back for every input.
        return wrapped;
    }

    @Override
    public void h(Object value) {
        nc.l_2 callback = (nc.l_2) wrapped;
        oc.h_2.e(callback, "$tmp0");
        callback.f(value);
    }
}
