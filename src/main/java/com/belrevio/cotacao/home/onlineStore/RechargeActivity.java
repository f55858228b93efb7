/*
 * Lists the user's cards so one can be recharged. init marks the product as a recharge in the
 * session and requests the operation cart. The cart's result arrives in onGetOperationCartResult,
 * which copies the cards and builds the list adapter on the UI thread. Tapping a card with
 * provider COMPASS looks up its buy, sell and PA rates in the inherited _quotes and its name in
 * the inherited _currencies. It stores these with the card's data in the session and opens
 * SelectValueActivity. Cards from any other provider get a FisDialog instead.
 */
package com.belrevio.cotacao.home.onlineStore;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.FisDialog;
import com.belrevio.cotacao.util.Util;

import java.util.Iterator;
import java.util.Vector;

import org.tempuri.model.Card;
import org.tempuri.model.Currency;
import org.tempuri.model.Operation;
import org.tempuri.model.QuoteOper;

public class RechargeActivity extends SelectCurrencyActivity {

  /**
   * Filled only in onGetOperationCartResult; onListItemClick indexes it by the row position.
   */
  private Vector<Card> _cards;

  /**
   * Only index 0 is compared, in the adapter, to choose the Mastercard icon.
   */
  private static final String[] FLAG_LIST = {"MASTERCARD", "VISA"};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mycards_activity);
  }

  @Override
  protected void init() {
    _type = Util.cotacaoProductType.cotacaoProductTypeRecharge;
    super.initPagination(4, 1);

    session().put("cotacaoProductTypeLabel","RECARGA");
    session().put("ProductType", "RECARGA");
    session().put("cotacaoProductType", _type);

    // This reads back the value stored two lines above, so _type remains
    // cotacaoProductTypeRecharge.
    _type = (Util.cotacaoProductType) session().get("cotacaoProductType");

    // The cart's response is delivered to onGetOperationCartResult, which fills _cards.
    getOperationCart();
  }

  @Override
  protected void onGetOperationCartResult(Operation operation) {
    super.onGetOperationCartResult(operation);

    // The copy keeps _cards independent of the operation's own list; a null card list throws here.
    _cards = new Vector<>(operation.getCards());

    final ListView lv = ((ListView) findViewById(R.id.currencyList));

    // If the layout has no currencyList, no adapter is set, but _cards is still filled for clicks.
    if (lv != null) {
      // runOnUiThread runs the block at once on the UI thread and otherwise posts it there, so the
      // adapter is always attached on the UI thread.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          CardListAdapter adapter = new CardListAdapter(RechargeActivity.this, _cards);
          lv.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }
      });
    }
  }

  @Override
  void onListItemClick(int position) {
    Card card = _cards.get(position);

    // The provider match ignores case, so "compass" also qualifies; a null provider throws.
    if (card.getProvider().equalsIgnoreCase("COMPASS")) {
      double nSaleVal = 0;
      double nPurVal = 0;
      double nPAV =0;

      int nCurrID = card.getCurrencyID();

      // The first quote whose currency matches wins because of the break; with no match all three
      // values stay 0.
      Iterator<QuoteOper> qi = _quotes.iterator();

      while (qi.hasNext()) {
        QuoteOper q = qi.next();

        if (q.getCurrencyID() == nCurrID) {
          nSaleVal = q.getValueVTVda();
          nPurVal = q.getValueVTCpa();
          nPAV =q.getValuePAVda();

          break;
        }
      }

      String sCurrName = null;

      // There is no break here, so the last matching currency supplies the name, and sCurrName
      // stays null when none matches.
      Iterator<Currency> ci = _currencies.iterator();

      while (ci.hasNext()) {
        Currency currency = ci.next();

        if (currency.getCurrencyID() == nCurrID) {
          sCurrName = currency.getCurrencyName();
        }
      }

      // These session keys carry the card, its rates and its currency name to SelectValueActivity.
      session().put("cotacaoCardNumber", card.getNumber());
      session().put("CurrencySymbol", card.getCurrencySymbol());
      session().put("ValuePAVda", nPAV);
      session().put("cotacaoSaleValue", nSaleVal);
      session().put("cotacaoPurchaseValue", nPurVal);
      session().put("CurrencyID", card.getCurrencyID());
      session().put("cotacaoCurrencyNameText", sCurrName);

      pushActivity(SelectValueActivity.class);
    } else {
      final FisDialog fisDialog = new FisDialog(this);
      // The dialog is shown while the activity is not finishing, or while it is being recreated
      // for a configuration change.
      if (isFinishing() == false || isChangingConfigurations() == true)
        fisDialog.show();
    }
  }

  private class CardListAdapter extends BaseAdapter implements View.OnClickListener {

    final Activity activity;
    final Vector<Card> list;

    CardListAdapter(Activity context, Vector<Card> list) {
      super();
      this.activity = context;
      this.list = list;
    }

    @Override
    public int getCount() { return list.size(); }
    @Override
    public Object getItem(int position) {
      return null;
    }
    @Override
    public long getItemId(int position) {
      // The row's position serves as its ID.
      return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

      LayoutInflater inflater = activity.getLayoutInflater();

      ViewHolder holder;
      if (view == null) {
        view = inflater.inflate(R.layout.recharge_row, null);

        holder = new ViewHolder();
        holder.btn = view.findViewById(R.id.cel);
        holder.img = view.findViewById(R.id.cel1);
        holder.numberTxt = view.findViewById(R.id.cel2);
        holder.nameTxt = view.findViewById(R.id.cel3);
        holder.expirationDateTxt = view.findViewById(R.id.cel4);

        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }

      final Card card = list.get(position);

      // The text shows the symbol, then the masked number; for example, symbol "EUR" and masked
      // number "X" display as "EUR - X".
      holder.numberTxt.setText(String.format("%s - %s", card.getCurrencySymbol(), card.getNumberMasked()));
      holder.nameTxt.setText(card.getTravelerName() );
      holder.expirationDateTxt.setText(card.getExpirationDate());

      // Taps are taken on the row's outer LinearLayout, whose tag holds the position.
      holder.btn.setOnClickListener(this);

      //Listener

      holder.btn.setTag(position);

      final ImageView img = holder.img;

      // ListView calls getView on the UI thread, so runOnUiThread runs this block immediately
      // rather than posting it.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Only a flag exactly equal to "MASTERCARD" (case-sensitive) gets the Mastercard icon;
          // any other flag, including "VISA", gets the Visa icon, and a null flag throws.
          int id = card.getFlag().compareTo(FLAG_LIST[0]) == 0 ? R.drawable.icone_produto_master : R.drawable.icone_produto_visa;
          img.setImageDrawable(getResources().getDrawable(id));
        }
      });

      return view;
    }

    @Override
    public void onClick(View view) {
      // The position is unboxed from the Integer tag set in getView and passed back to the
      // activity's handler.
      int position = (int)view.getTag();
      ((RechargeActivity)activity).onListItemClick(position);
    }

    private class ViewHolder {
      LinearLayout btn;
      ImageView img;
      TextView numberTxt;
      TextView nameTxt;
      TextView expirationDateTxt;
    }

  }

}
