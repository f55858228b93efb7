/*
 * Offers two purchase choices: a Visa TravelMoney card and paper currency. Each choice puts a
 * product type, a display label and a product code into the session, then opens
 * SelectCurrencyActivity. The Visa choice is allowed only when the session's card count is missing
 * or zero; otherwise an alert is shown and nothing is stored. getSlotElement supplies the nav
 * bar's back button and its "COMPRAR" title.
 */
package com.belrevio.cotacao.home.onlineStore;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

public class OnlineStoreActivity extends CotacaoActivity {

  /**
   * setTypesAndLabel reads this by index: 1 for the Visa choice and 2 for paper currency.
   */
  private static final String[] PRODUCT_TYPE_LIST = {"NOVO_RENDCARD", "NOVO_TRAVELMONEY", "PAPEL_MOEDA"};

  /**
   * type, btnLabel and productType are written together by setTypesAndLabel and read by
   * goToActivity, so goToActivity is meaningful only after setTypesAndLabel has run.
   */
  Util.cotacaoProductType type;
  Resources res;
  int cardsDataCount;

  @BindView(R.id.purchaseVisaTravelCardBtn) Button purchaseVisaTravelCardBtn;
  @BindView(R.id.purchasePapelMoedaCardBtn) Button purchasePapelMoedaCardBtn;

  String btnLabel = null;
  String productType = null;

  @Override
  protected View getSlotElement(int slot) {
    // Slot 1 holds the back button and slot 2 the title; any other slot returns null, meaning no
    // element there.
    if (slot == 1) {
      return createNavBarBackButton();
    } else if (slot == 2) {
      TextView navBarTitleTextView = createNavBarTitle();
      navBarTitleTextView.setText("COMPRAR");
      return navBarTitleTextView;
    } else {
      return null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.online_store_activity);

    res = getResources();
    // Binding must follow setContentView so the buttons exist in the layout; the
    // layoutIcoNavButton calls below rely on the fields it fills.
    ButterKnife.bind(this);

    layoutIcoNavButton(purchaseVisaTravelCardBtn, R.drawable.icone_produto_visa);
    layoutIcoNavButton(purchasePapelMoedaCardBtn, R.drawable.icone_produto_papel_moeda);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @OnClick(R.id.purchaseVisaTravelCardBtn)
  public void onPurchaseVisaTravelCardBtnClick() {
    // The session value is turned into a string before parsing, so an Integer or a numeric String
    // both work. For example, "2" gives 2 and leads to the alert, while a non-numeric value throws
    // NumberFormatException.
    Object cardsQuantity = session().get("cardsDataCount");
    if (cardsQuantity != null) {
      cardsDataCount = Integer.valueOf(cardsQuantity.toString());
    } else {
      cardsDataCount = 0;
    }

    if (cardsDataCount == 0) {
      setTypesAndLabel("VT");
    } else {
      showError(
          res.getString(R.string.ALERT_TITLE_ATENTION),
          res.getString(R.string.CANT_BUY_MORE_CARDS),
          OnlineStoreActivity.this);
    }
  }

  @OnClick(R.id.purchasePapelMoedaCardBtn)
  public void onPurchasePapelMoedaCardBtnClick() {
    setTypesAndLabel("PM");
  }

  public void setTypesAndLabel(String typeS) {
    // Any code other than "VT" falls into the paper-currency branch, and a null code throws on
    // equals.
    if (typeS.equals("VT")) {
      type = Util.cotacaoProductType.cotacaoProductTypeVT;
      productType = PRODUCT_TYPE_LIST[1];
      btnLabel = "NOVO RENDIMENTO VISA TRAVELMONEY";
    } else {
      type = Util.cotacaoProductType.cotacaoProductTypePM;
      productType = PRODUCT_TYPE_LIST[2];
      btnLabel = "PAPEL MOEDA";
    }
    goToActivity();
  }

  public void goToActivity(){
    // All three keys are written before the push, so the pushed screen can read them from the
    // session.
    session().put("cotacaoProductType", type);
    session().put("cotacaoProductTypeLabel", btnLabel);
    session().put("ProductType", productType);
    pushActivity(SelectCurrencyActivity.class);
  }

}
