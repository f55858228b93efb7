/*
 * Lists the cards kept in the session under "Cards" and opens a detail screen for the tapped card.
 * On first start, init copies that session entry into a local vector and binds it to the list
 * through the inner adapter. Each row's button carries its position in its view tag, and the
 * adapter, acting as the shared click listener, hands that position back to the activity. The
 * activity then writes the card's currency symbol and number into the session before pushing
 * CardDetailActivity.
 */
package com.belrevio.cotacao.home.onlineStore.myCards;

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
import com.belrevio.cotacao.util.CotacaoActivity;

import java.util.Vector;

import org.tempuri.model.Card;

public class MyCardsActivity extends CotacaoActivity {
	
	/**
	 * Only the first entry is compared in getView: a matching flag gets the Mastercard icon, and
	 * any other flag gets the Visa icon.
	 */
	private static final String[] FLAG_LIST = {"MASTERCARD", "VISA"};
    
	private Vector<Card> _cards;
    private boolean _init = false;
    
	@Override
	protected View getSlotElement(int position) {
		// Slot 1 gets the back button and slot 2 the title. Any other slot gets null.
		if(position == 1)
			return createNavBarBackButton();
		else if (position == 2){
			TextView title = createNavBarTitle();
			title.setText("MEUS CARTÕES");
			return title;
		}
		return null;
	}

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.mycards_activity);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// onStart runs every time the activity becomes visible, so init relies on _init to build
    	// the list only once. Session changes made later are not shown on return.
    	init();
    }

	private void init() {
		if(!_init) {
	    	_init = true;
	    	_cards = new Vector<Card>();
	        // If the key is absent, the vector stays empty and getCount returns 0.
	        if(session().containsKey("Cards"))
	        	_cards.addAll((Vector<Card>)session().get("Cards"));
	
			ListView list = (ListView) findViewById(R.id.currencyList);				
			CardListAdapter adapter = new CardListAdapter(this, _cards);
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
    
    private void onListItemClick(int position) {
    	Card card = _cards.get(position);
    	session().put("cotacaoCardCurrency", card.getCurrencySymbol());
    	session().put("cotacaoCardNumber", card.getNumber());
		pushActivity(CardDetailActivity.class);
    }
    
    private class CardListAdapter extends BaseAdapter implements View.OnClickListener {
    	final Activity activity;
    	final Vector<Card> list;
    	
    	CardListAdapter(Activity activity, Vector<Card> list) {
    		this.activity = activity;
    		this.list = list;
    	}
    	
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		
		private class ViewHolder {
			LinearLayout btn;
			ImageView img;
			TextView cel1;
			TextView cel2;
			TextView cel3;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = activity.getLayoutInflater();

			// Rows are inflated only when there is no recycled view. The holder cached in the tag
			// saves repeated findViewById calls.
			if (convertView == null) {
		    	convertView = inflater.inflate(R.layout.recharge_row, null);
				holder = new ViewHolder();
				holder.btn = (LinearLayout) convertView.findViewById(R.id.cel);
				holder.img = (ImageView) convertView.findViewById(R.id.cel1);
				holder.cel1 = (TextView) convertView.findViewById(R.id.cel2);
				holder.cel2 = (TextView) convertView.findViewById(R.id.cel3);
				holder.cel3 = (TextView) convertView.findViewById(R.id.cel4);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			// Bind the data efficiently with the holder
			final Card card = list.get(position);
			holder.cel1.setText(card.getCurrencySymbol() + " - " + card.getNumberMasked());
			holder.cel2.setText(card.getTravelerName());
			holder.cel3.setText(card.getExpirationDate());
			holder.btn.setOnClickListener(this);
			// The tag is reset on every bind, because a recycled row would otherwise keep its old
			// position.
			holder.btn.setTag(Integer.valueOf(position));
			final ImageView img = holder.img;
			// getView runs on the UI thread, so runOnUiThread runs this block at once rather than
			// posting it.
			runOnUiThread(new Runnable() {
				public void run() {
					int id = R.drawable.icone_produto_visa;
					if(card.getFlag().compareTo(FLAG_LIST[0]) == 0)
						id = R.drawable.icone_produto_master;
					img.setImageDrawable(getResources().getDrawable(id));
				}
			});

			return convertView;
		}

		public void onClick(View src) {
			// Reads the position stored in getView and maps it back to _cards.
			int position = ((Integer)src.getTag()).intValue();
        	((MyCardsActivity)activity).onListItemClick(position);
		}
    }
}
