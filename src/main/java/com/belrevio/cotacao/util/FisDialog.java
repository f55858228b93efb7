package com.belrevio.cotacao.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.belrevio.cotacao.R;

/**
 * Tells the user that this card's provider does not allow recharging it in the app; OK closes it.
 */
public class FisDialog extends Dialog {

    public FisDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_fis_dialog);
        findViewById(R.id.base_fis_ok).setOnClickListener(v -> dismiss());
    }
}
