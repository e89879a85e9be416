package app.billing.console;

import androidx.arch.core.util.Function;

import app.database.BillingEntity;
import app.database.InstantSearchEntity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import search.InstantSearchItem;

/**
 * Type 1 maps search entities to items; handlePurchases takes the owned-purchases query result.
 */
public final class PurchaseAndLibraryParser implements Function<Object, Object> {
    public final int type;

    public PurchaseAndLibraryParser(int index) {
        type = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object object) {
        switch (type) {
            case 1: {
                List<InstantSearchEntity> data = (List<InstantSearchEntity>) object;
                Intrinsics.checkNotNullExpressionValue(data, "it");
                // Sized to the input list, one item per entity.
                ArrayList<InstantSearchItem> list = new ArrayList<>(data.size());
                for (InstantSearchEntity instantSearchEntity : data) {
                    InstantSearchItem _this = InstantSearchItem.instance;
                    list.add(InstantSearchItem.Companion.fromEntity(instantSearchEntity));
                }
                return list;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static void handlePurchases(BillingResult billingResult, List purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // Only response code 0 updates the cache and database.
        if (billingResult.getResponseCode() == 0) {
            ArrayList<BillingEntity> arrayList = new ArrayList<>();
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A purchase can list several products; each gets its own entity.
                for (String productId : purchase.getProducts()) {
                    BillingManager _this = BillingManager.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(productId, "productId");
                    arrayList.add(BillingManager.toEntity(productId, purchase));
                }
            }
            for (BillingEntity billingEntity : arrayList) {
                // The in-memory map is updated before the database write is launched; a later
                // entity with the same product id replaces an earlier one.
                BillingManager.purchasedProducts.put(billingEntity.productId, billingEntity);
                BillingManager.rememberPremium(billingEntity.productId);
            }
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DbUpdateCoroutine(arrayList));
        }
    }
}
