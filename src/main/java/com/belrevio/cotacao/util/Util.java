/*
 * Static helpers for an Android app: storing strings in SharedPreferences and in an
 * EncryptedPreferences store, showing an AlertDialog from any thread, turning numbers into text
 * with a comma as decimal mark, permission checks, and opening the dialer. The plain store puts
 * each key in its own preferences file, so saveDataWithKey, getDataWithKey, hasDataWithKey and
 * clearDataWithKey only see one another's data when given the same key. The encrypted pair builds
 * a new store on every call, and its entries live apart from the plain files.
 */
package com.belrevio.cotacao.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.text.NumberFormat;
import java.util.Locale;

public class Util {

    public enum cotacaoProductType {
        cotacaoProductTypeVT,
        cotacaoProductTypePM,
        cotacaoProductTypeRecharge
    }

    public static final String USER_DEFAULT_KEY_TOKEN = "USER_DEFAULT_TOKEN";

    public static final String USER_SAVED_VERSION = "USER_SAVED_VERSION";

    public static final String USER_DEFAULT_USER = "USER_DEFAULT_USER";

    public static final String USER_DEFAULT_LOGIN = "USER_DEFAULT_LOGIN";

    public static final String USER_DEFAULT_LOGIN_BK = "USER_DEFAULT_LOGIN_BK";

    public static final String USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED = "";

    /**
     * True only while a debugger is attached to the process, whatever the build type;
     * WebViewActivity uses it to gate its log line.
     */
    public static boolean Debug() {
        return android.os.Debug.isDebuggerConnected();
    }

    /**
     * Writes info under key + "_String" inside a preferences file also named key, e.g. key
     * USER_DEFAULT_USER gives entry USER_DEFAULT_USER_String; apply() writes to disk
     * asynchronously, but reads through the same preferences see the value at once.
     */
    public static void saveDataWithKey(Context ctx, String key, String info) {
        SharedPreferences info_prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor info_editor = info_prefs.edit();
        info_editor.putString(key + "_String", info);
        info_editor.apply();
    }

    /**
     * Stores under the bare key, with no suffix; both encrypted methods build the store with the
     * same settings, which must stay identical for reads to decrypt what was written.
     */
    public static void saveEncryptedDataWithKey(Context ctx, String key, String info) {

        EncryptedPreferences ep = new EncryptedPreferences.Builder(ctx).withEncryptionPassword("password").build();

        EncryptedPreferences.EncryptedEditor info_editor = ep.edit();
        info_editor.putString(key, info);
        info_editor.apply();
    }

    public static String getEncryptedDataWithKey(Context ctx, String key) {

        EncryptedPreferences ep = new EncryptedPreferences.Builder(ctx).withEncryptionPassword("password").build();

        // A missing entry returns the key string itself rather than null, so a caller can't tell
        // it from a value equal to its key.
        return ep.getString(key, key);
    }

    public static String getDataWithKey(Context ctx, String key) {
        SharedPreferences info_prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Null when the file named key holds no key + "_String" entry.
        return info_prefs.getString(key + "_String", null);
    }

    public static void clearDataWithKey(Context ctx, String key) {
        SharedPreferences info_prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor info_editor = info_prefs.edit();
        // Empties the whole file named key, which drops the entry written by saveDataWithKey along
        // with anything else in it.
        info_editor.clear();
        info_editor.remove(key);
        info_editor.apply();
    }

    public static boolean hasDataWithKey(Context ctx, String key) {
        SharedPreferences info_prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Also accepts _Int and _Boolean entries, though this class writes only the _String form.
        return (info_prefs != null && (info_prefs.contains(key + "_String") || info_prefs.contains(key + "_Int") || info_prefs.contains(key + "_Boolean")));
    }

