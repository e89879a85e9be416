package app.billing.console;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import app.database.BillingEntity;
import app.database.InstantSearchEntity;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import search.InstantSearchItem;

import strings.StringUtil;

import wc.l0_2;

/**
 * Type 1 maps search entities to items; any other type queries transport contexts.
 */
public final class PurchaseAndLibraryParser implements n.a_2, c5.v_2.a_2, d9.a_2.a_3 {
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
                oc.h_2.d(data, "it");
                // Sized to the input list, one item per entity.
                ArrayList<InstantSearchItem> list = new ArrayList<>(ec.f.V(data));
                for (InstantSearchEntity instantSearchEntity : data) {
                    InstantSearchItem _this = InstantSearchItem.instance;
                    list.add(InstantSearchItem.Companion.fromEntity(instantSearchEntity));
                }
                return list;
            }
            default: {
                s4.b_2 logger = c5.v_2.f;
                SQLiteDatabase database = (SQLiteDatabase) object;
                // Returns each transport context that has at least one event, once only.
                return (List) c5.v_2.I(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new c5.o_2(0));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void handlePurchases(com.android.billingclient.api.a_2 billingResult, List purchases) {
        oc.h_2.e(billingResult, "billingResult");
        oc.h_2.e(purchases, "purchases");
        // Only response code 0 updates the cache and database.
        if (billingResult.a == 0) {
            ArrayList<BillingEntity> arrayList = new ArrayList<>();
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A purchase can list several products; each gets its own entity.
                for (String productId : (ArrayList<String>) purchase.a()) {
                    BillingManager _this = BillingManager.INSTANCE;
                    oc.h_2.d(productId, "productId");
                    arrayList.add(BillingManager.toEntity(productId, purchase));
                }
            }
            for (BillingEntity billingEntity : arrayList) {
                // The in-memory map is updated before the database write is launched; a later
                // entity with the same product id replaces an earlier one.
                BillingManager.entities.put(billingEntity.productId, billingEntity);
            }
            rb.r_2.m(wc.a0_2.a(l0_2.b), null, new DbUpdateCoroutine(arrayList, null), 3);
        }
    }

    @Override
    public final Object b(JsonReader reader) throws IOException {
        p9.d_2 transform = d9.a_2.a;
        reader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "libraryName":
                    libraryName = reader.nextString();
                    // Presence is checked again after the loop; these checks cover an explicit
                    // null value.
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "arch":
                    arch = reader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "buildId":
                    buildId = reader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                default:
                    // Unknown keys are skipped, so extra fields do not fail the parse.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Missing names are listed in order arch, libraryName, buildId, e.g. "Missing required
        // properties: arch buildId".
        String missing = arch == null ? " arch" : "";
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = StringUtil.append(missing, " buildId");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new c9.d_2(arch, libraryName, buildId);
    }
}
