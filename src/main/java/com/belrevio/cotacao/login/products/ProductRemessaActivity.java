/*
 * A product screen whose phone number places a call when tapped. If CALL_PHONE is already granted,
 * Util.callPhoneIntent dials straight away. Otherwise the permission is requested, and
 * onRequestPermissionsResult dials the stored view once it is granted.
 */
package com.belrevio.cotacao.login.products;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

public class ProductRemessaActivity extends CotacaoActivity {

    @Override
    protected View getSlotElement(int index) {
        if (index == 1) return createNavBarBackButton();
        if (index == 2) {
            TextView title = createNavBarTitle();
            title.setText("PRODUTOS E SERVIÇOS");
            return title;
        }
        return null;
    }

    /**
     * Holds the tapped view across the permission request; it is set before the request so the
     * callback knows what to dial.
     */
    private TextView _textView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_remessa_activity);

        final TextView phone = (TextView) findViewById(R.id.txtPhoneMain);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _textView = phone;

                if (!Util.isCallPhonePermissionGranted(ProductRemessaActivity.this)) {
                    // Request code 1 must match the check in onRequestPermissionsResult, or a
                    // grant will not lead to a call.
                    ActivityCompat.requestPermissions(ProductRemessaActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Util.callPhoneIntent(phone, ProductRemessaActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Guards against a result that arrives when no tap in this instance has stored a view.
        if (_textView != null) {
            // A denial, or an empty result array from a cancelled request, ends here without a
            // call.
            if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Util.callPhoneIntent(_textView, this);
            }
        }
    }
}
