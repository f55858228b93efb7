/*
 * Collects a delivery address, fills it from web-service lookups and saves it through the same
 * SOAP service. On start, a chain of background threads fetches the state list and then the
 * operation's addresses and prefixes. Each result fills a spinner through runOnUiThread, and when
 * an address is being edited its fields are prefilled and its zip validated. Zip validation stores
 * delivery dates, zip codes, charge and agency in the shared session map and fills the form from
 * the first zip returned. The continue button checks the form locally and saves a NewAddress,
 * while validateOperationDelivery sends delivery details and then opens one of two traveler-data
 * screens. Every request shows loading and runs on a new Thread; token errors raise an alert whose
 * button calls onLogoutClick, and other failures raise an error alert.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.onlineStore.deliveryForm.zip.FindZipActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataCardsDataActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.HintArrayAdapter;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Address;
import org.tempuri.model.NewAddress;
import org.tempuri.model.OperDelivery;
import org.tempuri.model.OperValidateDelivery;
import org.tempuri.model.Prefix;
import org.tempuri.model.SaveAddress;
import org.tempuri.model.State;
import org.tempuri.model.States;
import org.tempuri.model.ZipCode;
import org.tempuri.model.ZipCodes;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Reads OpeID, editAddress, cotacaoZipCode, AffiliateID and cardsDataCount from the session map,
 * and writes cotacaoStateList, addresses, DeliveryDates, ZipCodes, DeliveryCharge and
 * DeliveryAgency under those exact names.
 */
public class AdressActivity extends CotacaoActivity implements View.OnClickListener
{
	/**
	 * Set on the first init, so listeners, the mask and the state request are installed once per
	 * instance even though onStart calls init on every return to this screen.
	 */
	private boolean _init    = false;
	/**
	 * The zip mask watcher; it only exists after the first init, and the cotacaoZipCode branch of
	 * init casts and resets it.
	 */
	private TextWatcher _cepMask;
	/**
	 * States in service order. Spinner position n shows index n, and the Estado hint covers index
	 * 0, so spinner positions can index this list directly.
	 */
	private Vector<State> _states;
	/**
	 * Prefixes after the reordering in onOperDeliveryResult; spinner positions match indexes one
	 * to one, with no hint row.
	 */
	private Vector<Prefix> _prefixes;
	/**
	 * Read from the session in validateOperationDelivery and used later in
	 * onValidateOperationDeliveryResult to choose the next screen, so it must be set before that
	 * callback runs.
	 */
	private int cardsDataCount;

