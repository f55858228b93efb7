/*
 * Lets the user pick a pickup store from the affiliate list kept in the session, then asks the
 * SOAP service to validate delivery to that store. init fills a list view from a copy of the
 * session's "cotacaoAffiliates". Tapping either text cell of a row calls onListItemClick with that
 * row's position, which saves AffiliateID in the session and calls validateOperationDelivery. A
 * worker thread sends the operation ID and the stored login and token, then either reports an
 * error, logs out on a token error, or continues through onValidateOperationDeliveryResult. That
 * method chooses the next screen from cardsDataCount, which is read before the thread starts.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.onlineStore.payment.PurchaseDetailsActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataCardsDataActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Affiliate;
import org.tempuri.model.OperValidateDelivery;
import org.tempuri.network.WsCambioCotacaoSoap;

public class WithdrawStoreActivity extends WithdrawStateActivity {
	private boolean _init = false;//Utilizado para evitar chamada duplicada do metodo init
	/**
	 * Copied from the session before the worker thread starts and read again when choosing the
	 * next screen: 0 leads to PurchaseDetailsActivity, and any other value leads to
	 * TravelerDataCardsDataActivity.
	 */
	private int cardsDataCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_store_activity);
	}
	
	@Override
	protected void init(){
		if(!_init){
			_init = true;
			super.initPagination(5, 2);
			
			// Copies the session vector so that the adapter and onListItemClick index the same
			// list; the session must hold a Vector of Affiliate under this key.
			_affiliates = new Vector<Affiliate>((Vector<Affiliate>)session().get("cotacaoAffiliates"));
			
			ListView listView = (ListView)findViewById(R.id.wsaList);
			// Without the list view no adapter is set, but _affiliates is still filled.
			if(listView != null){
				affiliateListAdapter adapter = new affiliateListAdapter(WithdrawStoreActivity.this, _affiliates);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Binds each affiliate to a two-cell row, and sends a click on either cell back to the
	 * activity by row position.
	 */
	class affiliateListAdapter extends BaseAdapter implements View.OnClickListener{
		private class ViewHolder{
			TextView txtFirst;
			TextView txtSecond;
		}
		
		final Activity activity;
		private final Vector<Affiliate> list;
		
		affiliateListAdapter(Activity activity, Vector<Affiliate> list){
			this.activity = activity;
			this.list = list;
		}
		
		public int getCount(){
			return list.size();
		}

		public Object getItem(int position){
			return list.get(position);
		}

		/**
		 * Every row reports id 0, so clicks rely on the position stored in each cell's tag
		 * instead.
		 */
		public long getItemId(int position){
			return 0;
		}

		public View getView(int position, View view, ViewGroup parent){
			ViewHolder holder;
			LayoutInflater inflater = activity.getLayoutInflater();
			// A recycled row keeps its ViewHolder in the tag, so findViewById only runs when a row
			// is first inflated.
			if(view == null){
				view = inflater.inflate(R.layout.withdraw_store_row, null);
				holder = new ViewHolder();
				holder.txtFirst = (TextView)view.findViewById(R.id.cel1);
				holder.txtSecond = (TextView)view.findViewById(R.id.cel2);
				view.setTag(holder);
			}
			else{
				holder = (ViewHolder)view.getTag();
			}
			
			Affiliate affilate = list.get(position);
			
			holder.txtFirst.setText(affilate.getName());
			// The position is set again on every bind because recycled rows move to new positions;
			// onClick reads it back.
			holder.txtFirst.setTag(Integer.valueOf(position));
			holder.txtFirst.setOnClickListener(this);
			
			// The second cell shows the address and the neighborhood on separate lines.
			holder.txtSecond.setText(String.format("%s\n%s", 
					affilate.getAddress(),
					affilate.getNeighborhood()));
			holder.txtSecond.setTag(Integer.valueOf(position));
			holder.txtSecond.setOnClickListener(this);
			
			return view;
		}

		public void onClick(View view){
			// Casts the stored activity, so this adapter works only inside WithdrawStoreActivity.
			int position = ((Integer)view.getTag()).intValue();
			((WithdrawStoreActivity)activity).onListItemClick(position);
		}
	}
	
	@Override
	void onListItemClick(long idx) {
		// Positions outside the list show an error dialog instead of sending a request.
		if(idx >= 0 && idx < _affiliates.size()){
			final Affiliate affiliate = _affiliates.get((int)idx);
			session().put("AffiliateID", affiliate.getAffiliateID());
		
			// "AFFILIATE" is passed with zero or empty values for every address and delivery
			// field, so only the affiliate ID carries data.
			validateOperationDelivery("AFFILIATE", 0L, "", "", 
					"", "", "", 0L, 
					"", "", 0.0, 0L, 
					"", "", "", 
					"", "", affiliate.getAffiliateID());
			
		}
		else{
			Resources resources = getResources();
			Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
				.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
				.setMessage(resources.getString(R.string.AFFILIATE_DOESNT_SET_ERROR))
				.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
		}
	}

	@Override
	void validateOperationDelivery(final String vDriverCode, final long vPrefixID, final String vAddress, final String vNumber,
			final String vComplement, final String vNeighborhood, final String vZipCode, final long vStateID, final String vCity, 
			final String vSedex, final double vDeliveryValue, final long vDeliveryAgency, final String vDeliveryDate, 
			final String vDeliveryTime, final String vCustomerReceive, final String vReceiverName, 
			final String vRemarks, final long vAffiliateID){
		
		// The finally block hides the loading indicator on every path the worker thread takes.
		showLoading();
		
		Object storedCount = session().get("cardsDataCount");
		// A missing count is treated as "0"; a non-numeric stored value makes Integer.valueOf
		// throw before the thread starts.
		String cardsDataCountStr = (storedCount == null ? "0" : storedCount.toString());
		cardsDataCount = Integer.valueOf(cardsDataCountStr);
			
		Runnable taskValidateDelivery = new Runnable(){
			public void run(){
				WsCambioCotacaoSoap cotacao = new WsCambioCotacaoSoap();
				final Resources resources = getResources();
				
				try{
					// The operation ID defaults to 0 when the session has none; a stored value
					// must be a Long for the cast to work.
					long opeID = 0;
					if(session().containsKey("OpeID"))
						opeID = (Long)session().get("OpeID");
					
					OperValidateDelivery response = cotacao.validateOperDelivery(opeID, 
							Util.getDataWithKey(WithdrawStoreActivity.this, "USER_DEFAULT_LOGIN_BK"), 
							Util.getDataWithKey(WithdrawStoreActivity.this, "USER_DEFAULT_TOKEN"),
							vDriverCode, vPrefixID, vAddress, vNumber, vComplement, vNeighborhood, vZipCode,
							vStateID, vCity, vSedex, vDeliveryValue, vDeliveryAgency, vDeliveryDate, vDeliveryTime,
							vCustomerReceive, vReceiverName, vRemarks, vAffiliateID);

					if(response.getStatus().compareTo("OK") == 0){
						if (response.getDifference() > 0){
							// The total is added as whole cents with the separators removed. For
							// example, "1.234,56" plus "10,00" gives 123456 + 1000 = 124456, and a
							// point is inserted before the last two digits to give "1244.56". This
							// works only if both strings end in two decimal digits.
							String totalOld = String.valueOf(session().get("totalWithIof")).replaceAll("^\\s+", "");
							String totalDiff = String.valueOf(Util.formatCurrency(response.getDifference().doubleValue())).replaceAll("^\\s+","");
							
							String totalOldSoma = totalOld.replace(".", "").replace(",", "");
							String totalDiffSoma = totalDiff.replace(".", "").replace(",", "");
							
							String totalSoma = String.valueOf(Integer.parseInt(totalOldSoma) + Integer.parseInt(totalDiffSoma)); 
							String total = new StringBuilder(totalSoma).insert(totalSoma.length() - 2, ".").toString();
							
							String mensagem = "A sua taxa foi alterada em função da oscilação do câmbio e/ou alteração de localidade. Devido a isso, o valor total da operação aumentou em R$"+
									Util.formatCurrency(response.getDifference()) + " e o total da operação é de R$"+Util.formatCurrency(Double.parseDouble(total))+".";
							
							// The flow continues only after the user confirms the new total.
							Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_IMPORTANT))
							.setMessage(mensagem)
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									onValidateOperationDeliveryResult();
								}
							}));
						} else {
							onValidateOperationDeliveryResult();
						}
					} else if(response.getCode().compareTo("INVALID_TOKEN") == 0 || response.getCode().compareTo("EXPIRED_TOKEN") == 0){
						Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(response.getMessage())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									onLogoutClick();
								}
							}));
					} else{
						Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(response.getMessage())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
					}
				} catch(UnknownHostException e){
                    // Different network failures get different fixed messages, and any other
                    // exception gets the general SOAP error text.
                    hideLoading();
                    Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
                            .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
                } catch(SSLException e){
                    hideLoading();
                    Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
                            .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
                } catch(Exception e){
					hideLoading();
					e.printStackTrace();
					Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} finally{
					hideLoading();
				}
			}
		};
		
		// The SOAP call runs on its own thread so it does not block the UI thread.
		Thread thread = new Thread(taskValidateDelivery);
		thread.start();
	}	
	
	/**
	 * Reads the AffiliateID that onListItemClick saved and opens the next screen. This can run on
	 * the worker thread, so navigation is posted with runOnUiThread.
	 */
	private void onValidateOperationDeliveryResult(){
		long affiliateID = 0;
		
		
		if(session().containsKey("AffiliateID"))
			affiliateID = Long.valueOf(session().get("AffiliateID").toString()).longValue();

		// Only affiliate ID 70 shows an extra attention dialog before navigating; the same screen
		// choice then follows when OK is pressed.
		if (affiliateID == 70){
			Resources resources = getResources();
			Util.alert(WithdrawStoreActivity.this, new AlertDialog.Builder(WithdrawStoreActivity.this)
				.setTitle(resources.getString(R.string.ALERT_TITLE_ATENTION))
				.setMessage(resources.getString(R.string.AFFILIATE_AIRPORT_GUARULHOS_48HOURS))
				.setPositiveButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						runOnUiThread(new Runnable(){
							public void run(){
								// The choice depends on cardsDataCount: 0 opens the purchase
								// details screen and any other count opens the traveler card data
								// screen.
								if (cardsDataCount == 0)
									pushActivity(PurchaseDetailsActivity.class);
								else
									pushActivity(TravelerDataCardsDataActivity.class);
							}
						});
					}
				}));
		} else {
			// Any other affiliate navigates right away, with the same choice made on
			// cardsDataCount.
			runOnUiThread(new Runnable(){
				public void run(){
					if (cardsDataCount == 0)
						pushActivity(PurchaseDetailsActivity.class);
					else
						pushActivity(TravelerDataCardsDataActivity.class);
				}
			});
		}
	}
}
