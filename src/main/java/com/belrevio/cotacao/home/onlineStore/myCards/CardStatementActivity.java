/*
 * Shows a card's statement for a date period and opens the recharge flow. On first start it asks
 * the web service for the last month. The date button opens a two-picker dialog whose OK stores
 * the new period and asks again. Each query shows loading, relabels the period and clears the
 * list, then calls the service on a worker thread. An OK status fills the list through an adapter
 * set on the UI thread, while other statuses and exceptions end in alerts. Session values supply
 * the card number, currency, customer type and recharge card.
 */
package com.belrevio.cotacao.home.onlineStore.myCards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.ProspectClientActivity;
import com.belrevio.cotacao.home.onlineStore.RechargeActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.FisDialog;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.tempuri.model.Card;
import org.tempuri.model.WSAgilConsultarExtratoItemSaida;
import org.tempuri.model.WSAgilConsultarExtratoSaida;
import org.tempuri.network.WsCambioCotacaoSoap;

@SuppressWarnings({ "javadoc", "serial", "deprecation" })
public class CardStatementActivity extends CotacaoActivity implements View.OnClickListener {
	
   // Rows of the last successful query; replaced on each result and handed to a new adapter.
   private ArrayList<WSAgilConsultarExtratoItemSaida> _list;
   // Start of the period last asked for, read when the picker opens; set by init and by the
   // picker's OK button.
   private Date							_oldFrom;
   private Date							_oldTo;
   
   // Guards init, so that when onStart runs again on return to the screen it neither re-registers
   // listeners nor repeats the query.
   private boolean				        _init = false;
      