	/**
	 * Supplies the navigation bar slots to the base activity: slot 1 gets a back button, slot 2
	 * the title, and any other slot gets null.
	 */
	@Override protected View getSlotElement(int position) 
	{
		if ( position == 1 )
		{
			return createNavBarBackButton();
		}
		
		if ( position == 2 )
		{
			TextView title = createNavBarTitle();
			title.setText("ENDEREÇO");
			return title;
		}

		return null;
	}	
	
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adress_activity);
	}
	
	@Override protected void onStart() 
	{
		super.onStart();
		// Runs on every start, so a zip placed in the session while another screen was showing is
		// picked up when this one comes back.
		init();
	}
	
	void init()
	{
		super.initPagination(5, 2);

		EditText cepETxt = (EditText)findViewById(R.id.cepETxt);
		
		// A zip left in the session under cotacaoZipCode is written to the field and validated,
		// then removed so the next onStart does not validate it again.
		if ( session().containsKey("cotacaoZipCode") )
		{
			((Mask)_cepMask)._isUpdating = false;
			((Mask)_cepMask)._old = "";
			cepETxt.setText( ((ZipCode)session().get("cotacaoZipCode")).getZipCode() );
			validateZip();
			session().remove("cotacaoZipCode");
		}
		
		if ( !_init )
		{
			_init = true;
			
			Button findCepBtn = (Button)findViewById(R.id.findCepBtn);
			findCepBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			findCepBtn.setOnClickListener(this);
			
			Button validateCepBtn = (Button)findViewById(R.id.validateCepBtn);
			validateCepBtn.setOnClickListener(this);

			// With the mask #####-### a complete zip has 9 characters, for example 12345-678,
			// which is why validateZip and saveAddress reject anything shorter than 9.
			cepETxt.addTextChangedListener(_cepMask = Mask.insert("#####-###", cepETxt));
			
			Button continueBtn = (Button)findViewById(R.id.aaContinueBtn);
			continueBtn.setOnClickListener(this);

			// Starts the startup chain of states followed by operation delivery data. Both lists
			// fill spinners whose positions saveAddress and onValidateZipResult later use as
			// indexes.
			getStates();
		}
	}

	@Override public void onClick(View view)
	{
		switch( view.getId() )
		{
		case R.id.aaContinueBtn:
			{
				saveAddress();
			}
			
			break;
			
		case R.id.findCepBtn:
			{
				pushActivity( FindZipActivity.class );
			}
			
			break;
			
		case R.id.validateCepBtn:
			{
				validateZip();
			}
			
			break;
		}
	}
	
	/**
	 * Fetches the state list on a new thread. On OK it hands off to onGetStatesResult and leaves
	 * the loading indicator up, because that method starts getOperDelivery, which hides it at its
	 * end; only the failure paths hide it here.
	 */
	private void getStates()
	{
		showLoading();
		Runnable run = new Runnable()
		{
			public void run()
			{
				Resources res = getResources();
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				try
				{
					States stateList = service.getStateList(
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_TOKEN")
							);

					// Status and code are matched with compareTo, so case matters here.
					if ( stateList.getStatus().compareTo("OK") == 0 )
					{
						onGetStatesResult(stateList);
					}
					else
					{
						// A token failure gets an alert whose button calls onLogoutClick; any
						// other failure shows the service message with a plain OK button.
						if ( stateList.getCode().compareTo("INVALID_TOKEN") == 0
								|| stateList.getCode().compareTo("EXPIRED_TOKEN") == 0 )
						{
							Util.alert(AdressActivity.this, new AlertDialog.Builder(AdressActivity.this)
								.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(stateList.getMessage())
								.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
										new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { onLogoutClick(); }}));
						}
						else
						{
							Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( stateList.getMessage() ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
						}
						
						hideLoading();
					}
				}
				catch ( UnknownHostException exception )
				{
					// Failures are split into three kinds: an unresolved host gets one message, an
					// SSL failure another, and anything else gets the generic SOAP message with
					// the stack trace printed.
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Sem conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( SSLException se )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Perda de conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( Exception e )
				{
					hideLoading();
					e.printStackTrace();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.SOAP_GLOBAL_ERROR_MSG) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
					hideLoading();
				}
			}
		};
		
		// The call runs off the main thread, so the result handlers below also run on this worker
		// thread unless they post to runOnUiThread.
		Thread thread = new Thread(run);
		thread.start();
	}
	
	/**
	 * Runs on the worker thread. It keeps the list, publishes it in the session, posts the spinner
	 * fill to the UI thread and then continues the chain.
	 */
	private void onGetStatesResult(States states)
	{
		_states = new Vector<State>(states.getStates());
		session().put("cotacaoStateList", _states);
		final Spinner stateSpin = (Spinner)findViewById(R.id.stateSpin);
		
		runOnUiThread( new Runnable() 
		{
			@Override public void run() 
			{
				// arraySize and arrayItemCheck let the adapter query the state list; a state whose
				// ID is 0 or less fails the check.
				HintArrayAdapter<String> adapter = new HintArrayAdapter<String>(AdressActivity.this, 0) 
				{
					@Override public int arraySize() 			  { return AdressActivity.this._states.size(); }
					@Override public boolean arrayItemCheck(int i) { return AdressActivity.this._states.get(i).getStateID() > 0; } 
				};
				// Position 0 holds the Estado hint and the loop starts at 1, so the name of
				// _states[0] is never shown, yet spinner position n still equals list index n.
				int i = 0;
				int selected = 0;
				adapter.add("Estado");
				
				String editState = "";
				// When an address is being edited, its state symbol preselects the matching row,
				// ignoring case; with no match or no edit the hint stays selected. Example: list
				// [x, SP, RJ] and edited state rj select position 2.
				if ( session().containsKey("editAddress") )
				{
					editState = ((Address)session().get("editAddress")).getState();
				}
				int length = _states.size();
				for ( i=1; i<length; i++ )
				{
					adapter.add(_states.get(i).getStateName());
					if ( _states.get(i).getStateSymbol().equalsIgnoreCase(editState) )
					{
						selected = i;
					}
				}
				stateSpin.setAdapter(adapter);
				stateSpin.setSelection(selected);
			}
		});
		
		// Called right after posting, so the next request starts without waiting for the spinner
		// to be filled.
		getOperDelivery();
	}
	
	/**
	 * Fetches the operation's delivery data for the session's OpeID, or 0 when it is absent, and
	 * passes it to onOperDeliveryResult on the worker thread.
	 */
	void getOperDelivery()
	{
		showLoading();
		Runnable run = new Runnable()
		{
			public void run()
			{
				Resources res = getResources();
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				try
				{
					OperDelivery operDelivery = service.getOperDelivery(
							session().containsKey("OpeID") ? (Long)session().get("OpeID") : 0,
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_LOGIN_BK"), 
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_TOKEN")
							);
					if ( operDelivery.getStatus().compareTo("OK") == 0 )
					{
						onOperDeliveryResult(operDelivery);
					}
					else
					{
						if ( operDelivery.getCode().compareTo("INVALID_TOKEN") == 0
								|| operDelivery.getCode().compareTo("EXPIRED_TOKEN") == 0 )
						{
							Util.alert(AdressActivity.this, new AlertDialog.Builder(AdressActivity.this)
									.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(operDelivery.getMessage())
									.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
											new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { onLogoutClick(); }}));
						}
						else
						{
							Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( operDelivery.getMessage() ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
						}
					}
				}
				catch ( UnknownHostException exception )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Sem conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( SSLException se )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Perda de conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( Exception e )
				{
					hideLoading();
					e.printStackTrace();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.SOAP_GLOBAL_ERROR_MSG) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				// Also runs after success, which hides the indicator that getStates left up.
				hideLoading();
			}
		};
		
		Thread thread = new Thread(run);
		thread.start();
	}
	
	/**
	 * Validates the form on the UI thread and builds a NewAddress; the save request starts only if
	 * every check passes.
	 */
	private void saveAddress()
	{
		EditText cepETxt              = (EditText)findViewById(R.id.cepETxt);
		Spinner prefixSpin            = (Spinner)findViewById(R.id.prefixSpin);
		EditText endETxt              = (EditText)findViewById(R.id.endETxt);
		EditText numberETxt           = (EditText)findViewById(R.id.numberETxt);
		EditText complementETxt       = (EditText)findViewById(R.id.complementETxt);
		EditText cityETxt             = (EditText)findViewById(R.id.cityETxt);
		EditText neighborhoodETxt     = (EditText)findViewById(R.id.neighborhoodETxt);
		Spinner stateSpin             = (Spinner)findViewById(R.id.stateSpin);
		EditText nickNameETxt         = (EditText)findViewById(R.id.nickNameETxt);
		
		Resources res = getResources();
		
		// A negative position means the prefix spinner has no selection, for example before the
		// prefixes have arrived.
		int sel = prefixSpin.getSelectedItemPosition();
		if ( sel < 0 )
		{
			Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.ADRESS_PREFIX_ERROR) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
			return;
		}
		
		// Prefix positions map straight to _prefixes, because the spinner was filled from that
		// list in order.
		long prefixID = _prefixes.get(sel).getPrefixID();
		
		// This ZipCode object only carries the checked values into the NewAddress below.
		ZipCode zip = new ZipCode();
		
		// Each failing check overwrites errorMessage, so only the last failure in the order zip,
		// street, number, neighborhood, city is shown. Example: a short zip together with an empty
		// city reports the city error.
		String errorMessage = null;
		if ( cepETxt.getText().toString().length() < 9 )
		{
			errorMessage = res.getString(R.string.ADRESS_ZIP_ERROR);
		}
		else
		{
			zip.setZipCode(cepETxt.getText().toString());
		}
		
		// The thresholds are character counts: street needs 5 or more, number 1 or more,
		// neighborhood and city 2 or more.
		if ( endETxt.getText().toString().length() < 5 )
		{
			errorMessage = res.getString(R.string.ADRESS_ADDRESS_ERROR);
		}
		else
		{
			zip.setAddress(endETxt.getText().toString());
		}
		
		if ( numberETxt.getText().toString().length() < 1 )
		{
			errorMessage = res.getString(R.string.ADRESS_NUMBER_ERROR);
		}
		else
		{
			zip.setNumber(numberETxt.getText().toString());
		}
		
		// Complement has no check; an empty one is sent as a single space further down.
		String complement = complementETxt.getText().toString();
		
		if ( neighborhoodETxt.getText().toString().length() < 2 )
		{
			errorMessage = res.getString(R.string.ADRESS_NEIGHBORHOOD_ERROR);
		}
		else
		{
			zip.setNeighborhood(neighborhoodETxt.getText().toString());
		}
		
		if ( cityETxt.getText().toString().length() < 2 )
		{
			errorMessage = res.getString(R.string.ADRESS_CITY_ERROR);
		}
		else
		{
			zip.setCity(cityETxt.getText().toString());
		}
		
		if ( errorMessage != null )
		{
			Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( errorMessage ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
			return;
		}
		
		sel = stateSpin.getSelectedItemPosition();
		// Position 0 is the "Estado" hint, so a state must be chosen past it.
		if ( sel <= 0 )
		{
			Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.ADRESS_STATE_ERROR) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
			return;
		}
		
		// Spinner position sel is also the index into _states, as set up in onGetStatesResult.
		long stateID = _states.get(sel).getStateID();
		
		// Defaults to COMERCIAL. A typed nickname is used only when it has 2 or more characters,
		// so a single character falls back to the default.
		String nickName = "COMERCIAL";
		if ( nickNameETxt.getText().toString().length() > 1 )
		{
			nickName = nickNameETxt.getText().toString();
		}
		
		if ( complement.compareTo("") == 0 )
		{
			complement = " ";
		}
		
		NewAddress newAdress = new NewAddress();
		newAdress.setPrefixID(prefixID);
		newAdress.setAddress(zip.getAddress());
		newAdress.setAddressNumber(zip.getNumber());
		newAdress.setComplement(complement);
		newAdress.setNeighborhood(zip.getNeighborhood());
		newAdress.setCity(zip.getCity());
		newAdress.setStateID(stateID);
		newAdress.setZipCode(zip.getZipCode());
		newAdress.setNickname(nickName);
		
		// The save runs on a worker thread, so this method returns at once.
		saveAddressWS(newAdress);
	}
	
	/**
	 * Runs on the worker thread. It stores the addresses in the session, reorders the prefixes,
	 * posts the spinner fill and, when an address is being edited, posts the form prefill.
	 */
	void onOperDeliveryResult(OperDelivery operDelivery)
	{
		Vector<Address> collection = new Vector<Address>(operDelivery.getAddresses());
		session().put("addresses", collection);
		_prefixes = new Vector<Prefix>(operDelivery.getPrefixes());
		
		// Muda a identificação dos prefixos 10, 87 e 0 para que apareçam primeiro, nessa ordem, no spinner de prefixos.
		for( Prefix item : _prefixes ) 
		{
			// Temporary negative IDs put the three special prefixes before all others in the
			// ascending sort: 0 first (-3), then 87 (-2), then 10 (-1). Example: IDs 5, 10, 0, 87,
			// 2 become 5, -1, -3, -2, 2, sort to -3, -2, -1, 2, 5, and are restored to 0, 87, 10,
			// 2, 5.
			if( item.getPrefixID() == 10L )
				item.setPrefixID( -1L );
			else if( item.getPrefixID() == 87L )
				item.setPrefixID( -2L );
			else if( item.getPrefixID() == 0L )
				item.setPrefixID( -3L );
		}
		// Ordena os itens da lista Vector pela prioridade de ordenação de ID
		Collections.sort(_prefixes, new Comparator<Prefix>()
		{
			// Orders by ID ascending. Equal IDs compare as 0, and Collections.sort is stable, so
			// those keep their service order.
			@Override public int compare(Prefix lhs, Prefix rhs)
			{
				if( lhs.getPrefixID() > rhs.getPrefixID() )
					return 1;
				else if( lhs.getPrefixID() < rhs.getPrefixID() )
					return -1;
				else
					return 0;
			}
		});
		// Retorna ao ID original
		for( Prefix item : _prefixes ) 
		{
			// Restores the real IDs, since saveAddress sends getPrefixID of the selected item.
			if( item.getPrefixID() == -1L )
				item.setPrefixID( 10L );
			else if( item.getPrefixID() == -2L )
				item.setPrefixID( 87L );
			else if( item.getPrefixID() == -3L )
				item.setPrefixID( 0L );
		}
		
		
		final Spinner prefixSpin = (Spinner)findViewById(R.id.prefixSpin);
		
		if ( prefixSpin != null )
		{
			runOnUiThread( new Runnable() 
			{
				@Override public void run() 
				{
					// Reads _prefixes when the UI thread runs this runnable; the sorted list was
					// already assigned before it was posted.
					int length = AdressActivity.this._prefixes.size();
					int i = 0;
					int selected = 0;
					String[] items = new String[length];
					String editPrefix = "";
					
					// When an address is being edited, its prefix symbol selects the matching row,
					// ignoring case; otherwise the first sorted prefix stays selected.
					if ( session().containsKey("editAddress") )
					{
						editPrefix = ((Address)session().get("editAddress")).getPrefix();
					}
					
					for ( i=0; i<length; i++ )
					{
						items[i] = AdressActivity.this._prefixes.get(i).getPrefixName();
						if ( AdressActivity.this._prefixes.get(i).getPrefixSymbol().equalsIgnoreCase(editPrefix) )
						{
							selected = i;
						}
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>( AdressActivity.this, R.layout.cotacao_spinner_item, items );
					prefixSpin.setAdapter(adapter);
					prefixSpin.setSelection(selected);
				}
			});
		}

		EditText endETxt          = (EditText)findViewById(R.id.endETxt);
		EditText numberETxt       = (EditText)findViewById(R.id.numberETxt);
		EditText complementETxt   = (EditText)findViewById(R.id.complementETxt);
		EditText cityETxt         = (EditText)findViewById(R.id.cityETxt);
		EditText neighborhoodETxt = (EditText)findViewById(R.id.neighborhoodETxt);
		EditText nickNameETxt     = (EditText)findViewById(R.id.nickNameETxt);
		
		if ( session().containsKey("editAddress") && endETxt != null )
		{
			// The fields are filled on the UI thread, because this method runs on the worker thread.
			runOnUiThread( new Runnable() 
			{
				@Override public void run() 
				{
					Address address = (Address)session().get("editAddress");
					EditText cepETxt = (EditText)findViewById(R.id.cepETxt);
					cepETxt.setText(address.getZipCode());
					// validateZip answers later on a worker thread and then sets street, city and
					// neighborhood from the zip lookup when a zip is returned, replacing the
					// values written just below.
					validateZip();
					
					endETxt.setText(address.getAddress());
					numberETxt.setText(address.getNumber());
					// The literal text anyType{} is stripped, so a complement that came back as
					// that text shows as empty.
					complementETxt.setText(address.getComplement().replace("anyType{}", ""));
					cityETxt.setText(address.getCity());
					neighborhoodETxt.setText(address.getNeighborhood());
					nickNameETxt.setText(address.getNickName());
				}
			});
		}
	}

	/**
	 * Checks on the calling thread that the masked zip is complete (9 characters). It then asks
	 * the service to validate the zip for the session's OpeID and passes the answer to
	 * onValidateZipResult.
	 */
	private void validateZip()
	{
		EditText cepETxt = (EditText)findViewById(R.id.cepETxt);
		
		final String zip = cepETxt.getText().toString();
		
		Resources res = getResources();
		
		if ( zip.length() < 9 )
		{
			Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.ADRESS_ZIP_ERROR) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
			return;
		}
		
		showLoading();
		
		Runnable run = new Runnable()
		{
			public void run()
			{
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				Resources res = getResources();
				try
				{
					ZipCodes zips = service.validateZipCode(
							session().containsKey("OpeID") == true ? (Long)session().get("OpeID") : 0,
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_LOGIN_BK"), 
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_TOKEN"),
							zip
							);

					if ( zips.getStatus().compareTo("OK") == 0 )
					{
						onValidateZipResult(zips);
					}
					else
					{
						if ( zips.getCode().compareTo("INVALID_TOKEN") == 0
								|| zips.getCode().compareTo("EXPIRED_TOKEN") == 0 )
						{
							Util.alert(AdressActivity.this, new AlertDialog.Builder(AdressActivity.this)
									.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(zips.getMessage())
									.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
											new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { onLogoutClick(); }}));
						}
						else
						{
							Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( zips.getMessage() ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
						}
					}
				}
				catch ( UnknownHostException exception )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Sem conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( SSLException se )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Perda de conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( Exception e )
				{
					hideLoading();
					e.printStackTrace();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.SOAP_GLOBAL_ERROR_MSG) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				// Runs on every path, including after onValidateZipResult has posted its UI
				// update.
				hideLoading();
			}
		};
		
		Thread thread = new Thread(run);
		thread.start();
	}

	/**
	 * Runs on the worker thread and loops over _states and _prefixes, so both must already have
	 * been loaded by the startup chain.
	 */
	private void onValidateZipResult(ZipCodes zips)
	{
		// Stores the delivery dates, all zip codes, the first zip's delivery charge and the first
		// date's agency in the session for later screens.
		session().put("DeliveryDates", zips.getDeliveryDates());
		session().put("ZipCodes", zips.getZipCodes());
		// The first zip code is read with get(0), so an empty list throws here. This runs inside
		// the worker's try, so the generic error alert is shown instead. A zip delivered without
		// a calendar has no delivery dates and no agency.
		session().put("DeliveryCharge", zips.getZipCodes().get(0).getDeliveryCharge());
		if ( zips.getDeliveryDates() != null )
			session().put("DeliveryAgency", zips.getDeliveryDates().get(0).getDeliveryAgency());
		
		// The first zip is read through its own accessor, and the code treats a null result as no
		// match: no positions are found and no fields are written.
		final ZipCode zip = zips.getZipCode(0);
		
		final Spinner prefixSpin = (Spinner)findViewById(R.id.prefixSpin);
		final EditText endETxt = (EditText)findViewById(R.id.endETxt);
		final EditText numberETxt = (EditText)findViewById(R.id.numberETxt);
		final EditText cityETxt = (EditText)findViewById(R.id.cityETxt);
		final EditText neighborhoodETxt = (EditText)findViewById(R.id.neighborhoodETxt);
		final Spinner stateSpin = (Spinner)findViewById(R.id.stateSpin);
		
		int i = 0;
		int statePosition = -1;
		int length = _states.size();
		for ( i=0; i<length; i++ )
		{
			State state = _states.get(i);
			// The first state whose symbol equals the zip's state, ignoring case, wins;
			// statePosition stays -1 when none matches.
			if ( zip != null && state.getStateSymbol().compareToIgnoreCase(zip.getState()) == 0 )
			{
				statePosition = i;
				break;
			}
		}
		
		i = 0;
		int prefixPosition = -1;
		length = _prefixes.size();
		for ( i=0; i<length; i++ )
		{
			Prefix prefix = _prefixes.get(i);
			// Same matching for prefixes: first symbol equal to the zip's prefix, ignoring case,
			// or -1 when none matches.
			if ( zip != null && prefix.getPrefixSymbol().compareToIgnoreCase(zip.getPrefix()) == 0 )
			{
				prefixPosition = i;
				break;
			}
		}
		
		// Copied into finals so the posted runnable can read them.
		final int tmpStatePosition = statePosition;
		final int tmpPrefixPosition = prefixPosition;

		runOnUiThread( new Runnable() 
		{
			@Override public void run()
			{
				// Both values are spinner positions, and -1 means no match. For states position 0
				// is the hint row and leaves the spinner as it is, but for prefixes it is the first
				// real prefix.
				if ( tmpPrefixPosition >= 0 )
				{
					prefixSpin.setSelection(tmpPrefixPosition);
				}
				if ( zip != null )
				{
					endETxt.setText(zip.getAddress());
				}
				// A number returned as anyType{} is not written, which leaves whatever the user
				// typed.
				if ( zip != null && zip.getNumber().compareTo("anyType{}") != 0 )
				{
					numberETxt.setText(zip.getNumber());
				}
				if ( zip != null )
				{
					cityETxt.setText(zip.getCity());
				}
				if ( zip != null )
				{
					neighborhoodETxt.setText(zip.getNeighborhood());
				}
				if ( tmpStatePosition > 0 )
				{
					stateSpin.setSelection(tmpStatePosition);
				}
			}
		});
	}
	
	
	// Valida a entrega da operação no serviço e segue para os dados do viajante.
	void validateOperationDelivery(
    		String formaEntrega
			,long idPrefix
			,String endOrCity
			,String numero
			,String complemento
			,String bairro
			,String cep
			,long idEstado
			,String cidade
			,String sedex200
			,double deliveryValue
			,long deliveryAgency
			,String deliveryDate
			,String dtEntregaAtendente
			,String customerReceive
			,String receiverName
			,String remarks
			,long affiliateID )
	{
		showLoading();
		
		// Receber número de cartões da sessão
		cardsDataCount = Integer.valueOf(session().get("cardsDataCount").toString());
				
		// The parameters are copied into final locals so the anonymous runnable can capture them.
		final 
		String vFormaEntrega        = formaEntrega;
		final long vIdPrefix        = idPrefix;
		final String vEndOrCity     = endOrCity;
		final String vNumero        = numero;
		final String vComplemento   = complemento;
		final String vBairro        = bairro;
		final String vCep           = cep;
		final long vIdEstado        = idEstado;
	    final String vCidade        = cidade;
	    final String vSedex200      = sedex200;
	    final double vDeliveryValue     = deliveryValue;
	    final long vDeliveryAgency      = deliveryAgency;
	    final String vDeliveryDate      = deliveryDate;
	    final String vDtEntregaAtendente= dtEntregaAtendente;
	    final String vCustomerReceive   = customerReceive;
	    final String vReceiverName      = receiverName;
	    final String vRemarks           = remarks;
	    final long vAffiliateID         = affiliateID;
		
		Runnable run = new Runnable()
		{
			public void run()
			{
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				Resources res = getResources();
				try
				{
					// Sends the OpeID (0 when absent), the stored login and token, and then all
					// eighteen parameters in the order they were received.
					OperValidateDelivery operValidateDelivery = service.validateOperDelivery(
							session().containsKey("OpeID") ? (Long)session().get("OpeID") : 0,
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_LOGIN_BK"), 
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_TOKEN"), 
							vFormaEntrega,
							vIdPrefix,
							vEndOrCity,
							vNumero,
							vComplemento,
							vBairro,
							vCep,
							vIdEstado,
							vCidade,
							vSedex200,
							vDeliveryValue,
							vDeliveryAgency,
							vDeliveryDate,
							vDtEntregaAtendente,
							vCustomerReceive,
							vReceiverName,
							vRemarks,
							vAffiliateID
							);
					if ( operValidateDelivery.getStatus().compareTo("OK") == 0 )
					{
						// On success the next screen is opened from this worker thread.
						onValidateOperationDeliveryResult();
					}
					else
					{
						if ( operValidateDelivery.getCode().compareTo("INVALID_TOKEN") == 0
								|| operValidateDelivery.getCode().compareTo("EXPIRED_TOKEN") == 0 )
						{
							Util.alert(AdressActivity.this, new AlertDialog.Builder(AdressActivity.this)
									.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(operValidateDelivery.getMessage())
									.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
											new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { onLogoutClick(); }}));
						}
						else
						{
							Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( operValidateDelivery.getMessage() ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
						}
					}
				}
				catch ( UnknownHostException exception )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Sem conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( SSLException se )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Perda de conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( Exception e )
				{
					hideLoading();
					e.printStackTrace();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.SOAP_GLOBAL_ERROR_MSG) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				hideLoading();
			}
		};

		Thread thread = new Thread(run);
		thread.start();
	}

	/**
	 * Chooses the next screen: the traveler-data screen when cardsDataCount is 0, otherwise the
	 * one with card data. For affiliate 70 an alert must be acknowledged first.
	 */
	private void onValidateOperationDeliveryResult()
	{
	    long AffiliateID;
	    // AffiliateID comes from the session as text and defaults to 0 when the key is absent.
	    AffiliateID = (session().containsKey("AffiliateID") == true ? Long.valueOf(session().get("AffiliateID").toString()) : 0); 

	    // Filial 70 (aeroporto de Guarulhos) exige um aviso antes de continuar
	    if( AffiliateID == 70L )
	    {
			Resources res = getResources();
			Util.alert(AdressActivity.this, new AlertDialog.Builder(AdressActivity.this)
					.setTitle(res.getString(R.string.ALERT_TITLE_ATENTION)).setMessage( res.getString(R.string.AFFILIATE_AIRPORT_GUARULHOS_48HOURS) )
					.setPositiveButton(res.getString(R.string.ALERT_OK_BUTTON),
							new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { 
								// Here the push is posted to the UI thread from the alert's button
								// callback.
								runOnUiThread( new Runnable() { public void run()
								{
									if(cardsDataCount == 0)
									{
										pushActivity( TravelerDataActivity.class );
									}
									else
									{
										pushActivity( TravelerDataCardsDataActivity.class );
									}
								} } ); }}));
	    }
	    else
	    {
			// Without the alert, the push is made directly on the worker thread that received the
			// service result.
			if(cardsDataCount == 0)
			{
				pushActivity( TravelerDataActivity.class );
			}
			else
			{
				pushActivity( TravelerDataCardsDataActivity.class );
			}
	    }

	}

	
	/**
	 * Sends the NewAddress with the stored login and token on a new thread; an OK status opens
	 * SelectAddressActivity.
	 */
	private void saveAddressWS(final NewAddress newAdress)
	{
		final Resources res = getResources();
		showLoading();
		
		Runnable run = new Runnable()
		{
			public void run()
			{
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				try
				{
					SaveAddress saveResult = service.saveAddress(
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_LOGIN_BK"), 
							Util.getDataWithKey(AdressActivity.this, "USER_DEFAULT_TOKEN"),
							newAdress
							);

					if ( saveResult.getStatus().equalsIgnoreCase("OK") )
					{
						pushActivity(SelectAddressActivity.class);
					}
					else
					{
						// Status and token codes are matched ignoring case here, unlike the other
						// requests, which use compareTo.
						if ( saveResult.getCode().equalsIgnoreCase("INVALID_TOKEN") 
								|| saveResult.getCode().equalsIgnoreCase("EXPIRED_TOKEN") )
						{
							Util.alert(AdressActivity.this, new AlertDialog.Builder(AdressActivity.this)
									.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(saveResult.getMessage())
									.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
											new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { onLogoutClick(); }}));
						}
						else
						{
							Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( saveResult.getMessage() ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
						}
					}
				}
				catch ( UnknownHostException exception )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Sem conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( SSLException se )
				{
					hideLoading();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( "Perda de conexão com a rede" ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				catch ( Exception e )
				{
					hideLoading();
					e.printStackTrace();
					Util.alert( AdressActivity.this, new AlertDialog.Builder( AdressActivity.this ).setTitle( res.getString(R.string.ALERT_TITLE_ERROR) ).setMessage( res.getString(R.string.SOAP_GLOBAL_ERROR_MSG) ).setNeutralButton( res.getString(R.string.ALERT_OK_BUTTON), null ) );
				}
				// Hides loading on every path, after the push when the save succeeds.
				hideLoading();
			}
		};
		
		Thread thread = new Thread(run);
		thread.start();
	}
}
