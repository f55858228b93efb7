package com.belrevio.cotacao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.belrevio.cotacao.R;

/**
 * Asks the user to rate the app: AVALIAR hands the app's store page to the store app, AGORA NÃO
 * just closes.
 */
public class RateDialog extends Dialog {

    private final Activity _activity;

    public RateDialog(Activity activity) {
        super(activity);
        _activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_rate_dialog);
        findViewById(R.id.base_rate_btn).setOnClickListener(v -> {
            dismiss();
            try {
                _activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + _activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No store app on this device: the dialog just closes.
            }
        });
        findViewById(R.id.base_rate_close).setOnClickListener(v -> dismiss());
    }
}
