/*
 * A product screen that shows only its layout, with the same nav bar as its sibling product
 * screens.
 */
package com.belrevio.cotacao.login.products;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;

public class ProductMoedasActivity extends CotacaoActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_moedas_activity);
    }
}
