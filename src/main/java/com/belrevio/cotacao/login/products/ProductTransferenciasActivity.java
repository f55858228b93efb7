/*
 * A product screen with two tappable phone numbers that share one call flow. Each tap stores its
 * view in _textView, then either dials through Util.callPhoneIntent or requests CALL_PHONE. The
 * permission callback dials whichever number was tapped last, so a second tap while the request is
 * pending changes which number is called.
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

public class ProductTransferenciasActivity extends CotacaoActivity {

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
     * Holds the last tapped number so the permission callback can dial it.
     */
    private TextView _textView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_transferencias_activity);

        // One variable is reused for both lookups, so it is not effectively final. The listeners
        // therefore use their v argument rather than capturing it.
        TextView phone;
        phone = (TextView) findViewById(R.id.txtPhoneMain);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _textView = (TextView) v;

                if (!Util.isCallPhonePermissionGranted(ProductTransferenciasActivity.this)) {
                    // Both listeners use request code 1, which is why the callback must rely on
                    // _textView to tell them apart.
                    ActivityCompat.requestPermissions(ProductTransferenciasActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Util.callPhoneIntent((TextView) v, ProductTransferenciasActivity.this);
                }
            }
        });

        phone = (TextView) findViewById(R.id.txtPhoneSecond);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites any number stored by the first listener, so only the latest tap is
                // dialled after a grant.
                _textView = (TextView) v;

                if (!Util.isCallPhonePermissionGranted(ProductTransferenciasActivity.this)) {
                    ActivityCompat.requestPermissions(ProductTransferenciasActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Util.callPhoneIntent((TextView) v, ProductTransferenciasActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (_textView != null) {
            // Requires request code 1, a non-empty result array, and a grant in the first slot;
            // otherwise no call is made.
            if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Util.callPhoneIntent(_textView, this);
            }
        }
    }
}
