/*
 * Airport pickup screen: the first init sets up pagination and requests delivery data, and the
 * result handler keeps only affiliates marked as airport stores before showing them in the wsaList
 * list on the UI thread.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.widget.ListView;

import com.belrevio.cotacao.R;

import java.util.Vector;

import org.tempuri.model.Affiliate;
import org.tempuri.model.OperDelivery;

public class WithdrawAirportPickActivity extends WithdrawStoreActivity {
    private boolean _init = false;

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
        // Replaced rather than appended, so each result rebuilds the list from scratch.
        this._affiliates = new Vector<>();
        Vector vector = new Vector(operDelivery.getAffiliates());
        // keep only airport affiliates with a valid id
        for (Object item : vector) {
            Affiliate affiliate = (Affiliate) item;
            // An affiliate is kept only when getAirPort is exactly "S" and its id is positive;
            // e.g. ids 0 or -1 are dropped even when marked "S".
            if (affiliate.getAirPort().compareTo("S") == 0 && affiliate.getAffiliateID() > 0L) {
                this._affiliates.add(affiliate);
            }
        }
        final ListView list = (ListView)this.findViewById(R.id.wsaList);
        // Without the list view in the current layout the filtered data is kept but nothing is
        // shown.
        if (list == null) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                affiliateListAdapter adapter = new affiliateListAdapter(WithdrawAirportPickActivity.this, WithdrawAirportPickActivity.this._affiliates);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
