/*
 * Second step of store pickup: it reads the affiliates the state screen put in the session, lists
 * one row per city, and on a tap narrows the session list to that city and opens the store screen.
 * It reuses the state screen's navigation title, click dispatch and session access, but its init
 * reads from the session instead of calling getOperDelivery, since it does not call super.init.
 * The "cotacaoAffiliates" entry must hold a vector before init runs, as the Vector copy
 * constructor rejects null.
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

import java.util.Iterator;
import java.util.Vector;

import org.tempuri.model.Affiliate;

public class WithdrawCityActivity extends WithdrawStateActivity {
    /**
     * Private to this class, so it guards this override independently of the parent's flag.
     */
    private boolean _init = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Replaces the layout that the parent's onCreate has already set.
        this.setContentView(R.layout.withdraw_city_activity);
    }

    @Override
    protected void init() {
        if (!this._init) {
            this._init = true;
            super.initPagination(5, 2);
            // Copied into a new Vector, so later changes to the session's vector do not alter
            // _affiliates.
            this._affiliates = new Vector<Affiliate>((Vector<Affiliate>)this.session().get("cotacaoAffiliates"));
            this._listAffiliates = new Vector();
            int count = this._affiliates.size();
            int i = 0;
            // one list entry per city
            while (i < count) {
                Affiliate affiliate = this._affiliates.get(i);
                int listedCount = this._listAffiliates.size();
                boolean newCity = true;
                int j = 0;
                // Scans every entry already listed rather than stopping at a match; e.g. cities A,
                // B, A give rows for the first A and for B, in session order since nothing is
                // sorted here.
                while (j < listedCount) {
                    Affiliate listed = this._listAffiliates.get(j);
                    if (affiliate.getCity().compareTo(listed.getCity()) == 0) {
                        newCity = false;
                    }
                    ++j;
                }
                // Only entries already added are checked. An "anyType{}" city is never listed.
                if (newCity && affiliate.getCity().compareTo("anyType{}") != 0) {
                    this._listAffiliates.add(affiliate);
                }
                ++i;
            }
            ListView listView = (ListView)this.findViewById(R.id.wcpaList);
            // If the layout lacks wcpaList, the deduplicated list is built but not shown.
            if (listView != null) {
                citylistAdapter cityListAdapter = new citylistAdapter(this, this._listAffiliates);
                listView.setAdapter(cityListAdapter);
                cityListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onListItemClick(long affiliateID) {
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
            this.session().put("cotacaoAffiliateCity", affiliate.getCity());
            // Replaces the state-filtered list with only that city's affiliates, which the store
            // screen is opened with next.
            this.session().put("cotacaoAffiliates", this.getFinalAffiliates(affiliate.getCity()));
        }
        this.pushActivity(WithdrawStoreActivity.class);
    }

    @Override
    Vector<Affiliate> getFinalAffiliates(String city) {
        Vector<Affiliate> vector = new Vector<Affiliate>();
        for (Affiliate affiliate : this._affiliates) {
            if (city != null && affiliate.getCity().compareTo(city) != 0) continue;
            vector.add(affiliate);
        }
        return vector;
    }

    /**
     * Same row logic as the state adapter, except that the row text is the raw city name.
     */
    private class citylistAdapter extends BaseAdapter implements View.OnClickListener
    {
        private final Vector<Affiliate> list;
        final Activity activity;

        citylistAdapter(Activity activity, Vector<Affiliate> list) {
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
            // row reads it back, avoiding another findViewById.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.select_currency_row, null);
                viewHolder = new ViewHolder();
                viewHolder.txtFirst = (TextView)view.findViewById(R.id.cel1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }
            Affiliate affiliate = this.list.get(position);
            viewHolder.txtFirst.setText(affiliate.getCity());
            // Boxed as Long so onClick can unbox it; the listener sits on the text view, not on
            // the whole row.
            viewHolder.txtFirst.setTag(affiliate.getAffiliateID());
            viewHolder.txtFirst.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View view) {
            // The cast to WithdrawStateActivity still reaches this class's onListItemClick
            // override, because the call dispatches on the runtime type.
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
