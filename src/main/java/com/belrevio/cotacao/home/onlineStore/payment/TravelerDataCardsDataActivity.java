/*
 * Collects the traveler's personal, address, phone, e-mail and card-password data before a
 * purchase, prefilling it from records returned by the SOAP service. Loading runs in a chain on
 * background threads: getStates fetches the state list, onGetStatesResult fills the state spinner
 * on the UI thread and then calls getOperComplement, and that result goes to
 * processSoapReturnWithResult, which stores it in fields and the session and fills the traveler
 * spinner. Picking a traveler runs onSetDropDownValue, which clears the form and refills it from
 * that traveler and the first card record. The continue button runs onContinueClick, which
 * validates the form, writes the traveler and card records to the session and opens the purchase
 * details screen.
 */
package com.belrevio.cotacao.home.onlineStore.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.HintArrayAdapter;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.CardData;
import org.tempuri.model.OperComplement;
import org.tempuri.model.State;
import org.tempuri.model.States;
import org.tempuri.model.Traveler;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Acts as the click listener only for the continue button; onClick ignores every other view id.
 */
public class TravelerDataCardsDataActivity extends CotacaoActivity implements View.OnClickListener {

    private static final String LOG_TAG                 = "TravelerDataCardsData";

    /**
     * Set on the first onStart so that init, with its listeners and input masks, runs once per
     * activity instance even though onStart repeats each time the screen returns.
     */
    private boolean                                 _init               = false;

    /**
     * True only when the service's onlyRecharge flag is exactly "S"; it keeps the traveler fields
     * hidden and makes onContinueClick skip validation and send an empty traveler.
     */
    private boolean 								_onlyRecharge 		= false;
    /**
     * State list from the last fetch; the spinner hint covers index 0, so state spinner position n
     * shows the name at index n.
     */
    private Vector<State>						    _states;
    /**
     * Travelers from the service. Spinner position n shows the name at index n for n of 1 and up;
     * index 0 is never listed because the hint takes its place.
     */
    private Vector<Traveler>						_travelers;
    /**
     * Card records used only to prefill the form; only the element at index 0 is read.
     */
    private Vector<CardData>						_cardsData;

    /**
     * Card list that onContinueClick edits in place at index 0 and stores under
     * "cotacaoCardData2"; it is a separate Vector from _cardsData, though both are built from
     * getCards.
     */
    private Vector<CardData>						_cotacaoCardsData;

    /**
     * Record from getCardData(0) whose ID, description, parental, complement, state and phone
     * prefixes seed both outgoing card records before the typed values overwrite them.
     */
    private CardData firstCardData;

    
    /**
     * Supplies nav bar views by slot: slot 1 gets a back button, slot 2 the screen title, and any
     * other slot gets null.
     */
    protected View getSlotElement(int position) {
        if (position == 1) {

            return createNavBarBackButton();


        } else if (position == 2) {

            TextView titleView = createNavBarTitle();
            titleView.setText("DADOS DO VIAJANTE");

            return titleView;

        }

        return null;

    }
    
