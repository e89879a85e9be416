/*
 * Loose static helpers: small int-to-name and int-to-int tables, a Cursor check usable as a
 * mapping function, and the Play Billing purchase-update handler. The handler logs every result.
 * For an OK result it starts an acknowledgement coroutine on the IO dispatcher for each completed
 * purchase that is not yet acknowledged. For a cancelled result it only logs the purchases.
 */
package app.billing.console;

import android.database.Cursor;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.imageloader.DebugFlags;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MiscHelpers {
    public static String limitTypeName(int index) {
        if (index != 1) {
            if (index == 2) return "LIMIT_TO_LAST";
            throw null;
        }
        return "LIMIT_TO_FIRST";
    }

    /**
     * Shifts codes 0 through 4 up by one, so 0 gives 1 and 4 gives 5, and sends every other value,
     * negatives included, to 0.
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
     * Indices 1 to 10 map to the names; anything else yields the four-letter string "null", not a
     * null reference.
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
     * Same convention: 1, 2 and 3 map to NONE, LINE and COLUMN, and any other index returns the
     * string "null".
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
        throw null;
    }

    public void a(Exception ex) {}

    /**
     * Returns a boxed Boolean that is true when the cursor has at least one row; the argument must
     * be a Cursor or the cast throws ClassCastException.
     */
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        return cursor.getCount() > 0;
    }

    @SuppressWarnings("unchecked")
    public static void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        String str = "purchasesUpdatedListener ".concat(String.valueOf(billingResult));
        Intrinsics.checkNotNullParameter(str, "message");
        if (DebugFlags.enabled) Log.d("BillingUtil", str);
        // In the Play Billing library code 0 is OK and code 1 is USER_CANCELED; any other code, or
        // a null list, is only logged.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                String str2 = "ackPurchase ".concat(String.valueOf(purchase));
                Intrinsics.checkNotNullParameter(str2, "message");
                if (DebugFlags.enabled) Log.d("BillingUtil", str2);
                // A missing purchaseState counts as purchased; only a pending purchase is never acknowledged.
                boolean purchased = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
                if (purchased && !purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                    params.setPurchaseToken(purchase.getPurchaseToken());
                    // Acknowledgement runs off the calling thread in a fresh IO scope, one
                    // coroutine per purchase, so this method returns before any acknowledgement
                    // finishes.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AckPurchaseCoroutine(params, purchase));
                }
            }
        } else if (responseCode == 1 && purchases != null) {
            // Cancelled purchases are logged and nothing else is done with them.
            for (Purchase purchase : (List<Purchase>) purchases) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                String str3 = "cancelPurchase ".concat(String.valueOf(purchase));
                Intrinsics.checkNotNullParameter(str3, "message");
                if (DebugFlags.enabled) Log.d("BillingUtil", str3);
            }
        }
    }
}
