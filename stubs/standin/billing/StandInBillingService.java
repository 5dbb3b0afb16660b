// Stand-in for the store's side of Play billing v3 (the Play Store app's billing service, not here): answers from its
// own product list, reports no purchases unless a test adds one, and every buy flow ends with RESULT_CANCELED.
package standin.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StandInBillingService extends Service {
    /** The bind intent's action and package, as the app binds them. */
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final Map<String, String> PRICES = new LinkedHashMap<>();
    static {
        PRICES.put("premium_stickers", "$1.99");
        PRICES.put("combo1", "$2.99");
        PRICES.put("remove_ads", "$0.99");
    }
    private static final Set<String> purchased = new CopyOnWriteArraySet<>();

    /** For a test only: the store reports this product as owned from now on. */
    public static void addPurchase(String sku) {
        purchased.add(sku);
    }

    public static void clearPurchases() {
        purchased.clear();
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                // Details hold only productId, type and price; the Play Store also sends title,
                // description, price_amount_micros and price_currency_code.
                if (PRICES.containsKey(sku)) details.add(json("productId", sku, "type", type, "price", PRICES.get(sku)));
            }
            Bundle result = response(0);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent buy = new Intent(StandInBillingService.this, BuyActivity.class).putExtra("productId", sku);
            // Always answers 0, where the Play Store answers 7 for a product already owned.
            Bundle result = response(0);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(StandInBillingService.this, 0, buy,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
            for (String sku : purchased) {
                items.add(sku);
                data.add(json("productId", sku, "packageName", packageName, "purchaseState", 0));
                // Signatures are empty strings and the data lacks purchaseToken and purchaseTime,
                // where the Play Store signs each purchase's data and includes both.
                signatures.add("");
            }
            Bundle result = response(0);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return result;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static String json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /** The store's purchase screen: the user backs out, so the flow ends unpaid (BILLING_RESPONSE_RESULT_USER_CANCELED). */
    public static class BuyActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            finish();
        }
    }
}
