/*
 * Android screen that looks up postal codes by state, city and street through a SOAP web service
 * and puts the picked one into the shared session. onStart copies the state list from the session,
 * and the first time that list is present, init fills the state spinner and wires the search
 * button. onFindZipClick checks the inputs, then runs the request on a worker thread. On success
 * processSoapReturnWithResult replaces _zips and the list adapter on the UI thread, and a tapped
 * row calls onListItemClick, which stores that ZipCode under "cotacaoZipCode" and goes back.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm.zip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.HintArrayAdapter;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.State;
import org.tempuri.model.ZipCode;
import org.tempuri.model.ZipCodes;
import org.tempuri.network.WsCambioCotacaoSoap;

public class FindZipActivity extends CotacaoActivity implements View.OnClickListener {
	
	/**
	 * Spinner position p maps straight to _states.get(p), because init shows the hint at position
	 * 0 and skips the state stored at index 0.
	 */
	private Vector<State> _states;
	private Vector<ZipCode> _zips;
	
	/**
	 * Set by init so the spinner and button listener are built once, even though onStart runs on
	 * every return to this screen.
	 */
	private boolean _init = false;

	@Override
	protected View getSlotElement(int slotId) {
		// slot 1: back button
		if (slotId == 1) {
			return createNavBarBackButton();
		}
		
		// slot 2: title
		if (slotId == 2) {
			TextView elementText = createNavBarTitle();
			elementText.setText("BUSCA CEP");
			return elementText;
		}
		
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_zip_activity);
	}

	@Override	
	protected void onStart() {
		super.onStart();

		// Refreshed from a fresh copy of the session list on each start. When the key is missing,
		// _states keeps its earlier value, which is null on the first start, so init is skipped.
		if(session().containsKey("cotacaoStateList")) {
			_states = new Vector<State> ((Vector<State>)session().get("cotacaoStateList"));
		} else {
			Resources resources = getResources();
			Util.alert(this,
					new AlertDialog.Builder(this)
					.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
					.setMessage("ERRO AO CARREGAR OS ESTADOS, TENTE NOVAMENTE")
					.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
		}
		
		if (!_init && _states != null) {
			init();
		}
	}

	private void init() {
		_init = true;
		
		Spinner stateSpin = (Spinner) findViewById(R.id.stateSpin);

		// arraySize reads the live _states size, and arrayItemCheck reports whether the state at a
		// position has an id greater than 0.
		HintArrayAdapter<String> adapter = new HintArrayAdapter<String>(this, 0) {
			@Override
			public int arraySize() {
				return _states.size();
			}

			@Override
			public boolean arrayItemCheck(int position) {
				return _states.get(position).getStateID() > 0;
			}
		};
		
		// With states [index0, A, B], the spinner shows ["Estado", "A", "B"]. Picking "B" at
		// position 2 later reads _states.get(2).
		adapter.add("Estado");
		
		int listSize = _states.size();
		for (int i = 1; i < listSize; i++) {
			adapter.add(_states.get(i).getStateName());
		}

		stateSpin.setAdapter(adapter);
		
		((Button) findViewById(R.id.searchBtn)).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.searchBtn) {
			onFindZipClick();
		}
	}

	/**
	 * Sends the login and token stored under "USER_DEFAULT_LOGIN_BK" and "USER_DEFAULT_TOKEN" with
	 * the search fields. It runs on the worker thread, and any exception reaches the catch blocks
	 * in onFindZipClick.
	 */
	protected ZipCodes findZipRequest(WsCambioCotacaoSoap cotSoap, String city, long stateID, String streetName) throws Exception {
		return cotSoap.getZipList(Util.getDataWithKey(this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(this, "USER_DEFAULT_TOKEN"), city, stateID, streetName);
	}

	private void onFindZipClick() {
		Spinner stateSpin = (Spinner) findViewById(R.id.stateSpin);
		EditText cityETxt = (EditText) findViewById(R.id.cityETxt);
		final EditText logradouroETxt = (EditText) findViewById(R.id.logradouroETxt);
		
		Resources resources = getResources();
		// Checks run in the order state, city, street. The first failure alerts and returns before
		// showLoading. A position of <= 0 covers both the hint at 0 and -1 when nothing is
		// selected.
		if (stateSpin.getSelectedItemPosition() <= 0) {
			Util.alert(this,
					new AlertDialog.Builder(this)
					.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
					.setMessage(resources.getString(R.string.ZIP_STATE_ERROR))
					.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
			return;
		}
		
		// Untrimmed length: "SP" passes, "S" fails, and two spaces pass.
		if (cityETxt.getText().toString().length() < 2) {
			Util.alert(this,
					new AlertDialog.Builder(this)
					.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
					.setMessage(resources.getString(R.string.ZIP_CITY_ERROR))
					.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
			return;
		}
		
		if (logradouroETxt.getText().toString().length() < 2) {
			Util.alert(this,
					new AlertDialog.Builder(this)
					.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
					.setMessage(resources.getString(R.string.ZIP_STREET_ERROR))
					.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
			return;
		}
		
		// Read on the UI thread before the thread starts, and made final so the Runnable can
		// capture them.
		final long stateID = _states.get(stateSpin.getSelectedItemPosition()).getStateID();
		final String city = cityETxt.getText().toString();
		final String logradouro = logradouroETxt.getText().toString();
		showLoading();
		
		new Thread(new Runnable() {
			public void run() {
				Resources resources = getResources();
				
				WsCambioCotacaoSoap cotSoap = new WsCambioCotacaoSoap();
				
				ZipCodes ret;
				try {
					ret = findZipRequest(cotSoap, city, stateID, logradouro);
					
					// Only a status equal to "OK" counts as success. A null status throws and ends
					// in the generic catch.
					if (ret.getStatus().compareTo("OK") == 0) {
						processSoapReturnWithResult(ret);
						
						// The keyboard is hidden only after a successful search, using the street
						// field's window token.
						runOnUiThread(new Runnable() {
							public void run() {
								InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
								if (imm != null) {
									imm.hideSoftInputFromWindow(logradouroETxt.getWindowToken(), 0);
								}
							}
						});
					} else {
						// Token codes get an alert whose OK button calls onLogoutClick. Any other
						// code only shows the server message.
						if (ret.getCode().compareTo("INVALID_TOKEN") == 0 || ret.getCode().compareTo("EXPIRED_TOKEN") == 0) {
							Util.alert(FindZipActivity.this,
								new AlertDialog.Builder(FindZipActivity.this)
								.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(ret.getMessage())
								.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										onLogoutClick();
									}
								}));
						} else {
							Util.alert(FindZipActivity.this,
								new AlertDialog.Builder(FindZipActivity.this)
								.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(ret.getMessage())
								.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
						}
					}
					
				} catch (UnknownHostException e) {
					hideLoading();
					Util.alert(FindZipActivity.this,
						new AlertDialog.Builder(FindZipActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Sem conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (SSLException e) {
					hideLoading();
					Util.alert(FindZipActivity.this,
						new AlertDialog.Builder(FindZipActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Perda de conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (Exception e) {
					hideLoading();
					e.printStackTrace();
					Util.alert(FindZipActivity.this,
						new AlertDialog.Builder(FindZipActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				
				// Reached after success, after a non-OK status, and after any caught exception.
				hideLoading();
			}
		}).start();
	}

	private void processSoapReturnWithResult(ZipCodes ret) {
		// Assigned on the UI thread together with the adapter, which is built from this same
		// vector. onListItemClick positions therefore index the rows that are shown.
		final Vector<ZipCode> zips = new Vector<ZipCode> (ret.getZipCodes());
		
		final ListView zipList = (ListView) findViewById(R.id.zipList);
		
		runOnUiThread(new Runnable() {
			public void run() {
				_zips = zips;
				ZipCodesAdapter zca = new ZipCodesAdapter(FindZipActivity.this, _zips); 
				zipList.setAdapter(zca);
				zca.notifyDataSetChanged();
			}
		});
	}

	private void onListItemClick(int position) {
		// position comes from the tag set in getView, which indexes the same vector the adapter
		// shows.
		ZipCode z = _zips.get(position);
		session().put("cotacaoZipCode", z);
		onBackPressed();
	}
	
	/**
	 * Builds one row per ZipCode with two text cells. Each cell is its own click target and
	 * carries the row position in its tag.
	 */
	private class ZipCodesAdapter extends BaseAdapter  implements View.OnClickListener {

		private final Vector<ZipCode> list;
		final Activity activity;

		ZipCodesAdapter(Activity a, Vector<ZipCode> pList) {
			super();
			activity  = a;
			list = pList;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Every row reports id 0, and row identity travels only through the position tags.
		 */
		public long getItemId(int position) {
			return 0;
		}


		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			LayoutInflater inflater = activity.getLayoutInflater();
			
			ViewHolder holder;
			// The ViewHolder is stored in the row's tag when a row is first inflated, so recycled
			// rows skip the findViewById lookups.
			if (convertView == null) {
				view = inflater.inflate(R.layout.find_zip_row, null);
				holder = new ViewHolder();
				holder.txtFirst = (TextView) view.findViewById(R.id.cel1);
				holder.txtSecond = (TextView) view.findViewById(R.id.cel2);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ZipCode zipCode = list.get(position);
			// For address "Rua A", number "10", neighborhood "Centro", city "C" and state "E",
			// this gives "Rua A, 10 - Centro,C - E". A number equal to "anyType{}" drops the ",
			// 10" part.
			holder.txtFirst.setText(String.format("%s%s - %s,%s - %s", zipCode.getAddress(), (zipCode.getNumber().compareTo("anyType{}") != 0 ? ", " + zipCode.getNumber() : ""), zipCode.getNeighborhood(), zipCode.getCity(), zipCode.getState()));
			holder.txtFirst.setOnClickListener(this);
			// The tag is rewritten on every bind, so a recycled view reports its current position
			// and not the one it had before.
			holder.txtFirst.setTag(position);
			
			holder.txtSecond.setText(zipCode.getZipCode());
			holder.txtSecond.setOnClickListener(this);
			holder.txtSecond.setTag(position);
			return view;
		}
		
		public void onClick(View v) {
			int position = (Integer)v.getTag();
			// The cast holds because the only construction, in processSoapReturnWithResult, passes
			// FindZipActivity.this.
			FindZipActivity activity = (FindZipActivity) this.activity;
			activity.onListItemClick(position);
		}

		private class ViewHolder {
			TextView txtFirst;
			TextView txtSecond;
		}
	}
}
