/*
 * Drives the sign-up form. On first start it loads states, then countries, then phone prefixes
 * from the SOAP service, one after another; it fills the two spinners and attaches input masks and
 * watchers to the fields. A complete CPF is checked with validateCustomer, and a CPF already on
 * file can lead to a password reset instead of a new registration. A complete CEP, typed or
 * returned from the CEP search screen, fills the address fields and _prefix. The continue button
 * validates the fields in two passes, builds a NewCustomer and sends it; success resets the
 * password and opens ForgotPasswordSendEmailActivity.
 */
package com.belrevio.cotacao.login.registeruser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.login.forgotPassword.ForgotPasswordSendEmailActivity;
import com.belrevio.cotacao.login.registeruser.zip.FindZipActivityExt;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.HintArrayAdapter;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Countries;
import org.tempuri.model.Country;
import org.tempuri.model.CustomerValidate;
import org.tempuri.model.DocumentType;
import org.tempuri.model.NewCustomer;
import org.tempuri.model.NewPassword;
import org.tempuri.model.Prefix;
import org.tempuri.model.Prefixes;
import org.tempuri.model.State;
import org.tempuri.model.States;
import org.tempuri.model.ZipCode;
import org.tempuri.model.ZipCodes;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Relies on CotacaoActivity for session(), showLoading/hideLoading, pushActivity, onLogoutClick
 * and the nav bar builders used below. Network calls run on new threads, and those threads share
 * the fields below and the loading indicator with the UI thread.
 */
public class UserRegisterActivity extends CotacaoActivity {

    /**
     * Set only from the first ZipCode of a successful CEP lookup. onContinueClick refuses to go on
     * while it is null or empty, and matches it against _prefixes by symbol or name.
     */
    private String _prefix;

    /**
     * Set true by createNewCustomer after a successful registration and cleared by changePassword
     * once it has used it, so a later reset from the CPF-found dialog takes the other branch.
     */
    private boolean _newUser = false;
    /**
     * Guards init so that masks, watchers and the first data load are set up only once, even
     * though onStart runs each time this screen comes back.
     */
    private boolean _init = false;

    /**
     * Written from worker threads and read on the UI thread by the continue button. It is reset on
     * each change of the CPF field, so a CPF typed anew must be validated again; returning from the
     * CEP search keeps it.
     */
    private boolean isCpfValidated;
    @BindView(R.id.nomeETxt) EditText nomeETxt;
    @BindView(R.id.numDocETxt) EditText numDocETxt;
    @BindView(R.id.dtDocETxt) EditText dtDocETxt;
    @BindView(R.id.cpf1ETxt) EditText cpf1ETxt;
    @BindView(R.id.dtBornETxt) EditText dtBornETxt;
    /**
     * Position 0 holds a hint; from position 1 on, each position mirrors the same index of
     * _countries.
     */
    @BindView(R.id.countrySpin) Spinner countrySpin;
    /**
     * Four fixed entries built in onGetCoutriesResult; the one with ID 0 is the hint at position
     * 0.
     */
    private Vector<DocumentType> _documentTypes;
    /**
     * On continue only its position is checked; position 0 is the hint.
     */
    @BindView(R.id.documentSpin) Spinner documentSpin;
    @BindView(R.id.emailETxt) EditText emailETxt;
    @BindView(R.id.emailConfirmETxt) EditText emailConfirmETxt;
    @BindView(R.id.boxOptIn) CheckBox boxOptIn;
    @BindView(R.id.cepETxt) EditText cepETxt;
    @BindView(R.id.editAddress) EditText editAddress;
    @BindView(R.id.numberETxt) EditText numberETxt;
    @BindView(R.id.complementETxt) EditText complementETxt;
    @BindView(R.id.neighborhoodETxt) EditText neighborhoodETxt;
    @BindView(R.id.cityETxt) EditText cityETxt;
    /**
     * Filled by the CEP lookup; its text is matched against a StateSymbol in _states to set
     * StateID.
     */
    @BindView(R.id.editState) EditText editState;
    @BindView(R.id.editPrefixFixo) EditText editPrefixFixo;
    @BindView(R.id.editPrefixCelular) EditText editPrefixCelular;
    @BindView(R.id.editFixo) EditText editFixo;
    @BindView(R.id.editCelular) EditText editCelular;
    /**
     * Root layout; a touch on it hides the soft keyboard.
     */
    @BindView(R.id.linearLayout) ConstraintLayout ll;

