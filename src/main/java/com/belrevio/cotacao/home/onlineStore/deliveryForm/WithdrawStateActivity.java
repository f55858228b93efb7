/*
 * First step of store pickup: init requests delivery data once, and the result handler collects
 * the affiliates, sorts them by state and shows one row per state with its full name. Tapping a
 * row finds the tapped affiliate, stores its state and that state's affiliates in the session, and
 * opens the city screen, which reads those entries. Only adapter creation and binding are posted
 * to the UI thread; the sorting and deduplication run on whichever thread delivers the result.
 * WithdrawCityActivity subclasses it and overrides init, onListItemClick and getFinalAffiliates.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.tempuri.model.Affiliate;
import org.tempuri.model.OperDelivery;

public class WithdrawStateActivity extends AdressActivity {
    /**
     * Pairs of two-letter state code and display name; the adapter scans column 0 for an
     * affiliate's state and shows column 1.
     */
    private static final String[][] STATE_LIST = new String[][]{{"AC", "ACRE"}, {"AL", "ALAGOAS"}, {"AP", "AMAP\u00c1"}, {"AM", "AMAZONAS"}, {"BA", "BAHIA"}, {"CE", "CEAR\u00c1"}, {"DF", "DISTRITO FEDERAL"}, {"ES", "ESP\u00cdRITO SANTO"}, {"GO", "GOI\u00c1S"}, {"MA", "MARANH\u00c3O"}, {"MT", "MATO GROSSO"}, {"MS", "MATO GROSSO DO SUL"}, {"MG", "MINAS GERAIS"}, {"PA", "PAR\u00c1"}, {"PB", "PARA\u00cdBA"}, {"PR", "PARAN\u00c1"}, {"PE", "PERNAMBUCO"}, {"PI", "PIAU\u00cd"}, {"RJ", "RIO DE JANEIRO"}, {"RN", "RIO GRANDE DO NORTE"}, {"RS", "RIO GRANDE DO SUL"}, {"RO", "ROND\u00d4NIA"}, {"RR", "RORAIMA"}, {"SC", "SANTA CATARINA"}, {"SP", "S\u00c3O PAULO"}, {"SE", "SERGIPE"}, {"TO", "TOCANTINS"}};
    /**
     * One representative affiliate per state, the rows the adapter shows.
     */
    Vector<Affiliate> _listAffiliates;
    /**
     * Every affiliate received; row lookups and getFinalAffiliates search this list, not the
     * deduplicated one.
     */
    Vector<Affiliate> _affiliates = new Vector();
    private boolean _init = false;

    @Override
    protected View getSlotElement(int position) {
        if (position == 1) {
            return this.createNavBarBackButton();
        }
        // Positions other than 1 and 2 return textView still null.
        TextView textView = null;
        if (position == 2) {
            textView = this.createNavBarTitle();
            textView.setText("ESCOLHA DA LOJA");
        }
        return textView;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.withdraw_state_activity);
    }

    @Override
    protected void init() {
        if (!this._init) {
            this._init = true;
            super.initPagination(5, 2);
            this.getOperDelivery();
        }
    }

    @Override
    protected void onOperDeliveryResult(OperDelivery operDelivery) {
        // The parent's handling runs first; the affiliates are then appended to _affiliates, not
        // replacing earlier entries.
        super.onOperDeliveryResult(operDelivery);
        Vector vector = new Vector(operDelivery.getAffiliates());
        for (int i = 0; i < vector.size(); ++i) {
            this._affiliates.add((Affiliate)vector.get(i));
        }
        // Case-insensitive order by state code; Collections.sort is stable, so affiliates sharing
        // a state keep their received order and the first of each stays first.
        Collections.sort(this._affiliates, new Comparator<Affiliate>(){

            @Override
            public int compare(Affiliate affiliate, Affiliate affiliate2) {
                return affiliate.getState().compareToIgnoreCase(affiliate2.getState());
            }
        });
        this._listAffiliates = new Vector();
        int count = this._affiliates.size();
        int i = 0;
        // one list entry per state
        while (i < count) {
            Affiliate affiliate = this._affiliates.get(i);
            int listedCount = this._listAffiliates.size();
            boolean newState = true;
            int j = 0;
            // With the list sorted, e.g. states SP, RJ, SP become RJ, SP, SP and the rows are the
            // RJ affiliate and the first SP one. This check is case-sensitive while the sort is
            // not, so "sp" and "SP" give two rows.
            while (j < listedCount) {
                Affiliate listed = this._listAffiliates.get(j);
                if (affiliate.getState().compareTo(listed.getState()) == 0) {
                    newState = false;
                }
                ++j;
            }
            // A state of "anyType{}" gets no row, though those affiliates stay in _affiliates.
            if (newState && affiliate.getState().compareTo("anyType{}") != 0) {
                this._listAffiliates.add(affiliate);
            }
            ++i;
        }
        final ListView list = (ListView)this.findViewById(R.id.list);
        // If the layout has no such list, the data is built but nothing is displayed.
        if (list == null) {
            return;
        }
        // Adapter creation and binding are posted to the UI thread because Android views may only
        // be changed there.
        this.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                statelistAdapter adapter = new statelistAdapter(WithdrawStateActivity.this, WithdrawStateActivity.this._listAffiliates);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Package-private so the adapters can call it. The tapped id is matched against the full list,
     * and the city screen opens even when nothing matches, leaving the earlier session entries in
     * place.
     */
    void onListItemClick(long affiliateID) {
        Iterator<Affiliate> iterator = this._affiliates.iterator();
        Affiliate affiliate = null;
        while (iterator.hasNext()) {
            Affiliate candidate = iterator.next();
            if (candidate.getAffiliateID() == affiliateID) {
                affiliate = candidate;
                break;
            }
        }
        if (affiliate != null) {
            this.session().put("cotacaoAffiliateState", affiliate.getState());
            // The city screen copies this vector from the session in its init, so it must be
            // written before pushActivity.
            this.session().put("cotacaoAffiliates", this.getFinalAffiliates(affiliate.getState()));
        }
        this.pushActivity(WithdrawCityActivity.class);
    }

    /**
     * A null state returns every affiliate; otherwise only exact, case-sensitive matches, e.g.
     * "SP" keeps SP affiliates and drops "sp".
     */
    Vector<Affiliate> getFinalAffiliates(String state) {
        Vector<Affiliate> vector = new Vector<Affiliate>();
        for (Affiliate affiliate : this._affiliates) {
            if (state != null && affiliate.getState().compareTo(state) != 0) continue;
            vector.add(affiliate);
        }
        return vector;
    }

    private class statelistAdapter extends BaseAdapter implements View.OnClickListener
    {
        private final Vector<Affiliate> list;
        final Activity activity;

        statelistAdapter(Activity activity, Vector<Affiliate> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row identity travels in the text view's tag, so every position reports 0 here.
            return 0L;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            // A fresh inflate creates the ViewHolder and stores it in the row's tag; a recycled
            // row reuses it.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.select_currency_row, null);
                viewHolder = new ViewHolder();
                viewHolder.txtFirst = (TextView)view.findViewById(R.id.cel1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }
            Affiliate affiliate = this.list.get(position);
            int index;
            // an unknown state code falls back to the last entry
            for (index = 0; index < STATE_LIST.length - 1 && STATE_LIST[index][0].compareTo(affiliate.getState()) != 0; ++index) {
            }
            // index ends at 26 both for "TO" and for any code not in the table, e.g. "XX" or
            // lowercase "sp". Both show "TOCANTINS".
            viewHolder.txtFirst.setText(STATE_LIST[index][1]);
            // Boxed to Long so onClick can read it back with a cast and pass it to
            // onListItemClick.
            viewHolder.txtFirst.setTag(affiliate.getAffiliateID());
            viewHolder.txtFirst.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View view) {
            // The tag set in getView; the cast back to the activity routes the tap, and for the
            // city screen it reaches that class's override.
            long affiliateID = (Long)view.getTag();
            ((WithdrawStateActivity)this.activity).onListItemClick(affiliateID);
        }

        private class ViewHolder {
            TextView txtFirst;

            private ViewHolder() {
            }
        }

    }

}
