/*
 * Holds two captured values and reads them according to which callback runs. d treats them as a
 * remote-config client and a connection task and finishes one connection attempt. apply treats
 * them as an event store and a context key and reports whether any stored event belongs to that
 * context.
 */
package app.dialog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

// This class works as sort of anonymous class that implements several callback interfaces over two captured values
public final class RemoteConfigFetcher implements SwipeRefreshLayout.f, c5.v_2.a_2, y6.a_2 {
    public final Object owner;
    public final Object input;
    
    public RemoteConfigFetcher(Object owner, Object input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final Object d(y6.g_2 completedTask) {
        com.google.firebase.remoteconfig.internal.d_2 client = (com.google.firebase.remoteconfig.internal.d_2) this.owner;
        y6.g_2 task = (y6.g_2) this.input;

        Object result;
        client.getClass();

        // Both values start null, so the finally block can tell a failure before any response
        // (code still null) from a real status.
        HttpURLConnection httpURLConnection = null;
        Integer code = null;

        try {
            if (task.l()) {
                client.i(true);
                httpURLConnection = (HttpURLConnection) task.i();
                code = httpURLConnection.getResponseCode();

                // Only status 200 sets client.c to 8 under the client's lock and hands the
                // connection to client.k; any other code goes straight to the finally block.
                if (code == 200) {
                    synchronized (client) {
                        client.c = 8;
                    }
                    client.o.e(0, com.google.firebase.remoteconfig.internal.c_2.f);
                    client.k(httpURLConnection).c();
                }
            }
            else {
                // When l() is false, the exception from h() is wrapped in an IOException, so the
                // catch below logs it like a connection failure.
                Exception hError = task.h();
                throw new IOException(hError);
            }
        } catch (IOException e) {
            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);

        } finally {
            // Runs on every path, so the connection is passed to b and i(false) is called even
            // when the connection is still null.
            com.google.firebase.remoteconfig.internal.d_2.b(httpURLConnection);
            client.i(false);

            // a missing status code counts as retriable
            boolean isRetriable = code == null || com.google.firebase.remoteconfig.internal.d_2.d(code);
            if (isRetriable) {
                client.n.getClass();
                long currentTimeMillis = System.currentTimeMillis();

                // Retriable outcomes record the current time through client.l.
                Date date = new Date(currentTimeMillis);
                client.l(date);
            }

            // Example: a thrown IOException leaves code null, which counts as retriable, so the
            // time is recorded, h() runs and the attempt ends without an error; a 200 that d
            // rejects also reaches h() here.
            if (isRetriable || code == 200) {
                client.h();
                result = y6.j_2.e(null);
            } else {
                String message = String.format(
                        "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", code);
                // For 403, the message is replaced by the text read from the error stream; any
                // other non-retriable code keeps the formatted message, such as "HTTP status code:
                // 404" when d(404) is false.
                if (code == 403) {
                    String error = com.google.firebase.remoteconfig.internal.d_2.f(httpURLConnection.getErrorStream());
                    message = error;
                }
                FirebaseRemoteConfigServerException e = new FirebaseRemoteConfigServerException(code, message, 0);
                client.g(e);
                result = y6.j_2.e(null);
            }
        }
        return result;
    }

    @Override
    public final Object apply(Object value) {
        c5.v_2 eventStore = (c5.v_2) this.owner;
        SQLiteDatabase db = (SQLiteDatabase) value;
        eventStore.getClass();

        Long contextId = c5.v_2.w(db, (v4.s_2) this.input);

        // Without a context id there can be no matching events, so the query is skipped.
        if (contextId == null) {
            return false;
        }

        // LIMIT 1 stops at the first match, because only existence matters.
        Cursor queryResult = eventStore.p().rawQuery(
                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                new String[]{contextId.toString()}
        );
        return (Boolean) c5.v_2.I(queryResult, new c5.k_2(1));
    }
}