    /**
     * Replaced by each countries response and null until one arrives; onContinueClick searches it
     * for the chosen country name.
     */
    private Vector<Country> _countries;

    /**
     * Sorted so that IDs 0, 87 and 10 come first. It stays null if the prefix request fails, and
     * then no PrefixID is set on the customer.
     */
    private Vector<Prefix> _prefixes;

    /**
     * Also kept in the session under cotacaoStateList; onContinueClick needs it to turn editState
     * into a StateID.
     */
    private Vector<State> _states;

    /**
     * Supplies the nav bar pieces by slot: slot 1 is the back button and slot 2 the title text;
     * every other slot gets null.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected View getSlotElement(int slot) {

        switch (slot) {

            case 1: {
                return createNavBarBackButton();
            }

            case 2: {
                final String label = "CADASTRO";
                final TextView titleText = createNavBarTitle();
                titleText.setText(label);
                return titleText;
            }
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_register_activity);

        // Must come after setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs before the session check below, so the CEP watcher already exists when a returned
        // CEP is written into the field and can start its lookup.
        init();

        // The CEP picked in FindZipActivityExt comes back here and is looked up like a typed one.
        if (session().containsKey("cotacaoZipCode")) {
            cepETxt.setText(((ZipCode) session().remove("cotacaoZipCode")).getZipCode());
        }
    }

    /**
     * Wires the form once: it starts the states, countries and prefixes load chain and adds masks
     * and watchers to the text fields.
     */
    private void init() {

        if (!_init) {

            _init = true;

            // Shows the loading indicator and begins the chain; the indicator is hidden when the
            // prefixes arrive or when any step fails.
            getStates();

            // The pattern is 14 characters long, the same length that validateCpf requires, as in
            // 123.456.789-09.
            TextWatcher maskCPFInsertCpf = Mask.insert("###.###.###-##", cpf1ETxt);

            cpf1ETxt.addTextChangedListener(maskCPFInsertCpf);

            cpf1ETxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit, including one made by the mask, clears the flag, so the continue
                    // button asks for a fresh validation.
                    isCpfValidated = false;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is the number of characters that replaced the old ones in this single
                    // change, not the field length. Validation therefore starts only when one
                    // change brings 14 or more characters, for example when the whole CPF is
                    // replaced at once.
                    if (count >= 14) {
                        validateCpf(cpf1ETxt.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The nine-character pattern matches the length that validateZip and onContinueClick
            // check, as in 12345-678.
            TextWatcher maskCEPInsertCep = Mask.insert("#####-###", cepETxt);

            cepETxt.addTextChangedListener(maskCEPInsertCep);
            // Opens the CEP search screen; its choice comes back through the session key read in
            // onStart.
            findViewById(R.id.findCepBtn).setOnClickListener(v -> pushActivity(FindZipActivityExt.class));

            cepETxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same per-change count rule as the CPF watcher, here with the nine characters
                    // of a masked CEP.
                    if (count >= 9) {
                        validateZip();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Both dates use two digits, two digits and four digits; onContinueClick reads the
            // year from index 6.
            TextWatcher maskDateInsertBorn = Mask.insert("##/##/####", dtBornETxt);
            dtBornETxt.addTextChangedListener(maskDateInsertBorn);

            TextWatcher maskDateInsertDoc = Mask.insert("##/##/####", dtDocETxt);
            dtDocETxt.addTextChangedListener(maskDateInsertDoc);

            // The landline and mobile masks hold 8 and 9 digits plus the hyphen.
            TextWatcher maskFixoInsert = Mask.insert("####-####", editFixo);

            editFixo.addTextChangedListener(maskFixoInsert);

            TextWatcher maskCelularInsert = Mask.insert("#####-####", editCelular);

            editCelular.addTextChangedListener(maskCelularInsert);

            ll.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(UserRegisterActivity.this);
                    // Returning false leaves the touch unconsumed, so the layout still handles it
                    // normally.
                    return false;
                }
            });
        }
    }