    /**
     * Each resume starts a new state fetch, which chains into getOperComplement, so the lists and
     * the service's prefilled name and birth date are loaded again whenever the screen comes back
     * to the front.
     */
    protected void onResume() {
    	super.onResume();
        getStates();
    }
    
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        setContentView(R.layout.traveler_data_cardsdata_activity);

    }
    protected void onStart() {
        super.onStart();
        if (!_init) {
            init();
        }
    }

    private void init() {
        _init = true;

        getStates();


        // Recharge purchases set up pagination with (4, 2) and all other product types with (5,
        // 3); the product type is read from the session.
        if (session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge) {
            super.initPagination(4, 2);

        } else {
            super.initPagination(5, 3);
        }
        
        
        Spinner sp = (Spinner) findViewById(R.id.travelerSpin);
        // Every selection on the traveler spinner, including the hint at position 0, goes to
        // onSetDropDownValue, which rewrites every form field.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSetDropDownValue(position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
            
        });
        
        //CEP
        EditText CEPETxt = (EditText) findViewById(R.id.cepETxt);
        // The masks format text while typing, and the length checks in onContinueClick follow
        // these patterns; a masked CEP such as 01234-567 has 9 characters.
        CEPETxt.addTextChangedListener(Mask.insert("#####-###", CEPETxt));
        
        
        //Telefone Fixo
        EditText TelResETxt = (EditText) findViewById(R.id.telResETxt);
        // This pattern yields 13 characters, for example (11)1234-5678, which is exactly the
        // minimum onContinueClick requires for a phone.
        TelResETxt.addTextChangedListener(Mask.insert("(##)####-####", TelResETxt));
        
        //Telefone Celular
        EditText TelCelETxt = (EditText) findViewById(R.id.telCelETxt);
        // The pattern lists an 8-digit and a 9-digit form separated by |; their masked lengths are
        // 13 and 14, and both meet the 13-character minimum.
        TelCelETxt.addTextChangedListener(Mask.insert("(##)####-####|(##)#####-####", TelCelETxt));
        
        //CPF
        EditText cpfTxtField = (EditText) findViewById(R.id.tdaCpfETxt);
        cpfTxtField.addTextChangedListener(Mask.insert("###.###.###-##", cpfTxtField));
        
        //Born
        EditText bornETxt = (EditText) findViewById(R.id.bornETxt);
        // A full date here has 10 characters, for example 01/02/1990, the exact minimum
        // onContinueClick checks for the birth date.
        bornETxt.addTextChangedListener(Mask.insert("##/##/####", bornETxt));
        
        
        ((Button) findViewById(R.id.tdaContinueBtn)).setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tdaContinueBtn)
            onContinueClick();
    }

    /**
     * Runs on its own thread and is started only from onGetStatesResult. It sends the operation ID
     * from the session, or 0 when "OpeID" is absent, with the stored login and token. A status of
     * exactly OK hands the result to processSoapReturnWithResult. Any other status shows the
     * service message, and for INVALID_TOKEN or EXPIRED_TOKEN the dialog's OK button logs out.
     */
    private void getOperComplement() {
        Thread thread = new Thread(new Runnable() {
            public void run() {

                Resources r = getResources();

                WsCambioCotacaoSoap ws = new WsCambioCotacaoSoap();

                try {
                    OperComplement obj = ws.getOperComplement(session().containsKey("OpeID") ? ((Long) session().get("OpeID")).longValue() : 0L, Util.getDataWithKey(TravelerDataCardsDataActivity.this, "USER_DEFAULT_LOGIN_BK"), Util
                            .getDataWithKey(TravelerDataCardsDataActivity.this, "USER_DEFAULT_TOKEN"));
                    if (obj.getStatus().compareTo("OK") == 0) {
                        // Success
                        processSoapReturnWithResult(obj);
                        if (Util.Debug())
                            Log.d(LOG_TAG, "getOperComplement Success");

                    } else {
                        
                        if (obj.getCode().compareTo("INVALID_TOKEN") == 0 || obj.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(obj.getMessage()).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(obj.getMessage()).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));
                        }

                        if (Util.Debug())
                            Log.d(LOG_TAG, "getOperComplement error:" + obj.getCode());
                    }

                } catch (UnknownHostException e) {
                    // A host lookup failure shows a no-connection message, an SSL failure a
                    // lost-connection message, and any other exception the generic SOAP error
                    // text.
                    hideLoading();
                    Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede").setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede").setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(r.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));
                }

                // Closes the loading indicator opened in getStates, which stays up across both
                // requests on success; this runs after every path, including the catch blocks that
                // already hid it.
                hideLoading();
            }
        });

        thread.start();


    }

    /**
     * Runs on the getOperComplement worker thread, so field and session writes happen here and
     * only the view updates are posted to the UI thread.
     */
    private void processSoapReturnWithResult(OperComplement obj) {

        //instancio o objeto _travelers com os dados do servico vindo do backend
        _travelers = new Vector<Traveler>(obj.getTravelers());
        //instancio o objeto _cardsData com os dados do servico vindo do backend
        _cardsData = new Vector<CardData>(obj.getCards());
        _cotacaoCardsData = new Vector<CardData>(obj.getCards());

        firstCardData = obj.getCardData(0);

        Vector banks = new Vector(obj.getBanks());

        // A null payment list becomes an empty Vector, so the session never holds null under
        // "PaymentMethods".
        Vector paymentMethods = (obj.getPaymentMethods() == null ? new Vector() : obj.getPaymentMethods());

        // Only the exact string "S" turns on recharge-only mode; any other value, lowercase "s"
        // included, keeps the full form.
        _onlyRecharge = obj.getOnlyRecharge().compareTo("S") == 0;
        // The preselected bank, agency, account and remarks are stored only when present (bank ID
        // above zero, the others non-null); otherwise any earlier session values stay.
        if (obj.getSelBankID() > 0)
            session().put("cotacaoBankID", obj.getSelBankID());

        if (obj.getSelAgency() != null)
            session().put("cotacaoAgency", obj.getSelAgency());

        if (obj.getSelAccount() != null)
            session().put("cotacaoAccount", obj.getSelAccount());

        if (obj.getRemarks() != null)
            session().put("cotacaoRemarks", obj.getRemarks());

        session().put("cotacaoOnlyRecharge", obj.getOnlyRecharge());
        session().put("Banks", banks);
        session().put("PaymentMethods", paymentMethods);
        // Puts this activity instance itself into the session under its own key.
        session().put("TravelerDataCardsDataViewController", this);

        final Spinner travelerSpin = (Spinner) findViewById(R.id.travelerSpin);
        final EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        final EditText bornETxt = (EditText) findViewById(R.id.bornETxt);

        // No core UI thread
        runOnUiThread(new Runnable() {
            public void run() {

                //alimentando o Spinner
                if (!_onlyRecharge) {
                    // arraySize reports the traveler count, and arrayItemCheck returns true for a
                    // position only when that traveler's ID is above zero.
                    HintArrayAdapter<String> hintArrayAdapter = new HintArrayAdapter<String>(TravelerDataCardsDataActivity.this, 0) {

                        @Override
                        public int arraySize() {
                            return _travelers.size();
                        }

                        @Override
                        public boolean arrayItemCheck(int position) {
                            return _travelers.get(position).getTravelerID() > 0L;
                        }

                    };

                    // O metodo add está a depender do hintArrayAdapter, o objeto recebido por parâmetro deve ser um String
                    hintArrayAdapter.add("Selecione o viajante");

                    // Starts at 1 because the hint fills position 0; three travelers give the
                    // entries hint, name 1 and name 2, so position n always matches
                    // _travelers.get(n).
                    for (int i = 1, ii = _travelers.size(); i < ii; i++) {
                        hintArrayAdapter.add(_travelers.get(i).getTravelerName());
                    }
                    // A new adapter's first selection is not the user's: it is settled here
                    // without the listener, so the hint does not clear the saved traveler below.
                    AdapterView.OnItemSelectedListener listener = travelerSpin.getOnItemSelectedListener();
                    travelerSpin.setOnItemSelectedListener(null);
                    travelerSpin.setAdapter(hintArrayAdapter);
                    travelerSpin.setSelection(0, false);
                    travelerSpin.setOnItemSelectedListener(listener);
                    // Only the name and birth date are prefilled from the service's selection, and
                    // the spinner itself stays on the hint.
                    String travelerNameObj = obj.getSelTravelerName();
                    String travelerBirthDateObj = obj.getSelTravelerBirthDate();
                    if (travelerNameObj != null)
                        nameETxt.setText(travelerNameObj);
                    if (travelerBirthDateObj != null)
                        bornETxt.setText(travelerBirthDateObj);
                }

                //exibindo os objetos ao usuário
                showInputsElements(_onlyRecharge);

            }
        });
    }

    /**
     * The views are made visible only after the service answers. In recharge-only mode the
     * traveler spinner, name, CPF and birth date keep their layout visibility, and only the
     * continue button is shown.
     */
    private void showInputsElements(boolean onlyRecharge) {

        if (!onlyRecharge)
        {

            Spinner travelerSpin = (Spinner) findViewById(R.id.travelerSpin);
            travelerSpin.setVisibility(View.VISIBLE);

            //Pegar e preencher o nome
            EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
            nameETxt.setVisibility(View.VISIBLE);

            //Pegar e preencher o CPF
            EditText cpfETxt = (EditText) findViewById(R.id.tdaCpfETxt);
            cpfETxt.setVisibility(View.VISIBLE);

            //Pegar e preencher o Nascimento
            EditText bornETxt = (EditText) findViewById(R.id.bornETxt);
            bornETxt.setVisibility(View.VISIBLE);
        }

        //visibilidade do botão de confirmar dados do viajante
        ((Button) findViewById(R.id.tdaContinueBtn)).setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new Traveler and CardData on each click. In recharge-only mode the traveler gets ID
     * 0 and empty strings and no field is checked. Otherwise each failed check overwrites
     * errorMessage, so only the last failure is reported: with an empty name and the password
     * "abc", the password message is shown. A missing state is the exception: it alerts and
     * returns at once, before the phone, e-mail and password checks. Fields that pass are written
     * into _cotacaoCardsData index 0 as they go, even when the click ends in an error.
     */
    private void onContinueClick() {

        //instancio os Spinners presentes na tela
        Spinner travelerSpinner = (Spinner) findViewById(R.id.travelerSpin);
        Spinner stateSpinner = (Spinner) findViewById(R.id.stateSpin);
        //instancio  os campos editáveis presentes na tela
        //Pegar e preencher o nome
        EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        //Pegar e preencher o CPF
        EditText cpfETxt = (EditText) findViewById(R.id.tdaCpfETxt);
        //Pegar e preencher o Nascimento
        EditText bornETxt = (EditText) findViewById(R.id.bornETxt);

        EditText cepETxt = (EditText) findViewById(R.id.cepETxt);
        EditText addressETxt = (EditText) findViewById(R.id.addressETxt);
        EditText complementETxt = (EditText) findViewById(R.id.complementETxt);
        EditText cityETxt = (EditText) findViewById(R.id.cityETxt);
        EditText telResETxt = (EditText) findViewById(R.id.telResETxt);
        EditText telCelETxt = (EditText) findViewById(R.id.telCelETxt);
        EditText travelerEmailETxt = (EditText) findViewById(R.id.travelerEmailETxt);
        EditText passwordETxt = (EditText) findViewById(R.id.passwordETxt);
        
        Resources r = getResources();
        String errorMessage = null;
        //instancio um traveler
        Traveler traveler = new Traveler();
        //instancio um cardData
        CardData cardsData = new CardData();
        
        if (_onlyRecharge) {

            //preenchendo o objeto traveler com os dados mínimos para o "Recarga Celular" ser efetivado
            traveler.setTravelerID(0L);
            traveler.setTravelerName("");
            traveler.setTravelerDocNumber("");
            traveler.setTravelerCPF("");
            traveler.setTravelerBirthDate("");
        } else {

            // Document type 2 is set on every non-recharge traveler.
            traveler.setTravelerDocTypeID(2);
            
            // The fixed card fields are copied from firstCardData into both records first, so the
            // ones the form never sets (ID, description, parental) keep the service values.
            cardsData.setCardID(firstCardData.getCardID());
            cardsData.setDescription(firstCardData.getDescription());
            cardsData.setParental(firstCardData.getParental());
            cardsData.setComplement(firstCardData.getComplement());
            cardsData.setStateID(firstCardData.getStateID());
            cardsData.setPhoneResPrefix(firstCardData.getPhoneResPrefix());
            cardsData.setPhoneCelPrefix(firstCardData.getPhoneCelPrefix());
            
            // These setters change the element at index 0 in place, so a later click starts from
            // the values the previous click left there.
            _cotacaoCardsData.get(0).setCardID(firstCardData.getCardID());
            _cotacaoCardsData.get(0).setDescription(firstCardData.getDescription());
            _cotacaoCardsData.get(0).setParental(firstCardData.getParental());
            _cotacaoCardsData.get(0).setComplement(firstCardData.getComplement());
            _cotacaoCardsData.get(0).setStateID(firstCardData.getStateID());
            _cotacaoCardsData.get(0).setPhoneResPrefix(firstCardData.getPhoneResPrefix());
            _cotacaoCardsData.get(0).setPhoneCelPrefix(firstCardData.getPhoneCelPrefix());
            
        // Both records take the typed complement.
        cardsData.setComplement(complementETxt.getText().toString());    //complement
        _cotacaoCardsData.get(0).setComplement(complementETxt.getText().toString());


            //Nome
            if (nameETxt.getText().toString().length() < 2) {
                errorMessage = r.getString(R.string.TRAVELER_NAME_ERROR);

            } else {
                traveler.setTravelerName(nameETxt.getText().toString());
                cardsData.setNameCD(nameETxt.getText().toString());
                _cotacaoCardsData.get(0).setNameCD(nameETxt.getText().toString());
            }
            //DocNumber
            if (cpfETxt.getText().toString().length() < 2) {
                errorMessage = r.getString(R.string.TRAVELER_CPF_ERROR);

            } else {
                traveler.setTravelerDocNumber(cpfETxt.getText().toString());
                traveler.setTravelerCPF(cpfETxt.getText().toString());
                cardsData.setDocumentNumber(cpfETxt.getText().toString());
                _cotacaoCardsData.get(0).setDocumentNumber(cpfETxt.getText().toString());
            }
            //BirthDate
            if (bornETxt.getText().toString().length() < 10) {
                // A partly typed date such as 01/02/19 has 8 characters and fails; only a full
                // 10-character masked date passes.
                errorMessage = r.getString(R.string.TRAVELER_BIRTH_DAY_ERROR);

            } else {
                traveler.setTravelerBirthDate(bornETxt.getText().toString());
                cardsData.setBirthDate(bornETxt.getText().toString());
                _cotacaoCardsData.get(0).setBirthDate(bornETxt.getText().toString());
            }
            //ZipCode
            if (cepETxt.getText().toString().length() < 2) {
                errorMessage = r.getString(R.string.ADRESS_ZIP_ERROR);

            } else {
                cardsData.setZipCode(cepETxt.getText().toString());
                _cotacaoCardsData.get(0).setZipCode(cepETxt.getText().toString());
            }
            //Address
            if (addressETxt.getText().toString().length() < 2) {
                errorMessage = r.getString(R.string.ADRESS_ADDRESS_ERROR);

            } else {
                cardsData.setAddress(addressETxt.getText().toString());
                _cotacaoCardsData.get(0).setAddress(addressETxt.getText().toString());
            }
            //City
            if (cityETxt.getText().toString().length() < 2) {
                errorMessage = r.getString(R.string.ADRESS_CITY_ERROR);

            } else {
                cardsData.setCityCD(cityETxt.getText().toString());
                _cotacaoCardsData.get(0).setCityCD(cityETxt.getText().toString());
            }

            // The spinner position itself is stored as the state ID, and onSetDropDownValue
            // selects the state by that same number, so the two stay in step; position 0 is the
            // hint and is rejected.
            if (stateSpinner.getSelectedItemPosition() > 0) {
                //State
                cardsData.setStateID(stateSpinner.getSelectedItemPosition());
                _cotacaoCardsData.get(0).setStateID(stateSpinner.getSelectedItemPosition());
            } else
            {
                Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage(r.getString(R.string.ADRESS_STATE_ERROR)).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));

                return;
            }
            
            //Telefone Fixo
            if (telResETxt.getText().toString().length() < 13) {
                errorMessage = r.getString(R.string.REGISTER_TEL_ERROR);

            } else {
                // Splits a masked phone: from (11)1234-5678, substring(1,3) gives the area code 11
                // and substring(4) gives 1234-5678, keeping the dash.
                String telefoneFixo = telResETxt.getText().toString();
                String DDD = telefoneFixo.substring(1,3);
                telefoneFixo = telefoneFixo.substring(4);
                //separar o DDD do Telefone Fixo
                _cotacaoCardsData.get(0).setPhoneResPrefix(DDD);
                _cotacaoCardsData.get(0).setPhoneResNumber(telefoneFixo);

                cardsData.setPhoneResPrefix(DDD);
                cardsData.setPhoneResNumber(telefoneFixo);
            }
            
            //Telefone Celular
            if (telCelETxt.getText().toString().length() < 13) {
                errorMessage = r.getString(R.string.REGISTER_CEL_ERROR);

            } else {
                // The full masked text set here is replaced further down by the number without its
                // area code.
                cardsData.setPhoneCelNumber(telCelETxt.getText().toString());


                // For a 9-digit cell such as (11)91234-5678 the split gives 11 and 91234-5678.
                String telefoneCel = telCelETxt.getText().toString();
                String DDD = telefoneCel.substring(1,3);
                telefoneCel = telefoneCel.substring(4);
                //separar o DDD do Telefone Celular
                _cotacaoCardsData.get(0).setPhoneCelPrefix(DDD);
                _cotacaoCardsData.get(0).setPhoneCelNumber(telefoneCel);

                cardsData.setPhoneCelPrefix(DDD);
                cardsData.setPhoneCelNumber(telefoneCel);
            }

            if (travelerEmailETxt.getText().toString().length() < 2) {
                errorMessage = r.getString(R.string.REGISTER_EMAIL_ERROR);

            } else {
                cardsData.setEmail(travelerEmailETxt.getText().toString());
                _cotacaoCardsData.get(0).setEmail(travelerEmailETxt.getText().toString());
            }

            // The password must be 4 to 10 characters inclusive and contain no space; "a b1"
            // passes the length check and then fails the space check.
            if ((passwordETxt.getText().toString().length() < 4) || (passwordETxt.getText().toString().length() > 10)) {
                errorMessage = r.getString(R.string.REGISTER_CARD_PASSWORD_ERROR);

            } else {
                if (passwordETxt.getText().toString().contains(" "))
                    errorMessage = r.getString(R.string.REGISTER_CARD_PASSWORD_WHITE_SPACES_ERROR);
                else {
                    cardsData.setPassword(passwordETxt.getText().toString());
                    _cotacaoCardsData.get(0).setPassword(passwordETxt.getText().toString());
                }
            }
            // Any message collected above stops the click before the session is touched; the state
            // check has already returned on its own.
            if (errorMessage != null) {
                Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage(errorMessage).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));

                return;
            }
            // Here the traveler ID is taken from the first _travelers entry whose name matches
            // exactly.
            if (traveler.getTravelerName().length() >= 2)
                // Procuro o travelerID correspondente e subistituo o valor na variavel "traveler"
                for (Traveler trvlr : _travelers)
                    if (trvlr.getTravelerName().compareTo(traveler.getTravelerName()) == 0) {
                        // Index 0, which the spinner never lists, is searched too; when no name
                        // matches, the ID keeps the value the Traveler constructor gave it.
                        traveler.setTravelerID(trvlr.getTravelerID());
                        break;
                    }
        }
        
        // The text of the selected spinner item marks dependents: an item reading "VIAJANTE
        // DEPENDENTE" in any letter case sets the ID to 999999, replacing the ID found by name.
        if(travelerSpinner != null)
        {
            if((travelerSpinner.getSelectedItem() != null))
            {
                String travelerSelected = travelerSpinner.getSelectedItem().toString();
                if(travelerSelected.equalsIgnoreCase("VIAJANTE DEPENDENTE"))
                {
                    traveler.setTravelerID(999999L);
                }
            }
            else
            {
                // Neither this alert nor the one for a missing spinner returns, so the session
                // writes and the move to PurchaseDetailsActivity below still happen.
                Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage(r.getString(R.string.TRAVELER_SPIN_ERROR)).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));
            }

        }
        else
        {
            Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(r.getString(R.string.TRAVELER_SPIN_ERROR)).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));
        }


        // The edited list and the single CardData go to the session under "cotacaoCardData2" and
        // "cotacaoCardData"; in full mode they carry the same typed values but are separate
        // objects.
        session().put("cotacaoCardData2", _cotacaoCardsData);


        //transferindo o objeto Traveler para o Session
        session().put("cotacaoTraveler", traveler);

        session().put("cotacaoCardData", cardsData);


        // Trip date, destination and reason are fixed values written on every continue, not read
        // from the form.
        session().put("TripDate", "");
        session().put("TripDestination", new Long(134)+"");
        session().put("TripReason", "OUTROS");
        // Called after every session write, so the next screen can read them all.
        pushActivity(PurchaseDetailsActivity.class);

        if (Util.Debug())
            Log.d(LOG_TAG, "goto account");
    }

    /**
     * Both branches first blank every field and reset the state spinner, so nothing from the
     * previous traveler remains. For position n above 0, personal data come from
     * _travelers.get(n), while the address, phones and e-mail always come from _cardsData.get(0),
     * whichever traveler is picked. A traveler whose ID is 999999 gets the blank form again, and
     * the card password is never filled in.
     */
    private void onSetDropDownValue(int itemSelected) {

        //Pegar e preencher o nome
        EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        //Pegar e preencher o CPF
        EditText cpfETxt = (EditText) findViewById(R.id.tdaCpfETxt);
        //Pegar e preencher o Nascimento
        EditText bornETxt = (EditText) findViewById(R.id.bornETxt);

        EditText cepETxt = (EditText) findViewById(R.id.cepETxt);
        EditText addressETxt = (EditText) findViewById(R.id.addressETxt);
        EditText complementETxt = (EditText) findViewById(R.id.complementETxt);
        EditText cityETxt = (EditText) findViewById(R.id.cityETxt);
        final Spinner stateSpin = (Spinner) findViewById(R.id.stateSpin);
        EditText telResETxt = (EditText) findViewById(R.id.telResETxt);
        EditText telCelETxt = (EditText) findViewById(R.id.telCelETxt);
        EditText travelerEmailETxt = (EditText) findViewById(R.id.travelerEmailETxt);
        EditText passwordETxt = (EditText) findViewById(R.id.passwordETxt);
        
        //if selecionar zero então não mostre nada
        if(itemSelected == 0)
        {
            //Nome
            nameETxt.setText("");
            //CPF
            cpfETxt.setText("");
            //Nascimento
            bornETxt.setText("");
            //CEP
            cepETxt.setText("");
            //Endereço
            addressETxt.setText("");
            //Complemento
            complementETxt.setText("");
            //Cidade
            cityETxt.setText("");
            //Estado
            stateSpin.setSelection(0);
            //Telefone Fixo
            telResETxt.setText("");
            //Telefone Celular
            telCelETxt.setText("");
            //E-mail
            travelerEmailETxt.setText("");
            //Senha para adquirir OK
            passwordETxt.setText("");
        }else
        {
            //zeronizo os campos
            //Nome
            nameETxt.setText("");
            //CPF
            cpfETxt.setText("");
            //Nascimento
            bornETxt.setText("");
            //CEP
            cepETxt.setText("");
            //Endereço
            addressETxt.setText("");
            //Complemento
            complementETxt.setText("");
            //Cidade
            cityETxt.setText("");
            //Estado
            stateSpin.setSelection(0);
            //Telefone Fixo
            telResETxt.setText("");
            //Telefone Celular
            telCelETxt.setText("");
            //E-mail
            travelerEmailETxt.setText("");
            //Senha para adquirir OK
            passwordETxt.setText("");

            
            // The spinner position is used directly as the list index, which holds because the
            // hint replaces index 0.
            Traveler traveler = _travelers.get(itemSelected);
            CardData card = _cardsData.get(0);
            
            nameETxt.setText(traveler.getTravelerName());
            cpfETxt.setText(traveler.getTravelerCPF());
            bornETxt.setText(traveler.getTravelerBirthDate());
            cepETxt.setText(card.getZipCode());
            addressETxt.setText(card.getAddress());
            // A complement equal to "anyType{}" is shown blank. The residential phone is blank
            // when prefix plus number reads "anyType{}anyType{}" or "anyType{}" in any case. The
            // cell phone and the other fields are shown as returned.
            if( card.getComplement().equals("anyType{}"))
                complementETxt.setText("");
            else
                complementETxt.setText(card.getComplement());
            
            cityETxt.setText(card.getCityCD());
            
            // The stored state ID is used as the spinner position, the same mapping
            // onContinueClick uses when saving.
            stateSpin.setSelection(card.getStateID());
            //Telefone ResTxt
            String resTelephone = card.getPhoneResPrefix() + card.getPhoneResNumber();
            if( resTelephone.equalsIgnoreCase("anyType{}anyType{}") || resTelephone.equalsIgnoreCase("anyType{}"))
                telResETxt.setText("");
            else
                telResETxt.setText(resTelephone);
            
            //Telefone celResTxt
            telCelETxt.setText(card.getPhoneCelPrefix() + card.getPhoneCelNumber());
            //E-mail
            travelerEmailETxt.setText(card.getEmail());
            
            //selecionado dependente: os campos são zerados
            if(traveler.getTravelerID() == 999999)
            {
                // The ID is already 999999 here, so this setter changes nothing; the clearing that
                // follows overwrites everything filled in above.
                traveler.setTravelerID(999999);
                nameETxt.setText("");
                cpfETxt.setText("");
                bornETxt.setText("");
                cepETxt.setText("");
                addressETxt.setText("");
                complementETxt.setText("");
                cityETxt.setText("");
                //Estado
                stateSpin.setSelection(0);
                telResETxt.setText("");
                telCelETxt.setText("");
                travelerEmailETxt.setText("");
                //Senha para adquirir OK
                passwordETxt.setText("");


            }
        }
            
    }

    /**
     * Opens the loading indicator and fetches the state list on a new thread without a token. On
     * status OK the list goes to onGetStatesResult, which goes on to getOperComplement, so the
     * indicator stays open until that second request ends. Error statuses and exceptions show an
     * alert and close the indicator here.
     */
    private void getStates() {

        showLoading();
        Thread thread = new Thread(new Runnable() {
            public void run() {

                Resources r = getResources();

                WsCambioCotacaoSoap ws = new WsCambioCotacaoSoap();

                try {
                    States obj = ws.getStateListNoToken();
                    if (obj.getStatus().compareTo("OK") == 0) {
                        // Success
                        _states = obj.getStates();
                        onGetStatesResult(obj);

                        if (Util.Debug())
                            Log.d(LOG_TAG, "getStates Success");

                    } else {

                        if (obj.getCode().compareTo("INVALID_TOKEN") == 0 || obj.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(obj.getMessage()).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(obj.getMessage()).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));
                        }

                        if (Util.Debug())
                            Log.d(LOG_TAG, "getStates error:" + obj.getCode());
                        
                        hideLoading();
                    }

                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede").setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede").setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.alert(TravelerDataCardsDataActivity.this, new AlertDialog.Builder(TravelerDataCardsDataActivity.this).setTitle(r.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(r.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(r.getString(R.string.ALERT_OK_BUTTON), null));
                    hideLoading();
                }

            }
        });

        thread.start();

    }

    /**
     * Runs on the getStates worker thread. It copies the state list, stores it under
     * "cotacaoStateList" and posts the spinner adapter to the UI thread, then starts
     * getOperComplement right after posting, without waiting for the adapter.
     */
    private void onGetStatesResult(States obj) {

        //atribuindo o conteudo do Vector states vindo da requisição no servidor, ao Vector _states
        _states = new Vector<State>(obj.getStates());

        session().put("cotacaoStateList", _states);

        // Referenciando o Spinner      
        final Spinner stateSpin = (Spinner) findViewById(R.id.stateSpin);

        // No core UI thread
        runOnUiThread(new Runnable() {
            public void run() {
                // Adapter que solicita a escolha do estado pelo cliente
                HintArrayAdapter<String> hintArrayAdapter = new HintArrayAdapter<String>(TravelerDataCardsDataActivity.this, 0) {

                    @Override
                    public int arraySize() {
                        return _states.size();
                    }

                    @Override
                    public boolean arrayItemCheck(int position) {
                        // A position counts as a real state only when its state ID is above zero.
                        return _states.get(position).getStateID() > 0L;
                    }

                };

                // O metodo add está a depender do hintArrayAdapter, o objeto recebido por parâmetro deve ser um String
                hintArrayAdapter.add("Estado");

                // Same layout as the traveler list: the hint "Estado" sits at position 0 and names
                // follow from index 1, so position n shows _states.get(n).
                for (int i = 1, ii = _states.size(); i < ii; i++) {
                    hintArrayAdapter.add(_states.get(i).getStateName());
                }
                stateSpin.setAdapter(hintArrayAdapter);
            }
        });

        // Traveler data are requested only after the state list arrives; if getStates fails,
        // getOperComplement never runs and the traveler spinner stays without an adapter.
        getOperComplement();

    }


}
