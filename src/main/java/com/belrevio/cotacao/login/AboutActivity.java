/*
 * Shows a static about screen with a back button and a title, and turns two text views into call
 * buttons. A tap dials through Util when CALL_PHONE is already granted. Otherwise it asks for the
 * permission, and the result callback finishes the call for whichever view was tapped last.
 */
package com.belrevio.cotacao.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

public class AboutActivity extends CotacaoActivity {

    /**
     * Last tapped phone view, kept so the permission callback knows which number to dial; null
     * until the first tap.
     */
    private TextView _textView = null;

    public AboutActivity() {
    }

    //
    // Overridden Methods
    //

    protected View getSlotElement(int slot) {
        View view = null;

        if (slot == 1) {
            view = createNavBarBackButton();
        } else if (slot == 2) {
            TextView lbltitle = createNavBarTitle();
            lbltitle.setText("QUEM SOMOS");
            view = lbltitle;
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);

        final TextView txtPrincipaisCidades = findViewById(R.id.txtPrincipaisCidades);
        txtPrincipaisCidades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the permission check, because the grant arrives later in
                // onRequestPermissionsResult, which reads this field.
                _textView = txtPrincipaisCidades;
                if (Util.isCallPhonePermissionGranted(AboutActivity.this)) {
                    Util.callPhoneIntent(txtPrincipaisCidades, AboutActivity.this);
                } else {
                    // Request code 1 must match the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });

        final TextView txtDemaisCidades= findViewById(R.id.txtDemaisCidades);
        txtDemaisCidades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _textView = txtDemaisCidades;
                if (Util.isCallPhonePermissionGranted(AboutActivity.this)) {
                    Util.callPhoneIntent(txtDemaisCidades, AboutActivity.this);
                } else {
                    ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled; any other code falls through and does nothing.
        switch (requestCode) {

            case 1: {

                // An empty result array means the request was interrupted. A denial or an empty
                // array leaves the call undone, with no message shown.
                if (_textView != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Util.callPhoneIntent(_textView, AboutActivity.this);

                }
                return;
            }

        }
    }
}
