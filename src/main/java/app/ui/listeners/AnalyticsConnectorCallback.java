/*
 * One object serves three callback interfaces, and each interface method casts the shared owner to
 * its own type: d handles a finished y6.g_2 task, f wires a newly provided connector to a
 * listener, and h forwards a view to owner.f. The owner passed at construction must be the type
 * the invoked method expects, or the cast throws ClassCastException. The bare owner.getClass()
 * calls do nothing except throw NullPointerException when owner is null.
 */
package app.ui.listeners;

import android.util.Log;

import aris.hacker.launcher.ui.HomeActivity;

import com.google.firebase.abt.AbtException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class AnalyticsConnectorCallback implements androidx.lifecycle.u_2, da.a_2.a_3, y6.a_2

{
    public final Object owner;

    public AnalyticsConnectorCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object d(y6.g_2 task) {
        // Returns Boolean true exactly when task.l() is true, whether or not task.i() is null.
        // When task.l() is false, nothing is touched and false is returned.
        ka.f owner = (ka.f) this.owner;
        owner.getClass();
        boolean success = false;
        if (task.l()) {
            la.d_2 cacheClient = owner.d;
            // Field c is reset while holding cacheClient's lock. b.a() is called only after that
            // lock is released.
            synchronized (cacheClient) {
                cacheClient.c = y6.j_2.e(null);
            }
            cacheClient.b.a();

            if (task.i() == null) {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            } else {
                JSONArray jsonArray = ((la.e_2) task.i()).d;
                j8.b_2 abtIntegration = owner.b;
                if (abtIntegration != null) {
                    try {
                        // Runs only when owner.b is non-null. A JSONException is logged as an
                        // error and an AbtException as a warning. Neither changes the return
                        // value.
                        abtIntegration.c(ka.f.b(jsonArray));
                    } catch (JSONException e1) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e1);
                    } catch (AbtException e2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                    }
                }
            }
            success = true;
        }
        return success;
    }

    @Override
    public final void f(da.b_2 provider) {
        w8.a_2 owner = (w8.a_2) this.owner;
        owner.getClass();
        rb.r_2 logger = rb.r_2.e;
        logger.h("AnalyticsConnector now available.");
        m8.a_2 connector = (m8.a_2) provider.get();
        c5.g_2 handler = new c5.g_2(connector);
        w8.b_2 listener = new w8.b_2();
        // Registration tries the "clx" origin first and falls back to "crash". The debug line is
        // written only when the tag is loggable at level 3, which is Log.DEBUG. A warning follows
        // if the fallback succeeds.
        m8.b_2 registration = connector.a("clx", listener);
        boolean isLoggable = false;
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                isLoggable = true;
            }
            if (isLoggable) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            registration = connector.a("crash", listener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. " +
                        "For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (registration != null) {
            logger.h("Registered Firebase Analytics listener.");
            y8.d_2 queue = new y8.d_2();
            // The delayed handler wraps the c5.g_2 built from the connector and uses milliseconds
            // as its time unit.
            y8.c_2 delayedHandler = new y8.c_2(handler, TimeUnit.MILLISECONDS);
            // Owner's lock is held while every pending z8.a_2 in owner.c is copied into the new
            // queue and the queue and handler are installed on both listener and owner. Any code
            // that adds to owner.c under the same lock therefore cannot slip an item in between
            // the copy and the swap.
            synchronized (owner) {
                Iterator<z8.a_2> iterator = ((ArrayList<z8.a_2>) owner.c).iterator();
                while (iterator.hasNext()) {
                    z8.a_2 task = iterator.next();
                    queue.a(task);
                }
                listener.b = queue;
                listener.a = delayedHandler;
                owner.b = queue;
                owner.a = delayedHandler;
            }
        } else {
            // Reached when both origins return null. No queue or handler is installed, so owner's
            // fields a, b and c are left as they were.
            logger.t(null, "Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    @Override
    public final void h(Object view) {
        nc.l_2 owner = (nc.l_2) this.owner;
        int i = HomeActivity.ZERO;
        oc.h_2.e(owner, "$tmp0");
        // The view is forwarded unchanged to owner.f.
        owner.f(view);
    }
}
