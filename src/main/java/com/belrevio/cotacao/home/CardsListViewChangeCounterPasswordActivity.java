/*
 * Shows the session's cards as a list and, when a row is tapped, saves that card's number in the
 * session and opens the counter-password change screen. onStart triggers a one-time load that
 * copies the session's "Cards" entry into the cards field, then processCardList attaches an
 * adapter over that list to the ListView. The inner adapter builds one row per card, reuses row
 * views through a holder kept in the view tag, and ties each row's tap to its card. The session is
 * the shared state: "Cards" is read from it and "cardProxyNumber" is written to it.
 */
package com.belrevio.cotacao.home;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.util.ArrayList;
import java.util.Vector;

import org.tempuri.model.Card;

public class CardsListViewChangeCounterPasswordActivity extends CotacaoActivity {

    /**
     * Set true at the start of init, so the load runs once per activity instance even though
     * onStart repeats each time the screen becomes visible again, such as on return from the
     * pushed screen; a failed load is not retried either.
     */
    private boolean _init;
    private ArrayList<Card> cards;

    {
        _init = false; // only initialize once
    }

    @Override
    protected View getSlotElement(int i) {
        // Fills the navigation bar: slot 1 gets a back button, slot 2 the title, and any other
        // index gets null.
        if (i == 1) {
            return createNavBarBackButton();
        } else if (i == 2) {
            TextView headerTitle = createNavBarTitle();
            headerTitle.setText("ALTERAR CONTRASSENHA");
            return headerTitle;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cards_listview_change_counterpassword_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!_init) {
            init();
        }
    }

    private void init() {
        this._init = true;
        // Copies the session's "Cards" Vector into a new list, so the adapter keeps this snapshot.
        // Cards added to the session later are not shown until the activity is recreated. A session
        // without "Cards" (a customer with no cards) shows an error alert and no list.
        try {
            // ArrayList's copy constructor throws NullPointerException when the session has no
            // "Cards" entry; the unchecked cast assumes the entry is a Vector of Card.
            cards = new ArrayList<Card>((Vector<Card>) session().get("Cards"));
        } catch (NullPointerException e) {
            Util.alert(this, new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage("Erro ao listar cartões.").setNeutralButton(getResources().getString(R.string.ALERT_OK_BUTTON), null));
            // Returning here skips processCardList, so the ListView never gets an adapter.
            return;
        }
        processCardList();
    }

    private void processCardList() {
        final ListView cardsList = (ListView) findViewById(R.id.cardsListView);
        final CardsListAdapter adapter = new CardsListAdapter(this, cards);
        // init runs from onStart on the main thread, where runOnUiThread runs the task at once, so
        // the adapter is attached before onStart returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardsList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class CardsListAdapter extends BaseAdapter {

        final Activity activity;
        private final ArrayList<Card> list;

        CardsListAdapter(Activity activity, ArrayList<Card> list) {
            super();
            this.activity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View view = convertView;
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;

            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its child views are cached in a holder stored as the tag; a recycled row reuses that
            // holder and skips the findViewById lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.cards_listview_change_password_row, null);
                holder = new ViewHolder();

                holder.clickableLayout = (LinearLayout) view.findViewById(R.id.clickableLayout);
                holder.imgProduto = (ImageView) view.findViewById(R.id.imgProduto);
                holder.currencySymbolTxt = (TextView) view.findViewById(R.id.currencySymbolTxt);
                holder.expirationDateTxt = (TextView) view.findViewById(R.id.expirationDateTxt);
                holder.numberTxt = (TextView) view.findViewById(R.id.numberTxt);
                holder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            final Card card = list.get(position);

            // Switching on a String throws NullPointerException if getFlag returns null; any flag
            // value other than the two cases gets the Visa icon.
            switch (card.getFlag()) {
                case "MASTERCARD":
                    holder.imgProduto.setImageResource(R.drawable.icone_produto_master);
                    break;
                case "VISA":
                    holder.imgProduto.setImageResource(R.drawable.icone_produto_visa);
                    break;
                default:
                    holder.imgProduto.setImageResource(R.drawable.icone_produto_visa);
                    break;
            }
            holder.currencySymbolTxt.setText(card.getCurrencySymbol());
            holder.expirationDateTxt.setText(card.getExpirationDate());

            String number = card.getNumberMasked();
            // Drops each " - " separator, so "**** - 1234" is shown as "****1234".
            number = number.replace(" - ", "");

            holder.numberTxt.setText(number);
            holder.nameTxt.setText(card.getTravelerName());

            // The listener is set on every bind, not only on inflate, because a recycled row must
            // open the card now at this position rather than the one it showed before.
            holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the full number from getNumber, not the masked one on screen, before
                    // the next screen is pushed.
                    session().put("cardProxyNumber", card.getNumber());
                    pushActivity(ChangeCounterPasswordActivity.class);
                }
            });

            return view;
        }

        private class ViewHolder {
            LinearLayout clickableLayout;
            ImageView imgProduto;
            TextView currencySymbolTxt;
            TextView expirationDateTxt;
            TextView numberTxt;
            TextView nameTxt;
        }
    }
}
