package app.billing.console;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.imageloader.DebugFlags;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.util.List;

import org.json.JSONObject;

import wc.l0_2;

public final class MiscHelpers implements s4.h_2, c5.v_2.a_2, ja.f.a_2, d9.a_2.a_3, y6.a_2 {
    /**
     * Only 1 and 2 are valid; any other index throws NullPointerException.
     */
    public static String limitTypeName(int index) {
        if (index != 1) {
            if (index == 2) return "LIMIT_TO_LAST";
            throw null;
        }
        return "LIMIT_TO_FIRST";
    }

    /**
     * Maps 0..4 to 1..5; any other code gives 0.
     */
    public static int remapCode(int code) {
        if (code != 0) {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code == 4) return 5;
                        return 0;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Unknown indexes give the string "null", not a null reference.
     */
    public static String gzipStateName(int index) {
        switch (index) {
            case 1:
                return "HEADER";
            case 2:
                return "HEADER_EXTRA_LEN";
            case 3:
                return "HEADER_EXTRA";
            case 4:
                return "HEADER_NAME";
            case 5:
                return "HEADER_COMMENT";
            case 6:
                return "HEADER_CRC";
            case 7:
                return "INITIALIZE_INFLATER";
            case 8:
                return "INFLATING";
            case 9:
                return "INFLATER_NEEDS_INPUT";
            case 10:
                return "TRAILER";
            default:
                return "null";
        }
    }

    /**
     * Indexes 1..3 map to NONE, LINE and COLUMN; anything else gives "null".
     */
    public static String wrapTypeName(int index) {
        if (index != 1) {
            if (index != 2) {
                if (index != 3) return "null";
                return "COLUMN";
            }
            return "LINE";
        }
        return "NONE";
    }

    public static void fail(Object value, int wrap, int spec, int requested) {
        // Always throws NullPointerException.
        throw null;
    }

    @Override
    public void a(Exception ex) {}

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        s4.b_2 logger = c5.v_2.f;
        // True when the cursor has at least one row.
        return cursor.getCount() > 0;
    }

    @Override
    public Object b(JsonReader reader) {
        return d9.a_2.b(reader);
    }

    @Override
    public String c(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A missing installer gives an empty string instead of null.
        return null != installer ? FirebaseCommonRegistrar.a(installer) : "";
    }

    @Override
    public Object d(y6.g_2 task) {
        try {
            int value = ba.o_2.a;
            // A successful task returns its result; failures fall through and are rethrown.
            if (task.l()) {
                return (Void) task.i();
            }
            Exception cause = task.h();
            // gRPC status exceptions are passed through ba.o_2.f before the Firestore check.
            if (cause instanceof StatusException) {
                cause = ba.o_2.f(((StatusException) cause).a);
            } else if (cause instanceof StatusRuntimeException) {
                cause = ba.o_2.f(((StatusRuntimeException) cause).a);
            }
            if (cause instanceof FirebaseFirestoreException) {
                throw cause;
            } else {
                // Any other cause is wrapped with code UNKNOWN, keeping it as the cause.
                throw new FirebaseFirestoreException(cause.getMessage(), FirebaseFirestoreException.a_2.UNKNOWN, cause);
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, including checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public static void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List purchases) {
        oc.h_2.e(billingResult, "billingResult");
        String str = "purchasesUpdatedListener ".concat(String.valueOf(billingResult));
        oc.h_2.e(str, "message");
        if (DebugFlags.enabled) Log.d("BillingUtil", str);
        int responseCode = billingResult.a;
        // Response code 0 is OK and 1 is user cancelled; other codes, or a null list, do nothing.
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                oc.h_2.d(purchase, "purchase");
                String str2 = "ackPurchase ".concat(String.valueOf(purchase));
                oc.h_2.e(str2, "message");
                if (DebugFlags.enabled) Log.d("BillingUtil", str2);
                JSONObject origin = purchase.c;
                // A missing purchaseState counts as 1; only state 4 is never acknowledged.
                boolean purchased = origin.optInt("purchaseState", 1) != 4;
                // A missing acknowledged flag counts as true, so no acknowledge is sent.
                if (purchased && !origin.optBoolean("acknowledged", true)) {
                    r3.a_2.a_3 params = new r3.a_2.a_3();
                    // Takes the token key first and falls back to purchaseToken.
                    params.a = origin.optString("token", origin.optString("purchaseToken"));
                    rb.r_2.m(wc.a0_2.a(l0_2.b), null, new AckPurchaseCoroutine(params, purchase, null), 3);
                }
            }
        } else if (responseCode == 1 && purchases != null) {
            // Cancelled purchases are only logged.
            for (Purchase purchase : (List<Purchase>) purchases) {
                oc.h_2.d(purchase, "purchase");
                String str3 = "cancelPurchase ".concat(String.valueOf(purchase));
                oc.h_2.e(str3, "message");
                if (DebugFlags.enabled) Log.d("BillingUtil", str3);
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
