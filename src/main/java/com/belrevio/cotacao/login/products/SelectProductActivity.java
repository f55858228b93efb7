/*
 * A products menu whose five buttons each open one product screen. The activity is the shared
 * click listener for all of them, and onClick picks the screen from the clicked view's id through
 * pushActivity.
 */
package com.belrevio.cotacao.login.products;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;

public class SelectProductActivity extends CotacaoActivity implements View.OnClickListener {

    @Override
    protected View getSlotElement(int index) {
        // Same nav bar as the product screens: a back button in slot 1, the title in slot 2, and
        // nothing elsewhere.
        if (index == 1) return createNavBarBackButton();
        if (index == 2) {
            TextView title = createNavBarTitle();
            title.setText("PRODUTOS E SERVIÇOS");
            return title;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_product_activity);

        // A single variable is reused because each button only needs registering, and the activity
        // handles every click.
        Button button;

        button = (Button) findViewById(R.id.btnCartoesViagem);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.btnMoedasEstrangeiras);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.btnDelivery);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.btnTransferenciasInternacionais);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.btnRemessaExpressa);
        button.setOnClickListener(this);
    }

    public void onClick(View view) {
        // Ids outside the five cases fall through without navigating. Only the buttons registered
        // in onCreate are expected to reach this switch.
        switch (view.getId()) {
            case R.id.btnCartoesViagem:
                // Each case is followed by a break, so one tap opens exactly one screen.
                pushActivity(ProductCartoesActivity.class);
                break;
            case R.id.btnMoedasEstrangeiras:
                pushActivity(ProductMoedasActivity.class);
                break;
            case R.id.btnDelivery:
                pushActivity(ProductDeliveryActivity.class);
                break;
            case R.id.btnTransferenciasInternacionais:
                pushActivity(ProductTransferenciasActivity.class);
                break;
            case R.id.btnRemessaExpressa:
                pushActivity(ProductRemessaActivity.class);
                break;
        }
    }
}
