/*
 * Stand-in for the OneTrust consent SDK, which no registry serves: only what LoginActivity calls,
 * written from those calls. It fetches nothing: initOTSDKData stores its settings in the app's own
 * SharedPreferences, getOTSDKData reads them back (null until an init succeeded), and showBannerUI
 * shows a plain consent dialog whose answer is stored beside them.
 */
package com.onetrust.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPublishersHeadlessSDK {

    private static final String PREFS = "OTPublishersHeadlessSDK";
    private static final String KEY_SDK_DATA = "OT_SDK_DATA";
    private static final String KEY_CONSENT = "OT_BANNER_CONSENT";

    private final Context context;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The data stored by the last successful initOTSDKData, or null.
     */
    public JSONObject getOTSDKData() {
        String data = prefs().getString(KEY_SDK_DATA, null);
        if (data == null) return null;
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Stores the settings and answers onSuccess at once; a missing storage location, domain
     * identifier or language code answers onFailure and stores nothing.
     */
    public void initOTSDKData(String storageLocation, String domainIdentifier, String languageCode,
                              OTSdkParams params, OTCallback callback) {
        if (isEmpty(storageLocation) || isEmpty(domainIdentifier) || isEmpty(languageCode)) {
            callback.onFailure(new OTResponse("OT_ERROR", 400,
                    "storage location, domain identifier and language code are required", null));
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("storageLocation", storageLocation);
            data.put("domainIdentifier", domainIdentifier);
            data.put("languageCode", languageCode);
            if (params != null) {
                data.put("countryCode", params.getOTCountryCode());
                data.put("regionCode", params.getOTRegionCode());
                data.put("apiVersion", params.getAPIVersion());
            }
        } catch (JSONException e) {
            callback.onFailure(new OTResponse("OT_ERROR", 500, e.getMessage(), null));
            return;
        }
        prefs().edit().putString(KEY_SDK_DATA, data.toString()).apply();
        callback.onSuccess(new OTResponse("OT_SUCCESS", 200, "SDK data stored", data.toString()));
    }

    /**
     * A consent dialog; "Aceitar" stores "accepted", "Fechar" stores "closed".
     */
    public void showBannerUI(FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Sua privacidade")
                .setMessage("Usamos cookies e dados de navegação para melhorar a sua experiência. "
                        + "Você aceita o uso desses dados?")
                .setCancelable(false)
                .setPositiveButton("Aceitar", (dialog, which) -> storeConsent("accepted"))
                .setNegativeButton("Fechar", (dialog, which) -> storeConsent("closed"))
                .show();
    }

    private void storeConsent(String answer) {
        prefs().edit().putString(KEY_CONSENT, answer).apply();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