   // Fills navbar slots: slot 1 is a back button, slot 2 the fixed title, and any other slot gets
   // null.
   @Override
   protected android.view.View getSlotElement(int slot) {
      switch(slot) {
         // left navbar slot
         case 1: {
        	return createNavBarBackButton();
         }
         
         // middle navbar slot
         case 2: {
            TextView itemTV = createNavBarTitle();
            itemTV.setText("EXTRATO");
            return itemTV;
         } 
         
         default: {
            return null;
         }
      }
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.card_statement_activity);
   }
   
   @Override
   protected void onStart() {
      super.onStart();
      if(!_init) {
         init();
      }
   }
   
   private void init() {
      _init = true;
      
      // The default period ends now and starts one calendar month earlier. Calendar.add clamps the
      // day, so a period ending on the 31st starts on the last day of a shorter previous month.
      Calendar now = Calendar.getInstance();
      this._oldTo = new Date(now.getTimeInMillis());
      
      now.add(Calendar.MONTH, -1);
      this._oldFrom = new Date(now.getTimeInMillis());
      
      Button btn = (Button) findViewById(R.id.csaDateChangeBtn);
      btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      btn.setOnClickListener(this);

      
      Button rechargeBtn = (Button) findViewById(R.id.csaRecarga);
      rechargeBtn.setOnClickListener(this);
      
      // The first query runs with the default one-month period.
      this.consultarExtrato(_oldFrom, _oldTo);
   }
   
   @Override
   public void onClick(View v) {
      
      // A customer is a prospect only when the session holds CustomerType exactly equal to
      // PROSPECT; the cast assumes that value is a String.
      boolean isProspect = false;
      if (session().containsKey("CustomerType") &&((String) session().get("CustomerType")).compareTo("PROSPECT") == 0) {
            isProspect = true;
      }
      
      switch (v.getId()) {
        case R.id.csaRecarga:
           // Checks run in order: prospects go to the prospect screen, then a session without
           // Cards gets an alert, and only then is the recharge card's provider looked at.
           if(isProspect) {
             pushActivity(ProspectClientActivity.class);
             return;
           }
          
           if(!session().containsKey("Cards")) {
             Resources res = getResources();
             AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(res.getString(R.string.ALERT_TITLE_ATENTION)).setMessage(res.getString(R.string.DONT_HAVE_CARDS_MSG)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
             Util.alert(this, builder);
             return;
           }
           Card card = (Card) session().get("cotacaoCardRecharge");
           // The provider comparison ignores case; any provider other than the one named here
           // shows the FisDialog instead of opening the recharge screen.
           if(!card.getProvider().equalsIgnoreCase("COMPASS")) {
         	  FisDialog f = new FisDialog(this);
         	  
              if (!isFinishing() || isChangingConfigurations())
  				f.show();
           } else {
              pushActivity(RechargeActivity.class);
           }
           break;
         case R.id.csaDateChangeBtn: {
            this.showDatePicker(_oldFrom, _oldTo);
            break;
         }
         default: {
            break;
         }
      }
   }
   
   // Opens a dialog with two pickers preset to the given period; only its OK button is wired here,
   // so leaving the dialog any other way keeps the old period.
   private void showDatePicker(Date oldFrom, Date oldTo) {
	  final Resources res = this.getResources();
      final Dialog dialog = new Dialog(this);
      dialog.setContentView(R.layout.card_statement_datepicker);
      dialog.setTitle(res.getString(R.string.ALERT_TITLE_ATENTION));
      
      final DatePicker csdpFromDateP = (DatePicker) dialog.findViewById(R.id.csdpFromDateP);
      // Date.getYear counts from 1900, so 1900 is added; Date and DatePicker both count months
      // from 0, so the month passes as is.
      csdpFromDateP.updateDate(
    		  		oldFrom.getYear() + 1900, 
    		  		oldFrom.getMonth(), 
    		  		oldFrom.getDate());
      
      final DatePicker csdpToDateP = (DatePicker) dialog.findViewById(R.id.csdpToDateP);
      csdpToDateP.updateDate(
      						oldTo.getYear() + 1900, 
      						oldTo.getMonth(), 
      						oldTo.getDate());
      
      Button csdpOkBtn = (Button) dialog.findViewById(R.id.csdpOkBtn);
	  csdpOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reverse conversion subtracts 1900; the deprecated Date constructor gives
				// local midnight of the chosen day.
				Date from = new Date(csdpFromDateP.getYear() - 1900, csdpFromDateP.getMonth(), csdpFromDateP.getDayOfMonth());
				Date to = new Date(csdpToDateP.getYear() - 1900, csdpToDateP.getMonth(), csdpToDateP.getDayOfMonth());
				// The picker opens on the period last asked for.
				_oldFrom = from;
				_oldTo = to;
				
				// Queries before dismissing; the query clears the list and shows loading on its
				// own.
				consultarExtrato(from, to);
				
				dialog.dismiss();
			}
		});
      
      dialog.show();
   }
   
   // Must run on the UI thread: it touches views before starting the worker thread, which does the
   // network call and raises the alerts.
   private void consultarExtrato(Date from, Date to) {
	  this.showLoading();
	  		   
	  // update label
	  TextView period = (TextView) findViewById(R.id.csaPeriodTxt);
      // Both ends are formatted once as dd/MM/yyyy, so the label and the request carry the same
      // text.
      SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
      final String dateFromStr = sdf.format(from);
      final String dateToStr = sdf.format(to);
	   
	  period.setText(String.format("de %s até %s", dateFromStr, dateToStr));
	  // The previous period's rows go with its label.
	  ((ListView) findViewById(R.id.csaList)).setAdapter(null);
	  
	  // Finals captured by the anonymous worker, which can only read final locals.
	  final Activity activity = this;
	  final Resources res = this.getResources();
	  Thread t = new Thread(new Runnable() {	         
         public void run() {
            WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
            try {
               // The request carries the stored login and token, the session's card number and the
               // two formatted dates.
               WSAgilConsultarExtratoSaida wsSaida = service.consultarExtrato(Util.getDataWithKey(activity, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(activity, "USER_DEFAULT_TOKEN"), (String) session().get("cotacaoCardNumber"), dateFromStr, dateToStr);
               if(wsSaida.getStatus().compareTo("OK") == 0) {
                  onConsultarExtratoResult(wsSaida);
               } else {
                  // Token codes get an alert whose OK logs the user out; any other non-OK code
                  // only shows the service's extra message.
                  if(wsSaida.getCode().compareTo("INVALID_TOKEN") == 0 || wsSaida.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                     AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(wsSaida.getMoreInfo()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                        
                        public void onClick(DialogInterface arg0, int arg1) {
                           onLogoutClick();
                        }
                     });
                     Util.alert(activity, builder);
                  } else {
                     AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(wsSaida.getMoreInfo()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                     Util.alert(activity, builder);
                  }
               }
            } catch(final UnknownHostException e) {
         	   hideLoading();
               AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Sem conexão com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
               Util.alert(activity, builder);
            } catch (SSLException e) {
         	   hideLoading();
         	   AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Perda de conexão com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
         	   Util.alert(activity, builder);
            }
            catch(Exception e) {
         	   hideLoading();
         	   e.printStackTrace();
         	   AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
         	   Util.alert(activity, builder);
            }
            
            // Runs after every path, since no branch returns early, so loading is hidden on
            // success too.
            hideLoading();
         }
	  });
	  
	  t.start();
   }
   
   // Runs on the worker thread; only the adapter swap is posted to the UI thread, since list views
   // must be changed there.
   private void onConsultarExtratoResult(WSAgilConsultarExtratoSaida wsSaida) {
	  final ListView csaList = (ListView) findViewById(R.id.csaList);
	  if (wsSaida.getItensDoExtrato() != null) {
         // Copies the service's items into a new ArrayList, which the adapter then reads.
         _list = new ArrayList<WSAgilConsultarExtratoItemSaida>(wsSaida.getItensDoExtrato());
         runOnUiThread(new Runnable() {
            
            public void run() {
               ExtratoListAdapter adapter = new ExtratoListAdapter(CardStatementActivity.this, _list);
               csaList.setAdapter(adapter);
               adapter.notifyDataSetChanged();
            }
         });  
	  } else {
		  // Only a null item list gives the no-statements alert; an empty list just leaves the
		  // list empty.
		  Resources res = this.getResources();
          AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(res.getString(R.string.ALERT_TITLE_ATENTION)).setMessage("Não foram encontrado extratos").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
          Util.alert(this, builder);
      }
   }
   
   // Binds statement items to expandable rows: a summary line plus a details panel opened by the
   // arrow.
   private class ExtratoListAdapter extends BaseAdapter {
      
      final Activity activity;
      private final ArrayList<WSAgilConsultarExtratoItemSaida> list;
      
      ExtratoListAdapter(Activity activity, ArrayList<WSAgilConsultarExtratoItemSaida> list) {
         this.activity = activity;
         this.list = list;   
      }
      
      public int getCount() {
         return list.size();
      }
      
      public Object getItem(int position) {
         return list.get(position);
      }
      
      public long getItemId(int position) {
         // Every row reports id 0; nothing here reads item ids.
         return 0;
      }
      
      public View getView(int position, View convertView, ViewGroup parent) {
         LayoutInflater inflater = activity.getLayoutInflater();
         View item = convertView;
         final ViewHolder holder;
         
         // Views are inflated and looked up once per row view, then cached in the tag and reused
         // when the list recycles that view.
         if (item == null) {
            item = inflater.inflate(R.layout.card_statement_row, null);
            holder = new ViewHolder();
            
            holder.img1 = (ImageView) item.findViewById(R.id.img1);
            holder.txt1 = (TextView) item.findViewById(R.id.txt1);
            holder.txt2 = (TextView) item.findViewById(R.id.txt2);
            holder.txt3 = (TextView) item.findViewById(R.id.txt3);
            holder.txt4 = (TextView) item.findViewById(R.id.txt4);
            
            holder.layoutDetails = (LinearLayout) item.findViewById(R.id.layoutDetails);
            holder.txt5 = (TextView) item.findViewById(R.id.txt5);
            holder.txt6 = (TextView) item.findViewById(R.id.txt6);
            holder.txt7 = (TextView) item.findViewById(R.id.txt7);
            holder.txt8 = (TextView) item.findViewById(R.id.txt8);
            
            item.setTag(holder);
         } else {
            holder = (ViewHolder) item.getTag();
         }
         
         WSAgilConsultarExtratoItemSaida statementItem = (WSAgilConsultarExtratoItemSaida) this.getItem(position);

         // Read for every row. The recharge card gives the symbol for txt6, while txt3 uses the
         // session currency; both show the origin-currency amount.
         Card card = (Card) session().get("cotacaoCardRecharge");
         
         // Keeps the first ten characters of the date text, which must be at least that long or
         // substring throws.
         holder.txt1.setText(statementItem.getData().substring(0, 10));
         holder.txt2.setText(statementItem.getNomeDoEstabelecimento());                  
         holder.txt3.setText(Util.format(statementItem.getValorDaMoedaDeOrigem(), session().get("cotacaoCardCurrency").toString()));
         holder.txt4.setText(statementItem.getTipoDaTransacao());
         holder.txt5.setText(Util.format(statementItem.getValorDaMoedaLocal()));
         holder.txt6.setText(Util.format(statementItem.getValorDaMoedaDeOrigem(), card.getCurrencySymbol()));
         holder.txt7.setText(statementItem.getCodigoDeAutorizacao());
         holder.txt8.setText(statementItem.getNumeroDeReferencia());
         // A recycled row starts closed, whatever its last item showed.
         holder.layoutDetails.setVisibility(View.GONE);
         holder.img1.setImageResource(R.drawable.arrowdown);
         
         // A new listener per bind captures this row's holder. The panel's visibility flips at
         // once, while the arrow fades out over 50 ms, switches image and fades back in over 50
         // ms.
         holder.img1.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		if(holder.layoutDetails.getVisibility() != View.VISIBLE) {
					holder.img1.animate().alpha(0).setDuration(50).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// Clearing the listener stops the fade-in's end from running this
							// callback again, since the view's animator keeps its listener between
							// animations.
							holder.img1.animate().alpha(1).setDuration(50).setListener(null);
							holder.img1.setImageResource(R.drawable.arrowup);
						}
					});
					holder.layoutDetails.setVisibility(View.VISIBLE);
        		} else {
        			holder.img1.animate().alpha(0).setDuration(50).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							holder.img1.animate().alpha(1).setDuration(50).setListener(null);
							holder.img1.setImageResource(R.drawable.arrowdown);
						}
					});
        			holder.layoutDetails.setVisibility(View.GONE);
        		}
			}
		});
         
         return item;
      }
      
      private class ViewHolder {
         ImageView img1;    // seta  
         TextView txt1;		// data
         TextView txt2;		// descrição
         TextView txt3;		// valor em moeda estrangeira
         TextView txt4;		// tipo da transação
         
         LinearLayout layoutDetails;
         TextView txt5;		// valor em R$
         TextView txt6;		// valor em 'currency'
         TextView txt7;		// Autorização
         TextView txt8;		// Referência
      }
   }
}