    /**
     * Checks the length on the calling thread, then calls validateCustomer on a worker thread. A
     * null argument falls back to the field's current text.
     */
    private void validateCpf(String cpfString) {

        final String tmpCpf = cpfString != null ? cpfString : cpf1ETxt.getText().toString();

        final Resources res = getResources();

        // Below 14 characters the CPF is incomplete. 123.456.789-0 has 13 characters and gets the
        // error alert without any network call.
        if (tmpCpf.length() < 14) {

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.USER_REGISTER_CPF_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

            return;
        }

        showLoading();

        new Thread(new Runnable() {

            @Override
            public void run() {

                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();

                try {

                    // Runs on the worker thread; the Resources captured above supply the alert
                    // texts.
                    final CustomerValidate result = soap.validateCustomer(tmpCpf);

                    // Any OK status marks the CPF validated before onValidateCpfResult runs,
                    // whether or not the CPF was found.
                    if (result.getStatus().compareTo("OK") == 0) {

                        isCpfValidated = true;

                        onValidateCpfResult(result, tmpCpf);

                    } else {

                        // Token codes and all other codes show the same alert with the server's
                        // message; neither branch logs out.
                        if (result.getCode().compareTo("INVALID_TOKEN") == 0 || result.getCode().compareTo("EXPIRED_TOKEN") == 0) {

                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                        } else {

                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();

                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));



                }
                // Reached after both the normal path and the catch, so the indicator is hidden on
                // every outcome.
                hideLoading();

            }
        }).start();
    }

