/*
 * Delivery-method menu: it wires three buttons and, on a tap, records itself and a delivery type
 * in the shared session before opening the next screen. Home delivery stores CUSTOMER_ADDRESS and
 * opens address selection. Airport pickup and store pickup both store AFFILIATE and open the
 * airport list or the state list. onStart calls init only the first time, guarded by _init, so
 * listeners and icons are not reapplied each time the activity starts again.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;

public class DeliveryFormActivity extends CotacaoActivity implements View.OnClickListener {
    private boolean _init = false;

    /**
     * Nav-bar positions 1 and 2 get the back button and the title; any other slot gets null.
     */
    @Override
    protected View getSlotElement(int position) {
        if (position == 1) {
            return this.createNavBarBackButton();
        }
        if (position == 2) {
            TextView title = this.createNavBarTitle();
            title.setText("FORMA DE ENTREGA");
            return title;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.delivery_form_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this._init) this.init();
    }

    private void init() {
        this._init = true;
        super.initPagination(5, 2);
        // Only the delivery and store buttons get the icon layout; the airport button only gets
        // the click listener.
        Button button = (Button)this.findViewById(R.id.deliveryBtn);
        this.layoutIcoNavButton(button, R.drawable.icone_produto_papel_moeda);
        button.setOnClickListener(this);
        button = (Button)this.findViewById(R.id.storeBtn);
        this.layoutIcoNavButton(button, R.drawable.icone_produto_papel_moeda);
        button.setOnClickListener(this);
        this.findViewById(R.id.airportBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch, so every branch leaves this activity in the session under that
        // key.
        this.session().put("DeliveryFormViewController", this);
        switch (v.getId()) {
            case R.id.airportBtn: {
                this.session().put("cotacaoDeliveryType", "AFFILIATE");
                this.pushActivity(WithdrawAirportPickActivity.class);
                break;
            }
            case R.id.deliveryBtn: {
                this.session().put("cotacaoDeliveryType", "CUSTOMER_ADDRESS");
                this.pushActivity(SelectAddressActivity.class);
                break;
            }
            case R.id.storeBtn: {
                this.session().put("cotacaoDeliveryType", "AFFILIATE");
                this.pushActivity(WithdrawStateActivity.class);
            }
        }
    }
}