    public static void alert(final Activity ctx, final AlertDialog.Builder dlg) {
        dlg.setCancelable(false);

        // Checked before posting and again inside the runnable, because the activity may start
        // finishing or be recreated in between, and then no dialog is shown.
        if (!ctx.isFinishing() && !ctx.isChangingConfigurations()) {
            ctx.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (!ctx.isFinishing() && !ctx.isChangingConfigurations()) {
                                          dlg.show();
                                      }
                                  }
                              }
            );
        }
    }

    public static String format(double valor) {
        return format(valor, null);
    }

    /**
     * Two fraction digits and no prefix, e.g. 3.14159 gives "3,14".
     */
    public static String format2DecimalsNoSymbol2(double valor){
        return format2DecimalsNoSymbrol(valor);
    }

    private static String format2DecimalsNoSymbrol(double valor) {
        java.text.NumberFormat numberFormatter = java.text.NumberFormat.getInstance();
        numberFormatter.setGroupingUsed(false);
        numberFormatter.setMinimumIntegerDigits(1);
        numberFormatter.setMinimumFractionDigits(2);
        numberFormatter.setMaximumFractionDigits(2);
        String moneyString = numberFormatter.format(valor);
        // Grouping is off, so the only dot left is a locale's decimal mark, e.g. 1234.5 becomes
        // "1234.50" and then "1234,50".
        moneyString = moneyString.replace('.',',');
        return moneyString;
    }

    public static String format2Decimals(double valor) {
        return format2Decimals(valor, null);
    }

    public static String format2Decimals(double valor, String simbol) {
        java.text.NumberFormat numberFormatter = java.text.NumberFormat.getInstance();
        numberFormatter.setGroupingUsed(false);
        numberFormatter.setMinimumIntegerDigits(1);
        numberFormatter.setMinimumFractionDigits(2);
        numberFormatter.setMaximumFractionDigits(2);
        String moneyString = numberFormatter.format(valor);
        moneyString = moneyString.replace('.',',');
        // A given simbol is joined with no space, e.g. "US$" and 2.5 give "US$2,50", while null
        // gives "R$ 2,50".
        return simbol != null ? simbol + moneyString : "R$ " + moneyString;
    }

    public static String format5Decimals(double valor) {
        return format5Decimals(valor, null);
    }

    /**
     * Sets at least two fraction digits but no maximum, so the formatter's default cap applies;
     * unlike the other formats a given simbol gets a space, e.g. "US$ 1,50".
     */
    public static String format(double valor, String simbol) {
        java.text.NumberFormat numberFormatter = java.text.NumberFormat.getInstance();
        numberFormatter.setGroupingUsed(false);
        numberFormatter.setMinimumIntegerDigits(1);
        numberFormatter.setMinimumFractionDigits(2);
        String moneyString = numberFormatter.format(valor);
        moneyString = moneyString.replace('.',',');
        return simbol != null ? simbol + " " + moneyString : "R$ " + moneyString;
    }

    public static String format5Decimals(double valor, String simbol) {
        java.text.NumberFormat numberFormatter = java.text.NumberFormat.getInstance();
        numberFormatter.setGroupingUsed(false);
        numberFormatter.setMinimumIntegerDigits(1);
        // Exactly five fraction digits, e.g. 0.1 gives "R$ 0,10000".
        numberFormatter.setMinimumFractionDigits(5);
        numberFormatter.setMaximumFractionDigits(5);
        String moneyString = numberFormatter.format(valor);
        moneyString = moneyString.replace('.',',');
        return simbol != null ? simbol + moneyString : "R$ " + moneyString;
    }

    public static String formatCurrency(double valor) {
        // Drops the "R$" symbol of the pt-BR pattern, wherever it sits (after the minus of a
        // negative amount); the sign, the grouping dots and whatever follows the symbol are kept.
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valor).replace("R$", "");
    }

    public static boolean isCallPhonePermissionGranted(Activity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isWriteStoragePermissionGranted(Activity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void callPhoneIntent(TextView txt, Activity context) {
        // ACTION_DIAL opens the dialer with the TextView's text as the number and leaves placing
        // the call to the user.
        Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txt.getText().toString()));
        phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(phoneCallIntent);
    }
}