    /**
     * Handles an OK validation. FOUND may offer a password reset; any other code tells the user
     * the CPF is new and keeps it validated.
     */
    private void onValidateCpfResult(CustomerValidate result, final String tmpCpf) {

        final Resources res = getResources();

        if (result.getCode().compareTo("FOUND") == 0) {

            // A found CPF opens the dialog when the customer type is CLIENTE or no
            // USER_DEFAULT_TOKEN is stored. Otherwise nothing is shown, and the CPF stays
            // validated from the caller.
            if (result.getCustomerType().compareTo("CLIENTE") == 0 || Util.hasDataWithKey(this, "USER_DEFAULT_TOKEN") == false) {

                Util.alert(this, new AlertDialog.Builder(this)
                        .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                        .setMessage(res.getString(R.string.CPF_FOUND))
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // With _newUser false, changePassword takes the branch that stores
                                // the email and adds the changePassword extra.
                                changePassword(tmpCpf);
                            }
                        }));

            }

        } else {

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                    .setMessage(res.getString(R.string.CPF_NOT_FOUND))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
            isCpfValidated = true;
        }
    }

    @OnClick(R.id.aaContinueBtn)
    public void onAaContinueBtnClick(){

        // Passes only after validateCustomer has returned OK since the CPF was last changed.
        if (isCpfValidated) {

            onContinueClick();

        } else {

            final Resources res = getResources();

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                    .setMessage("Por favor, validar o CPF")
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

        }
    }

    /**
     * Validates in two passes into one NewCustomer. message keeps only the latest failure, because
     * each failing check overwrites it; the dates and spinners instead alert and return at once.
     * Example: a one-letter name with mismatched e-mails shows only the e-mail message.
     */
    private void onContinueClick() {

        final Resources res = getResources();
        String message;
        NewCustomer newUser = new NewCustomer();

        if (nomeETxt.getText().toString().length() < 2){
            message = "NOME COMPLETO INVÁLIDO!";
        }else{
            newUser.setName(nomeETxt.getText().toString());
            // Only this check resets message to null, so it has to stay first.
            message = null;
        }

        newUser.setGender("M");

        if (numDocETxt.getText().toString().length() < 2){
            message = "NRO. DO DOCUMENTO INVÁLIDO!";
        }else{
            newUser.setDocNumber(numDocETxt.getText().toString());
        }

        // Returning here keeps the substring below on a full date: from 05/03/2010, substring(6)
        // gives 2010.
        if (dtDocETxt.getText().toString().length() < 10){

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                    .setMessage("DATA DO DOCUMENTO INVÁLIDA!")
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

            return;
        }

        int dtDocYear = Integer.parseInt(dtDocETxt.getText().toString().substring(6));

        Calendar now = Calendar.getInstance();

        int currentYear = now.get(Calendar.YEAR);

        // With current year Y, document years Y-100 through Y pass, while Y+1 or Y-101 set the
        // error message.
        if (dtDocETxt.getText().toString().length() < 10 ||
                dtDocYear < currentYear - 100 || dtDocYear > currentYear) {
            message = "DATA DO DOCUMENTO INVÁLIDA!";
        }else{
            newUser.setDocEmission(dtDocETxt.getText().toString());
        }

        if (cpf1ETxt.getText().toString().length() < 2){
            message = "CPF INVÁLIDO!";
        }else{
            newUser.setCPF(cpf1ETxt.getText().toString());
        }

        if (dtBornETxt.getText().toString().length() < 10){

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                    .setMessage("DATA DE NASCIMENTO INVÁLIDA!")
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

            return;
        }

        // Same year window as the document date, applied to the birth year.
        int dtBornYear = Integer.parseInt(dtBornETxt.getText().toString().substring(6));

        if (dtBornETxt.getText().toString().length() < 2 ||
                dtBornYear < currentYear - 100 || dtBornYear > currentYear) {
            message = "DATA DE NASCIMENTO INVÁLIDA!";
        }else{
            newUser.setBirthDate(dtBornETxt.getText().toString());
        }

        if (countrySpin != null) {
            // Position 0 is the hint entry, so a spinner with nothing chosen stops here; -1 would
            // mean no item at all.
            if (this.countrySpin.getSelectedItemPosition() <= 0) {

                Util.alert(this, new AlertDialog.Builder(this)
                        .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage("SELECIONE UM PAÍS VÁLIDO")
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                return;
            }

            String selectedCountry = this.countrySpin.getSelectedItem().toString();

            // A case-insensitive name match picks the first country; with no match, CountryID
            // stays unset.
            for (int i = 0; i < _countries.size(); i++) {
                if (_countries.get(i).getName().equalsIgnoreCase(selectedCountry)) {
                    newUser.setCountryID(_countries.get(i).getID());
                    break;
                }
            }
        }

        if (documentSpin != null) {
            // Only the spinner position is checked here.
            if (this.documentSpin.getSelectedItemPosition() <= 0) {

                Util.alert(this, new AlertDialog.Builder(this)
                        .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage("SELECIONE UM DOCUMENTO VÁLIDO")
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                return;
            }
        }

        if (emailETxt.getText().toString().length() < 2){
            message = "E-MAIL INVÁLIDO!";
        }else if (!emailETxt.getText().toString().equals(emailConfirmETxt.getText().toString())){
            message = "OS E-MAILS NÃO COINCIDEM!";
        }else{
            newUser.setEmail(emailETxt.getText().toString());
        }

        // End of the first pass: the personal data must pass before any address or phone field is
        // read.
        if (message != null) {

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(message)
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

            return;
        }

        // The opt-in box maps to S when checked and N otherwise.
        newUser.setSendEmail(boxOptIn.isChecked() ? "S" : "N");

        // Fixed values sent with every registration.
        newUser.setSendToLoginUnico("TRUE");

        newUser.setPcd("");
        newUser.setvSource("A");

        // Stored before the address checks, so the session holds it even when a later check
        // returns.
        session().put("NewCustomer", newUser);

        if (session().containsKey("NewCustomer")) {

            // _prefix comes only from a successful CEP lookup, so a form without one stops here.
            if (_prefix == null || _prefix.equals("")) {

                Util.alert(this, new AlertDialog.Builder(this)
                        .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage("Por favor, valide o seu Prefixo")
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                return;
            }

            // The first prefix whose symbol or name equals _prefix wins. With no match, or no list
            // because its request failed, PrefixID stays unset.
            for (int i = 0; _prefixes != null && i < _prefixes.size(); i++) {

                if (_prefix.equals(_prefixes.get(i).getPrefixSymbol()) || _prefix.equals(_prefixes.get(i).getPrefixName())) {
                    newUser.setPrefixID(_prefixes.get(i).getPrefixID());
                    break;
                }
            }

            // A masked CEP has nine characters, as in 12345-678. The address needs at least five
            // characters and the number at least one.
            if (cepETxt.getText().toString().length() < 9){
                message = res.getString(R.string.ADRESS_ZIP_ERROR);
            }else{
                newUser.setZipCode(cepETxt.getText().toString());
            }

            if (editAddress.getText().toString().length() < 5){
                message = res.getString(R.string.ADRESS_ADDRESS_ERROR);
            }else{
                newUser.setAddress(editAddress.getText().toString());
            }

            if (numberETxt.getText().toString().length() < 1){
                message = res.getString(R.string.ADRESS_NUMBER_ERROR);
            }else{
                newUser.setNumber(numberETxt.getText().toString());
            }


            // The complement is optional and taken as typed, even when empty.
            newUser.setComplement(complementETxt.getText().toString());

            String selectedState = editState.getText().toString();


            // The state text must equal a StateSymbol exactly; with no match, StateID stays unset.
            for (int i = 0; i < _states.size(); i++) {

                if (selectedState.equals(_states.get(i).getStateSymbol())) {
                    newUser.setStateID(_states.get(i).getStateID());
                    break;
                }
            }

            if (cityETxt.getText().toString().length() < 2){
                message = res.getString(R.string.ADRESS_CITY_ERROR);
            }else{
                newUser.setCity(cityETxt.getText().toString());
            }

            if (neighborhoodETxt.getText().toString().length() < 2){
                message = res.getString(R.string.ADRESS_NEIGHBORHOOD_ERROR);
            }else{
                newUser.setNeighborhood(neighborhoodETxt.getText().toString());
            }

            if (editPrefixFixo.getText().toString().length() < 2){
                message = "DDD INVÁLIDO";
            }else{
                newUser.setPhoneResPrefix(editPrefixFixo.getText().toString());
            }


            if (editFixo.getText().toString().length() < 2){
                message = "NÚMERO FIXO INVÁLIDO";
            }else{
                newUser.setPhoneResNumber(editFixo.getText().toString());
            }

            if (editPrefixCelular.getText().toString().length() < 2){
                message = "DDD INVÁLIDO";
            }else{
                newUser.setPhoneCelPrefix(editPrefixCelular.getText().toString());
            }


            if (editCelular.getText().toString().length() < 2){
                message = "NÚMERO CELULAR INVÁLIDO";
            }else{
                newUser.setPhoneCelNumber(editCelular.getText().toString());
            }

            // Second pass: the last failing address or phone check supplies the message.
            if (message != null) {

                Util.alert(this, new AlertDialog.Builder(this)
                        .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                        .setMessage(message)
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                return;
            }
        }

        // The commercial fields are sent empty or zero, together with a fixed customer type ID.
        newUser.setCompanyName("");
        newUser.setOccupation("");
        newUser.setPrefixIDCom(0L);
        newUser.setAddressCom("");
        newUser.setNumberCom("");
        newUser.setComplementCom("");
        newUser.setNeighborhoodCom("");
        newUser.setCityCom("");
        newUser.setStateIDCom(0L);
        newUser.setZipCodeCom("");
        newUser.setCustomerTypeID(44L);
        newUser.setPhoneComPrefix("");
        newUser.setPhoneComNumber("");
        newUser.setPhoneComRamal("");

        // Runs on a worker thread; on success it continues into changePassword.
        createNewCustomer(newUser);

    }

    /**
     * Resets the password for the CPF on a worker thread. After a registration (_newUser true), it
     * opens ForgotPasswordSendEmailActivity with the extra newUser=newUserTrue. Otherwise it saves
     * the returned email under "forgotCustomerEmail" and opens the same screen with the extra changePassword.
     */
    private void changePassword(final String cpfUser) {

        // createNewCustomer leaves its indicator up on success; the hideLoading at the end of this
        // thread is what takes it down.
        showLoading();

        // One Intent serves both outcomes; only the extras added below differ.
        final Intent intentNewUser = new Intent(UserRegisterActivity.this, ForgotPasswordSendEmailActivity.class);


        new Thread(new Runnable() {

            @Override
            public void run() {

                final Resources res = getResources();
                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();

                try {
                    // The CPF is passed as the field held it, mask included.
                    final NewPassword result = soap.resetPassword(cpfUser);

                    if (result.getStatus().compareTo("OK") == 0) {

                        if (_newUser) {// cria novo usuario e reseta senha

                            intentNewUser.putExtra("newUser", "newUserTrue");

                            // Cleared before leaving, so a later reset from the CPF-found dialog
                            // uses the email branch.
                            _newUser = false;

                            startActivity(intentNewUser);
                        }else{

                            session().put("forgotCustomerEmail", result.getEmail());
                            startActivity(intentNewUser.putExtra("changePassword", "changePasswordTrue"));

                        }

                    } else {
                        // One specific moreInfo text is shown as it is; any other failure shows
                        // the message field.
                        if(result.getMoreInfo().compareTo("Usuário não existe ou Inválido") == 0) {

                        Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(result.getMoreInfo())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                        else {
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(result.getMessage())
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    // exibe a mensagem de erro do sistema
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }

                // Runs after success, failure and exceptions alike.
                hideLoading();

            }
        }).start();
    }

    /**
     * Second link of the load chain, started by onGetStatesResult. It leaves the indicator up on
     * success so that getPrefix can finish it.
     */
    private void getCoutries() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                final Resources res = getResources();
                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();

                try {

                    final Countries result = soap.getCountryListNoToken();

                    if (result.getStatus().compareTo("OK") == 0) {

                        onGetCoutriesResult(result);

                    } else {

                        // Token errors offer a logout through onLogoutClick from the OK button.
                        if (result.getCode().compareTo("INVALID_TOKEN") == 0 || result.getCode().compareTo("EXPIRED_TOKEN") == 0) {// auth
                            // failure

                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            onLogoutClick();

                                        }
                                    }));

                        } else {

                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                        }
                        hideLoading();
                    }

                } catch (UnknownHostException e) {
                    // Unknown-host and SSL failures get their own network messages; every other
                    // exception gets the generic one.
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();

                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                    hideLoading();
                }

            }
        }).start();
    }

    /**
     * Runs on the worker thread. It builds the lists there, posts the spinner setup to the UI
     * thread and then starts getPrefix.
     */
    private void onGetCoutriesResult(final Countries result) {

        // A new Vector built from the response replaces any earlier list.
        _countries = new Vector<>(result.getCountries());

        _documentTypes = new Vector<>();

        // ID 0 marks the hint entry; the real document types use IDs 1 to 3.
        DocumentType defaultItem = new DocumentType();

        defaultItem.setDescription("Tipo de Documento de identificação");
        defaultItem.setID(0);

        DocumentType rg = new DocumentType();

        rg.setDescription("RG(REGISTRO GERAL)");
        rg.setID(1);

        DocumentType passporte = new DocumentType();

        passporte.setDescription("PP(PASSAPORTE)");
        passporte.setID(2);

        DocumentType rne = new DocumentType();

        rne.setDescription("RNE(REGISTRO NACIONAL DE ESTRANGEIRO)");
        rne.setID(3);

        _documentTypes.add(defaultItem);
        _documentTypes.add(rg);
        _documentTypes.add(passporte);
        _documentTypes.add(rne);


        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The overrides give the adapter the size of _countries and report which entries
                // have an ID above 0.
                HintArrayAdapter<String> adapter = new HintArrayAdapter<String>(UserRegisterActivity.this, 0) {

                    @Override
                    public int arraySize() {
                        return _countries.size();
                    }

                    @Override
                    public boolean arrayItemCheck(int index) {
                        return _countries.get(index).getID() > 0;
                    }
                };

                // The hint takes position 0 and the names start from _countries[1], so spinner
                // position i matches _countries[i] for i from 1.
                adapter.add("País de Nascimento");

                for (int i = 1, j = _countries.size(); i < j; i++) {
                    adapter.add(_countries.get(i).getName());
                }

                countrySpin.setAdapter(adapter);
                countrySpin.setSelection(0);

                HintArrayAdapter<String> adapterDoc = new HintArrayAdapter<String>(UserRegisterActivity.this, 0) {

                    @Override
                    public int arraySize() {
                        return _documentTypes.size();
                    }

                    @Override
                    public boolean arrayItemCheck(int index) {
                        return _documentTypes.get(index).getID() > 0;
                    }
                };

                // All four document types go in, the hint included, so each position matches its
                // _documentTypes index.
                for (int i = 0, j = _documentTypes.size(); i < j; i++) {

                    adapterDoc.add(_documentTypes.get(i).getDescription());

                }

                documentSpin.setAdapter(adapterDoc);
                documentSpin.setSelection(0);
            }
        });

        // Called right after the UI work is posted, so the prefix request may start before the
        // spinners are filled.
        getPrefix();
    }

    /**
     * Last link of the chain; the hideLoading at the end runs on every outcome.
     */
    private void getPrefix() {

        final Resources res = getResources();
        new Thread(new Runnable() {

            @Override
            public void run() {

                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
                try {
                    final Prefixes result = soap.getPrefixListNoToken();
                    if (result.getStatus().compareTo("OK") == 0) {
                        onGetPrefixResult(result);
                    } else {
                        if (result.getCode().compareTo("INVALID_TOKEN") == 0 || result.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            // exibe a mensagem de invalidToken ou expiredToken
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                        }
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                }
                hideLoading();
            }
        }).start();
    }

    /**
     * Orders the prefixes by ID with three IDs pulled to the front, then hides the indicator that
     * getStates showed.
     */
    private void onGetPrefixResult(Prefixes result) {

        _prefixes = new Vector<>(result.getPrefixes());
        // para a ordenação, os IDs 10/87/0 passam temporariamente a -1/-2/-3 e ficam no início da lista
        for (Prefix prefix : _prefixes) {

            // Example: IDs 5, 10, 0, 87, 3 become 5, -1, -3, -2, 3. They sort to -3, -2, -1, 3, 5
            // and are restored as 0, 87, 10, 3, 5.
            if (prefix.getPrefixID() == 10) {

                prefix.setPrefixID(-1);

            }else if (prefix.getPrefixID() == 87) {

                prefix.setPrefixID(-2);

            }else if (prefix.getPrefixID() == 0) {

                prefix.setPrefixID(-3);

            }
        }

        // Sorts ascending by ID; Collections.sort is stable, so equal IDs keep the server's order.
        Collections.sort(_prefixes, new Comparator<Prefix>() {

            @Override
            public int compare(final Prefix lhs, final Prefix rhs) {

                if (lhs.getPrefixID() > rhs.getPrefixID()) {
                    return 1;
                } else if (lhs.getPrefixID() < rhs.getPrefixID()) {
                    return -1;

                } else {
                    return 0;
                }
            }
        });
        // após a ordenação, voltar para os IDs originais

        for (Prefix prefix : _prefixes) {

            if (prefix.getPrefixID() == -1) {

                prefix.setPrefixID(10);

            }else if (prefix.getPrefixID() == -2) {

                prefix.setPrefixID(87);

            }else if (prefix.getPrefixID() == -3) {

                prefix.setPrefixID(0);

            }
        }
        hideLoading();
    }

    /**
     * First link of the chain: shows the indicator, fetches the states and, on success, moves on
     * to the countries without hiding it.
     */
    private void getStates() {

        showLoading();

        new Thread(new Runnable() {

            @Override
            public void run() {

                final Resources res = getResources();
                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
                try {

                    final States result = soap.getStateListNoToken();

                    if (result.getStatus().compareTo("OK") == 0) {

                        onGetStatesResult(result);

                    } else {
                        if (result.getCode().compareTo("INVALID_TOKEN") == 0 || result.getCode().compareTo("EXPIRED_TOKEN") == 0) {// auth
                            // failure
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                        }
                        hideLoading();
                    }

                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();

                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                    hideLoading();
                }
            }
        }).start();
    }

    /**
     * Continues the chain only on success, so a failure here leaves the countries and prefixes
     * unloaded.
     */
    private void onGetStatesResult(final States result) {

        _states = new Vector<>(result.getStates());

        session().put("cotacaoStateList", _states);

        getCoutries();
    }

    /**
     * Reads the field on the calling thread and rejects fewer than nine characters, then queries
     * validateZipCodeNoToken on a worker thread.
     */
    private void validateZip() {
        final String zip = cepETxt.getText().toString();
        final Resources res = getResources();

        if (zip.length() < 9) {

            Util.alert(this, new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.ADRESS_ZIP_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

            return;
        }

        showLoading();

        new Thread(new Runnable() {

            @Override
            public void run() {

                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
                try {
                    final ZipCodes result = soap.validateZipCodeNoToken(zip);
                    if (result.getStatus().compareTo("OK") == 0) {
                        onValidateZipResult(result);
                    } else {
                        // Token errors offer a logout; other errors show the server's message.
                        if (result.getCode().compareTo("INVALID_TOKEN") == 0 || result.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }
                // Hides the indicator on every outcome.
                hideLoading();
            }
        }).start();
    }

    /**
     * Uses only the first returned ZipCode; a null entry leaves the fields and _prefix as they
     * were. The views are updated on the UI thread.
     */
    private void onValidateZipResult(ZipCodes result) {

        final ZipCode zip = result.getZipCode(0);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (zip != null) {

                    _prefix = zip.getPrefix();

                    editAddress.setText(zip.getAddress());
                    editState.setText(zip.getState());
                    cityETxt.setText(zip.getCity());
                    neighborhoodETxt.setText(zip.getNeighborhood());
                }

            }
        });

    }

    /**
     * Sends the NewCustomer on a worker thread. On OK it sets _newUser and calls changePassword;
     * each failure path hides the indicator itself.
     */
    private void createNewCustomer(final NewCustomer newCustomer) {

        showLoading();

        final Resources res = getResources();

        new Thread(new Runnable() {

            @Override
            public void run() {

                final WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();

                try {

                    // The result has the same CustomerValidate type as the CPF check, carrying a
                    // status, code and message.
                    final CustomerValidate result = soap.createNewCustomer(newCustomer);

                    if (result.getStatus().compareTo("OK") == 0) {

                        _newUser = true;

                        changePassword(newCustomer.getCPF());

                    } else {

                        if (result.getCode().compareTo("INVALID_TOKEN") == 0 || result.getCode().compareTo("EXPIRED_TOKEN") == 0) {// auth
                            // failure

                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            onLogoutClick();

                                        }
                                    }));

                            hideLoading();
                        } else {

                            // This code gets a fixed local message instead of the server's.
                            if(result.getCode().equalsIgnoreCase("CUSTOMER_DATA_RF_INVALID")){
                                Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                        .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                        .setMessage("Os dados fornecidos não correspondem aos que estão cadastrados junto à Receita Federal. Por favor, tente novamente ou entre em contato com a Mesa de Câmbio (0000-0000).")
                                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                                hideLoading();

                            }else{
                            Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(result.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                            hideLoading();
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Util.alert(UserRegisterActivity.this, new AlertDialog.Builder(UserRegisterActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                    hideLoading();
                }
            }
        }).start();
    }

    /**
     * Hides the soft keyboard for the activity's window, and does nothing when the activity,
     * window, decor view or service is missing.
     */
    private static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
}
