/*
 * Runs the delivery-address step of an online store purchase. It loads the customer's saved
 * addresses and the state list from a SOAP service on background threads and shows up to two
 * address rows. Picking a row validates that address's zip code, which either fills the date and
 * time spinners from the returned delivery dates or empties them and stores empty session
 * overrides. Continue sends the chosen address, slot and receiver data for a second validation,
 * warns about any price difference, then opens the card-data or purchase-details screen. Steps
 * share the session map and _operationDeliveryArray, so a zip must be validated before Continue
 * can send anything.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.onlineStore.payment.PurchaseDetailsActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataCardsDataActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Address;
import org.tempuri.model.DeleteAddress;
import org.tempuri.model.DeliveryDate;
import org.tempuri.model.OperDelivery;
import org.tempuri.model.OperValidateDelivery;
import org.tempuri.model.State;
import org.tempuri.model.States;
import org.tempuri.model.ZipCode;
import org.tempuri.model.ZipCodes;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Each web call runs on its own new Thread; results reach views through runOnUiThread or through
 * helpers such as Util.alert and showError that are handed this activity.
 */
public class SelectAddressActivity extends CotacaoActivity {

    /**
     * Holds the delivery period texts built by localValidateOperationDelivery from the first
     * delivery date's period flags, so it has between zero and three entries; onContinueClick maps
     * the chosen text back to a period value.
     */
    @BindView(R.id.timeSpin)
    Spinner timeSpin;

    /**
     * Holds the delivery dates of the validated zip; validateZip clears its adapter for a zip that
     * comes back without dates.
     */
    @BindView(R.id.dateSpin)
    Spinner dateSpin;

    /**
     * Second address row, shown only when getOperDelivery returns at least two addresses.
     */
    @BindView(R.id.addressLayout2)
    LinearLayout addressLayout2;

    /**
     * Divider above the second row; getOperDelivery hides and shows it together with
     * addressLayout2.
     */
    @BindView(R.id.address2Separator)
    FrameLayout address2Separator;

    /**
     * The two radio buttons are not in a group; every row and button click handler checks one and
     * unchecks the other by hand.
     */
    @BindView(R.id.addressRadioBtn)
    RadioButton addressRadioBtn;

    @BindView(R.id.addressRadioBtn2)
    RadioButton addressRadioBtn2;

    /**
     * Extra receiver fields; their visibility is toggled together with _customerWillReceive.
     */
    @BindView(R.id.otherReceiverLayout)
    LinearLayout otherReceiverLayout;

    /**
     * Set to respond to link taps once an address with delivery dates has been validated.
     */
    @BindView(R.id.txtOtherReceiverSubText)
    TextView txtOtherReceiverSubText;

    /**
     * Sent as the receiver name on Continue even when the receiver fields are hidden.
     */
    @BindView(R.id.txtReceiverName)
    EditText txtReceiverName;

    /**
     * Sent as the delivery remarks on Continue.
     */
    @BindView(R.id.txtRemarkss)
    EditText txtRemarkss;

    /**
     * cel1 to cel4 show the first address: nickname, street line, district line and zip line.
     */
    @BindView(R.id.cel1)
    TextView cel1;

    /**
     * cel12 to cel42 show the same four lines for the second address.
     */
    @BindView(R.id.cel12)
    TextView cel12;

    @BindView(R.id.cel2)
    TextView cel2;

    @BindView(R.id.cel22)
    TextView cel22;

    @BindView(R.id.cel3)
    TextView cel3;

    @BindView(R.id.cel32)
    TextView cel32;

    @BindView(R.id.cel4)
    TextView cel4;

    @BindView(R.id.cel42)
    TextView cel42;

    /**
     * Edit action for the second address; its listener is attached only when exactly two addresses
     * are loaded.
     */
    @BindView(R.id.cel52)
    TextView cel52;

    /**
     * Delete action for the second address, confirmed by a dialog before deleteAddressWS runs.
     */
    @BindView(R.id.cel62)
    TextView cel62;

    /**
     * Number of saved addresses from the last getOperDelivery result; at 2 the add action shows a
     * limit message instead of opening the form.
     */
    private int addressCount;
    /**
     * Read from the session string "cardsDataCount" by both validation calls; 0 sends the user to
     * purchase details, any other value to the traveler card-data screen.
     */
    private int cardsDataCount;
    /**
     * Makes onStart run init once per activity instance, so coming back from another screen keeps
     * the loaded addresses and chosen values.
     */
    private boolean _init = false;
    /**
     * Sent as the customer-receives flag: "S" while the receiver fields are hidden, "N" while they
     * are shown.
     */
    private String _customerWillReceive = "S";
    /**
     * Filled on the getOperDelivery worker thread; the row click handlers read index 0 and 1 and
     * the edit action passes index 1 on.
     */
    private Vector<Address> _addresses;
    /**
     * State list from getStates, used to turn an address's state symbol into the numeric state ID
     * sent to the service.
     */
    private Vector<State> _states;
    /**
     * Address fields kept as strings in a fixed order: prefix ID, street, number, complement,
     * district, zip, state ID, city, sedex flag, delivery value, delivery agency. onContinueClick
     * reads indexes 0 to 10 and parses 0, 6, 9 and 10 back to numbers.
     */
    private String[] _operationDeliveryArray;
    /**
     * The three period values come from the first delivery date with the text "anyType{}" removed,
     * so an empty server field becomes "".
     */
    private String _morningPeriod;
    private String _afternoonPeriod;
    private String _fullPeriod;
    /**
     * Scratch title and message handed to showError; worker threads and the UI thread all write
     * them.
     */
    private String errorMessage;
    private String errorTitle;

    /**
     * Set in onCreate, before any worker thread that reads strings from it is started.
     */
    private Resources res;

    /**
     * Allows a new address only while fewer than two are loaded.
     */
    @OnClick(R.id.addNewAddressTxt)
    public void onAddNewAddressTxtClick() {
        if (addressCount >= 2) {
            errorTitle = res.getString(R.string.ALERT_TITLE_ATENTION);
            errorMessage = res.getString(R.string.ADDRESS_LIMIT);
            showError(errorTitle, errorMessage, this);
        } else {
            // Removing "editAddress" makes the address form open for a new address; the cel52
            // action stores the second address under this key to edit it instead.
            session().remove("editAddress");
            pushActivity(AdressActivity.class);
        }
    }

    /**
     * Toggles the extra receiver fields and keeps _customerWillReceive in step with what is shown.
     */
    @OnClick(R.id.otherPersonToReceiveTxt)
    public void onOtherPersonToReceiveTxtClick() {
        if (otherReceiverLayout.getVisibility() == View.VISIBLE) {
            _customerWillReceive = "S";
            otherReceiverLayout.setVisibility(View.GONE);
        } else {
            _customerWillReceive = "N";
            otherReceiverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the first row selects it and validates its zip, which fills the spinners and
     * _operationDeliveryArray for Continue.
     */
    @OnClick(R.id.addressLayout1)
    public void onAddressLayout1Click() {
        addressRadioBtn.setChecked(true);
        addressRadioBtn2.setChecked(false);
        validateZip(_addresses.get(0));
    }

    /**
     * Same as the first row but for the address at index 1.
     */
    @OnClick(R.id.addressLayout2)
    public void onAddressLayout2Click() {
        addressRadioBtn2.setChecked(true);
        addressRadioBtn.setChecked(false);
        validateZip(_addresses.get(1));
    }

    /**
     * Radio buttons repeat their row's action, so a tap on either starts a zip validation.
     */
    @OnClick(R.id.addressRadioBtn)
    public void onAddressRadioBtnClick() {
        addressRadioBtn.setChecked(true);
        addressRadioBtn2.setChecked(false);
        validateZip(_addresses.get(0));
    }

    @OnClick(R.id.addressRadioBtn2)
    public void onAddressRadioBtn2Click() {
        addressRadioBtn.setChecked(false);
        addressRadioBtn2.setChecked(true);
        validateZip(_addresses.get(1));
    }

    /**
     * Continue starts the final delivery validation.
     */
    @OnClick(R.id.continueBtn)
    public void onContinueBtnClick() {
        onContinueClick();
    }

    /**
     * Fills navigation bar slot 1 with a back button and slot 2 with the title; any other slot
     * gets no view.
     */
    @Override
    protected View getSlotElement(int index) {
        if (index == 1) {
            return createNavBarBackButton();
        } else if (index == 2) {
            TextView title = createNavBarTitle();
            title.setText("ENDEREÇO");
            return title;
        }
        return null;
    }

    /**
     * Binds the views before res is set, so both are ready before onStart starts the first worker
     * threads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_activity);
        ButterKnife.bind(this);

        res = getResources();
    }

    /**
     * init runs here rather than in onCreate, and the _init flag keeps later starts from
     * reloading.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!_init) {
            init();
        }
    }

    /**
     * Resets the address count, clears session overrides, then starts the state and address loads.
     */
    private void init() {
        _init = true;

        addressCount = 0;

        // Clears stale values. onContinueClick prefers these session keys over the spinners, and
        // validateZip sets them only for zips without a date list and removes them otherwise.
        session().remove("DeliveryTime");
        session().remove("DeliveryDate");

        // The two loads run on separate threads with no order between them, and each shows the
        // loading indicator.
        setPaginationPosition();
        getStates();
        getOperDelivery();
    }

    /**
     * Loads the saved addresses for the current operation, sets the row visibility and texts, and
     * wires the second row's edit and delete actions.
     */
    private void getOperDelivery() {
        showLoading();

        Thread thread = new Thread(() -> {
            WsCambioCotacaoSoap cambioSoap = new WsCambioCotacaoSoap();

            try {
                // An operation ID missing from the session is sent as 0.
                long opeId = session().containsKey("OpeID") ? (long) session().get("OpeID") : 0;
                String userName = Util.getDataWithKey(this, "USER_DEFAULT_LOGIN_BK");
                String password = Util.getDataWithKey(this, "USER_DEFAULT_TOKEN");

                OperDelivery soapResult = cambioSoap.getOperDelivery(opeId, userName, password);
                // Any status other than "OK" is handled by the error-code branch below.
                if (soapResult.getStatus().compareTo("OK") == 0) {

                    runOnUiThread(() -> {
                        // Fewer than two addresses hide the second row, and none hides the first
                        // too, so no row is offered without its address.
                        if (soapResult.getAddresses().size() < 2) {
                            addressLayout2.setVisibility(View.GONE);
                            address2Separator.setVisibility(View.GONE);
                        } else {
                            addressLayout2.setVisibility(View.VISIBLE);
                            address2Separator.setVisibility(View.VISIBLE);

                        }
                        findViewById(R.id.addressLayout1).setVisibility(soapResult.getAddresses().isEmpty() ? View.GONE : View.VISIBLE);
                    });


                    // The address list is stored on the worker thread after the visibility update
                    // has been posted, so the click handlers see it once this point is reached.
                    _addresses = soapResult.getAddresses();
                    addressCount = _addresses.size();
                    // Reports an error when the list is empty; the rows were already hidden above.
                    checkAddresses();
                    // A null first address leaves the first row's text as it was.
                    Address address = soapResult.getAddresse(0);
                    if (address != null) {
                        runOnUiThread(() -> {
                            cel1.setText(address.getNickName());
                            cel2.setText(String.format("%s, %s - %s", address.getAddress(), address.getNumber(), address.getComplement()));
                            cel3.setText(String.format("%s - %s - %s", address.getNeighborhood(), address.getCity(), address.getState()));
                            cel4.setText(String.format("CEP: %s", address.getZipCode()));

                            // Edit and delete are wired only for exactly two addresses, so the
                            // second row's actions do nothing otherwise.
                            if(soapResult.getAddresses().size() == 2)
                            {
                                Address address2 = soapResult.getAddresse(1);

                                // Passes the second address to the form through the session under
                                // "editAddress".
                                cel52.setOnClickListener((View view) -> {
                                    session().put("editAddress", _addresses.get(1));
                                    pushActivity(AdressActivity.class);
                                });

                                // Deletion needs a confirmation tap; cancel closes the dialog
                                // without a call.
                                cel62.setOnClickListener((View view) -> {
                                    Util.alert(this, new AlertDialog.Builder(this)
                                            .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                            .setMessage(res.getString(R.string.ADDRESS_SURE_DELETE_MSG))
                                            .setPositiveButton(res.getString(R.string.ALERT_OK_BUTTON), (dialog, which) -> deleteAddressWS())
                                            .setNegativeButton(res.getString(R.string.ALERT_CANCEL_BUTTON), null));
                                });


                                // Texts use the same formats as the first row, for example
                                // "Street, 10 - Apt 2" and "CEP: zip".
                                if (address2 != null) {
                                    cel12.setText(address2.getNickName());
                                    cel22.setText(String.format("%s, %s - %s", address2.getAddress(), address2.getNumber(), address2.getComplement()));
                                    cel32.setText(String.format("%s - %s - %s", address2.getNeighborhood(), address2.getCity(), address2.getState()));
                                    cel42.setText(String.format("CEP: %s", address2.getZipCode()));
                                }
                            }
                        });
                    }
                } else {
                    // An invalid or expired token gets a dialog whose OK logs the user out; other
                    // failure codes show the server message.
                    if ((soapResult.getCode().compareTo("INVALID_TOKEN") == 0) || (soapResult.getCode().compareTo("EXPIRED_TOKEN") == 0)) {
                        Util.alert(this, new AlertDialog.Builder(this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(soapResult.getMessage())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), (dialog, which) -> onLogoutClick()));
                    } else {
                        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                        errorMessage = soapResult.getMessage();
                        showError(errorTitle, errorMessage, this);
                    }
                }
            } catch (UnknownHostException e) {
                // Network failures are split into no host, lost secure connection and any other
                // exception, each with its own message.
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Sem conexão com a rede";
                showError(errorTitle, errorMessage, this);
            } catch (SSLException e) {
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Perda de conexão com a rede";
                showError(errorTitle, errorMessage, this);
            } catch (Exception e) {
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);
                showError(errorTitle, errorMessage, this);
                e.printStackTrace();
            }
            // Reached after the success path and after each catch, so the loading indicator is
            // hidden whatever the outcome.
            hideLoading();
        });

        thread.start();
    }

    /**
     * Runs on the validateZip worker thread after onValidateZipResult has stored the zip data in
     * the session. It sends a first validation without date or time, builds
     * _operationDeliveryArray for Continue, and fills the date and time spinners.
     */
    private void localValidateOperationDelivery(Address address) {
        long stateID = 0;
        // The whole list is scanned and the last state whose symbol matches wins; with no match
        // the state ID stays 0.
        for (int i = 0; i < _states.size(); i++) {
            if (_states.elementAt(i).getStateSymbol().equalsIgnoreCase(address.getState())) {
                stateID = _states.elementAt(i).getStateID();
            }
        }

        // Seventeen slots are made but only 0 to 10 are filled; onContinueClick reads no further.
        String[] deliveryArray = new String[17];

        // Copies the session vectors that onValidateZipResult stored just before this call, so the
        // reads below work on a stable list.
        Vector deliveryDates = new Vector((Vector) session().get("DeliveryDates"));
        Vector zipCodes = new Vector((Vector) session().get("ZipCodes"));

        // Delivery is charged only when the zip's charge flag is "S", using the first date's
        // value; for example flag "N" sends 0.0.
        double deliveryValue = (session().get("DeliveryCharge").toString().equalsIgnoreCase("S")) ? ((DeliveryDate) deliveryDates.get(0)).getDeliveryValue() : 0;

        // This call checks the address and prices without a date, time or receiver, and affiliate
        // 0. It runs on its own thread, so its price alert can come after the spinners are filled.
        validateOperationDelivery("CUSTOMER_ADDRESS", Long.parseLong(address.getPrefixID() + ""), address.getAddress(), address.getNumber(),
                address.getComplement(), address.getNeighborhood(), address.getZipCode(), stateID, address.getCity(),
                ((ZipCode) zipCodes.get(0)).getSedex(), deliveryValue, ((DeliveryDate) deliveryDates.get(0)).getDeliveryAgency(),
                "", "", "", "", "", 0);

        // Stores the values just sent, as strings, so Continue can resend the same address with
        // the chosen slot.
        deliveryArray[0] = String.valueOf(address.getPrefixID());
        deliveryArray[1] = address.getAddress();
        deliveryArray[2] = address.getNumber();
        deliveryArray[3] = address.getComplement();
        deliveryArray[4] = address.getNeighborhood();
        deliveryArray[5] = address.getZipCode();
        deliveryArray[6] = String.valueOf(stateID);
        deliveryArray[7] = address.getCity();
        deliveryArray[8] = ((ZipCode) zipCodes.get(0)).getSedex();
        // Double.toString keeps a form that Double.parseDouble reads back in onContinueClick, for
        // example 15.0.
        deliveryArray[9] = Double.toString(deliveryValue);
        deliveryArray[10] = String.valueOf(((DeliveryDate) deliveryDates.get(0)).getDeliveryAgency());

        _operationDeliveryArray = deliveryArray;

        // Lets links inside the receiver sub text respond to taps. Set on the UI thread, as the
        // receiver fields may already be shown.
        runOnUiThread(() -> txtOtherReceiverSubText.setMovementMethod(LinkMovementMethod.getInstance()));

        // Each delivery date string becomes one spinner entry, in the order the service returned
        // them.
        int dataCount = deliveryDates.size();
        String[] dates = new String[dataCount];
        for (int i = 0; i < dataCount; i++) {
            dates[i] = ((DeliveryDate) deliveryDates.get(i)).getDeliveryDate();
        }
        final ArrayAdapter<String> dateSpinnerAdapter = new ArrayAdapter<>(this, R.layout.cotacao_spinner_item, dates);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dateSpin.setAdapter(dateSpinnerAdapter);
            }
        });

        // Period values and texts come only from the first delivery date, whichever date is later
        // chosen.
        _morningPeriod = ((DeliveryDate) deliveryDates.get(0)).getMorningPeriodValue().replace("anyType{}", "");
        _afternoonPeriod = ((DeliveryDate) deliveryDates.get(0)).getAfternoonPeriodValue().replace("anyType{}", "");
        _fullPeriod = ((DeliveryDate) deliveryDates.get(0)).getFullPeriodValue().replace("anyType{}", "");
        ArrayList<String> timeArray = new ArrayList<>();
        // A period is offered when its flag is "S"; for example morning "S", afternoon "N", full
        // "S" gives two entries, morning text then full text.
        if (((DeliveryDate) deliveryDates.get(0)).getMorningPeriod().equals("S"))
            timeArray.add(((DeliveryDate) deliveryDates.get(0)).getMorningPeriodText());
        if (((DeliveryDate) deliveryDates.get(0)).getAfternoonPeriod().equals("S"))
            timeArray.add(((DeliveryDate) deliveryDates.get(0)).getAfternoonPeriodText());
        if (((DeliveryDate) deliveryDates.get(0)).getFullPeriod().equals("S"))
            timeArray.add(((DeliveryDate) deliveryDates.get(0)).getFullPeriodText());
        final ArrayAdapter<String> timeSpinnerAdapter = new ArrayAdapter<>(this, R.layout.cotacao_spinner_item, timeArray);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeSpin.setAdapter(timeSpinnerAdapter);
            }
        });

        // A date kept in the session as "cotacaoDeliveryDate" is preselected when the new list
        // holds the same string; otherwise the spinner keeps its default.
        if (session().containsKey("cotacaoDeliveryDate")) {
            String currentDeliveryDate = (String) session().get("cotacaoDeliveryDate");
            for (int i = 0; i < dataCount; i++) {
                if (dates[i].compareTo(currentDeliveryDate) == 0) {
                    // Posted after the adapter above, so the selection is made on the UI thread
                    // once the dates are in.
                    final int selected = i;
                    runOnUiThread(() -> dateSpin.setSelection(selected));
                    break;
                }
            }
        }
    }

    /**
     * A negative position means the spinner has no selection, for example after validateZip
     * cleared its adapter. The click is then ignored without any message, unless validateZip
     * stored the empty date and time of an address delivered without a calendar.
     */
    private void onContinueClick() {
        if (dateSpin.getSelectedItemPosition() < 0 && !session().containsKey("DeliveryDate"))
            return;

        if (timeSpin.getSelectedItemPosition() < 0 && !session().containsKey("DeliveryTime"))
            return;

        // With no selection, String.valueOf turns the null item into "null", which the session
        // overrides below replace for zips without dates.
        String deliveryDate = String.valueOf(dateSpin.getSelectedItem());
        String deliveryTime = "";
        // Maps the fixed slot texts to the period values; a text that matches none of the three
        // sends an empty time.
        if (String.valueOf(timeSpin.getSelectedItem()).equalsIgnoreCase("DAS 09:00 AS 13:00"))
            deliveryTime = _morningPeriod;
        else if (String.valueOf(timeSpin.getSelectedItem()).equalsIgnoreCase("DAS 09:00 AS 18:00"))
            deliveryTime = _fullPeriod;
        else if (String.valueOf(timeSpin.getSelectedItem()).equalsIgnoreCase("DAS 14:00 AS 18:00"))
            deliveryTime = _afternoonPeriod;

        // Session values win over the spinners; validateZip stores them only as empty strings for
        // a zip without dates.
        if (session().containsKey("DeliveryDate"))
            deliveryDate = session().get("DeliveryDate").toString();
        if (session().containsKey("DeliveryTime"))
            deliveryTime = session().get("DeliveryTime").toString();

        // Holds the last validated address, which may differ from the row shown as checked if a
        // later validation failed.
        String[] operationDeliveryArray = _operationDeliveryArray;

        String receiverName = txtReceiverName.getText().toString();
        String remarks = txtRemarkss.getText().toString();

        // Needs localValidateOperationDelivery or validateZip to have run first, because
        // _operationDeliveryArray stays null until then. The parse calls at indexes 0, 6, 9 and 10
        // undo the String.valueOf and Double.toString done there.
        validateOperationDelivery2("CUSTOMER_ADDRESS", Long.parseLong(operationDeliveryArray[0]), operationDeliveryArray[1],
                operationDeliveryArray[2], operationDeliveryArray[3], operationDeliveryArray[4],
                operationDeliveryArray[5], Long.parseLong(operationDeliveryArray[6]), operationDeliveryArray[7],
                operationDeliveryArray[8], Double.parseDouble(operationDeliveryArray[9]),
                Long.parseLong(operationDeliveryArray[10]), deliveryDate, deliveryTime, _customerWillReceive, receiverName, remarks, 0);
    }

    /**
     * Background validation sent right after an address's zip check, without a delivery slot. It
     * shows no loading indicator itself but hides the one left up by validateZip on every path. On
     * success it only warns when the price went up and does not move to another screen.
     */
    private void validateOperationDelivery(String deliveryType, long prefixID, String address, String number, String complement, String neighborhood, String zipCode,
                                           long stateID, String city, String vSedex, double vDeliveryValue, long vDeliveryAgency,
                                           String vDeliveryDate, String vDeliveryTime, String vCustomerReceive, String vReceiverName, String vRemarks, long affiliateID) {
        // Throws if "cardsDataCount" is missing from the session or is not a number.
        cardsDataCount = Integer.valueOf(session().get("cardsDataCount").toString());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WsCambioCotacaoSoap cambioSoap = new WsCambioCotacaoSoap();

                try {
                    long opeId = 0;

                    if (session().containsKey("OpeID"))
                        opeId = (long) session().get("OpeID");

                    String userName = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_LOGIN_BK");
                    String password = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_TOKEN");

                    OperValidateDelivery soapResult = cambioSoap.validateOperDelivery(opeId, userName, password, deliveryType, prefixID, address, number,
                            complement, neighborhood, zipCode, stateID, city, vSedex, vDeliveryValue, vDeliveryAgency,
                            vDeliveryDate, vDeliveryTime, vCustomerReceive, vReceiverName, vRemarks, affiliateID);
                    if (soapResult.getStatus().compareTo("OK") == 0) {
                        hideLoading();
                        // A difference of zero or less gives no message.
                        if (soapResult.getDifference() > 0) {

                            // Computes the new total as whole cents. It strips leading spaces and
                            // all dots and commas from the session total and from the formatted
                            // difference, adds the digits as ints, then puts a dot two digits from
                            // the right. For example "1.234,56" and "10,00" give 123456 plus 1000,
                            // that is 124456, then "1244.56".
                            String delivery = session().get("totalWithIof") + "";

                            String deliveryLimpo = delivery.replaceAll("^\\s+","");
                            String mostrarValorTotalDeliveryDate = Util.formatCurrency(soapResult.getDifference()) + "";

                            String mostrarTaxas = mostrarValorTotalDeliveryDate.replaceAll("^\\s+","");

                            String primeiroLimpar = deliveryLimpo.replace(".", "").replace(",", "");//tirar os pontos e as virgulas deliveryLimpo
                            String segundoLimpae = mostrarTaxas.replace(".", "").replace(",", "");//tirar os pontos e as virgulas mostrarTaxas

                            // Digit strings above Integer.MAX_VALUE, or any other text left after
                            // stripping, make parseInt throw, and the generic catch then shows the
                            // service error message.
                            int primeiro = Integer.parseInt(primeiroLimpar);
                            int segundo = Integer.parseInt(segundoLimpae);

                            String resultado = String.valueOf(primeiro + segundo);

                            StringBuilder stringBuilder = new StringBuilder(resultado);
                            // A sum with fewer than two digits gives a negative offset, and insert
                            // throws into the generic catch.
                            int offset = stringBuilder.length() - 2;

                            stringBuilder.insert(offset, '.');

                            String money = stringBuilder.toString();

                            // The new total is parsed back and formatted again, so the alert shows
                            // both the increase and the total through Util.formatCurrency.
                            String message = "A sua taxa foi alterada em função da oscilação do câmbio e/ou alteração de localidade. Devido a isso, o valor total da operação aumentou em R$"+ Util.formatCurrency(soapResult.getDifference()) + " e o total da operação é de R$"+ Util.formatCurrency(Double.parseDouble(money)) + ".";
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_IMPORTANT))
                                    .setMessage(message)
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));


                        }
                    } else {
                        hideLoading();

                        // Token errors end in logout as in getOperDelivery; other failures only
                        // show the server message.
                        if ((soapResult.getCode().compareTo("INVALID_TOKEN") == 0) || (soapResult.getCode().compareTo("EXPIRED_TOKEN") == 0)) {
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            hideLoading();
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Final validation started by Continue with the chosen date, time, receiver and remarks. On
     * "OK" it goes to the next screen, after an OK tap on the price alert when the total rose.
     * Failures show a message and stay on this screen.
     */
    private void validateOperationDelivery2(String deliveryType, long prefixID, String address, String number, String complement, String neighborhood, String zipCode,
                                           long stateID, String city, String vSedex, double vDeliveryValue, long vDeliveryAgency,
                                            String vDeliveryDate, String vDeliveryTime, String vCustomerReceive, String vReceiverName, String vRemarks, long affiliateID) {
        // Shown here and hidden once at the end of the worker, after the branches and catches
        // below.
        showLoading();
        cardsDataCount = Integer.valueOf(session().get("cardsDataCount").toString());


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WsCambioCotacaoSoap cambioSoap = new WsCambioCotacaoSoap();

                try {
                    long opeId = 0;

                    if (session().containsKey("OpeID"))
                        opeId = (long) session().get("OpeID");

                    String userName = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_LOGIN_BK");
                    String password = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_TOKEN");

                    OperValidateDelivery soapResult = cambioSoap.validateOperDelivery(opeId, userName, password, deliveryType, prefixID, address, number,
                            complement, neighborhood, zipCode, stateID, city, vSedex, vDeliveryValue, vDeliveryAgency,
                            vDeliveryDate, vDeliveryTime, vCustomerReceive, vReceiverName, vRemarks, affiliateID);
                    if (soapResult.getStatus().compareTo("OK") == 0) {
                        // The total is computed the same way as in validateOperationDelivery, and
                        // the next screen opens only from the alert's OK button.
                        if (soapResult.getDifference() > 0) {

                            String delivery = session().get("totalWithIof") + "";

                            String deliveryLimpo = delivery.replaceAll("^\\s+","");
                            String mostrarValorTotalDeliveryDate = Util.formatCurrency(soapResult.getDifference()) + "";

                            String mostrarTaxas = mostrarValorTotalDeliveryDate.replaceAll("^\\s+","");

                            String primeiroLimpar = deliveryLimpo.replace(".", "").replace(",", "");//tirar os pontos e as virgulas deliveryLimpo
                            String segundoLimpae = mostrarTaxas.replace(".", "").replace(",", "");//tirar os pontos e as virgulas mostrarTaxas

                            int primeiro = Integer.parseInt(primeiroLimpar);
                            int segundo = Integer.parseInt(segundoLimpae);

                            String resultado = String.valueOf(primeiro + segundo);

                            StringBuilder stringBuilder = new StringBuilder(resultado);
                            int offset = stringBuilder.length() - 2;

                            stringBuilder.insert(offset, '.');

                            String money = stringBuilder.toString();

                            String message = "A sua taxa foi alterada em função da oscilação do câmbio e/ou alteração de localidade. Devido a isso, o valor total da operação aumentou em R$"+ Util.formatCurrency(soapResult.getDifference()) + " e o total da operação é de R$"+ Util.formatCurrency(Double.parseDouble(money)) + ".";
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_IMPORTANT))
                                    .setMessage(message)
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onValidateOperationDeliveryResult();
                                        }
                                    }));
                        } else {
                            // Without a price increase the next screen opens at once from the
                            // worker thread.
                            onValidateOperationDeliveryResult();
                        }
                    } else {

                        if ((soapResult.getCode().compareTo("INVALID_TOKEN") == 0) || (soapResult.getCode().compareTo("EXPIRED_TOKEN") == 0)) {
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }
                // Runs after every branch, including the catches that already hid the indicator.
                hideLoading();
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * cardsDataCount was read from the session by the validation call that led here.
     */
    private void onValidateOperationDeliveryResult() {
        if (cardsDataCount == 0)
            pushActivity(PurchaseDetailsActivity.class);
        else
            pushActivity(TravelerDataCardsDataActivity.class);
    }

    /**
     * Checks the address's zip with the service, then either prepares delivery without a calendar
     * or hands the returned dates to onValidateZipResult. Needs _states from getStates for the
     * no-date branch.
     */
    private void validateZip(Address address) {
        showLoading();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {


                WsCambioCotacaoSoap cambioSoap = new WsCambioCotacaoSoap();
                try {
                    long opeId = 0;

                    if (session().containsKey("OpeID"))
                        opeId = (long) session().get("OpeID");

                    String userName = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_LOGIN_BK");
                    String password = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_TOKEN");

                    // Only the zip code of the address is sent; the rest of the address is used
                    // after the reply.
                    ZipCodes soapResult = cambioSoap.validateZipCode(opeId, userName, password, address.getZipCode());
                    if (soapResult.getStatus().compareTo("OK") == 0) {

                        // A zip without delivery dates cannot offer a date or time slot, so both
                        // spinners are emptied. The address goes on without a charge or an agency.
                        if (soapResult.getDeliveryDates() == null) {
                            long stateID = 0;
                            // The last matching state symbol wins, and 0 is kept when none
                            // matches.
                            for (State s : _states)
                                if (s.getStateSymbol().equalsIgnoreCase(address.getState()))
                                    stateID = s.getStateID();
                            // Same order as in localValidateOperationDelivery, with delivery value
                            // and agency both "0", so Continue parses them as 0.0 and 0.
                            _operationDeliveryArray = new String[]{String.valueOf(address.getPrefixID()), address.getAddress(),
                                    address.getNumber(), address.getComplement(), address.getNeighborhood(), address.getZipCode(),
                                    String.valueOf(stateID), address.getCity(), soapResult.getZipCode(0).getSedex(), "0", "0"};
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The views are checked for null before the adapters are
                                    // cleared.
                                    if (dateSpin != null && timeSpin != null) {
                                        // Clearing the adapters leaves no selected item, so
                                        // onContinueClick depends on the session overrides stored
                                        // below.
                                        dateSpin.setAdapter(null);
                                        timeSpin.setAdapter(null);
                                        dateSpin.setSelection(0);
                                        timeSpin.setSelection(0);
                                    }
                                }
                            });

                            // Sedex flag "N" means the zip is outside the delivery area; no
                            // overrides are stored, so Continue does nothing for this address
                            // unless earlier overrides are still in the session.
                            if (soapResult.getZipCode(0).getSedex().equalsIgnoreCase("N")) {
                                hideLoading();
                                Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                        .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                        .setMessage("O endereço selecionado está fora de nossa área de entregas.\nPor favor, escolha outra localidade ou a loja mais próxima para retirada do pedido.")
                                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                            } else {
                                hideLoading();
                                Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                        .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                        .setMessage("Para este endereço a entrega será realizada em até 6 dias úteis.")
                                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                                // Empty date and time override the emptied spinners when the user
                                // continues, and onContinueClick lets them through.
                                session().put("DeliveryDate", "");
                                session().put("DeliveryTime", "");
                            }
                        } else {
                            // An address with dates sends its own; an earlier one's empty override goes.
                            session().remove("DeliveryDate");
                            session().remove("DeliveryTime");
                            // The loading indicator stays up on this path until
                            // validateOperationDelivery, started from
                            // localValidateOperationDelivery, hides it.
                            onValidateZipResult(soapResult, address);
                        }
                    } else {
                        hideLoading();

                        if ((soapResult.getCode().compareTo("INVALID_TOKEN") == 0) || (soapResult.getCode().compareTo("EXPIRED_TOKEN") == 0)) {
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            hideLoading();
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (Exception e) {
                    hideLoading();

                    e.printStackTrace();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Stores the zip's dates, zip entries, charge flag and the first date's agency in the session
     * for localValidateOperationDelivery and later screens. Indexing the first entry of both lists
     * throws when either is empty, which the validateZip catch reports.
     */
    private void onValidateZipResult(ZipCodes soapResult, Address address) {
        session().put("DeliveryDates", soapResult.getDeliveryDates());
        session().put("ZipCodes", soapResult.getZipCodes());
        session().put("DeliveryCharge", soapResult.getZipCodes().get(0).getDeliveryCharge());
        session().put("DeliveryAgency", soapResult.getDeliveryDates().get(0).getDeliveryAgency());

        localValidateOperationDelivery(address);
    }

    /**
     * Loads the state list into _states and the session; a failure shows a message, and zip
     * validation needs the list to be present.
     */
    private void getStates() {
        showLoading();

        Runnable callWS = new Runnable() {
            public void run() {
                WsCambioCotacaoSoap cambioSoap = new WsCambioCotacaoSoap();

                try {
                    String userName = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_LOGIN_BK");
                    String password = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_TOKEN");

                    States soapResult = cambioSoap.getStateList(userName, password);
                    if (soapResult.getStatus().compareTo("OK") == 0) {
                        onGetStatesResult(soapResult);

                    } else {
                        // Token errors lead to logout after OK; other failures show the server
                        // message.
                        if ((soapResult.getCode().compareTo("INVALID_TOKEN") == 0) || (soapResult.getCode().compareTo("EXPIRED_TOKEN") == 0)) {
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onLogoutClick();
                                        }
                                    }));
                        } else {
                            Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(soapResult.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        }
                        hideLoading();
                    }
                } catch (UnknownHostException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (SSLException e) {
                    hideLoading();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                    hideLoading();
                }
            }
        };

        Thread callWSThread = new Thread(callWS);
        callWSThread.start();
    }

    /**
     * Copies the service list into a new Vector and also stores it in the session as
     * "cotacaoStateList".
     */
    private void onGetStatesResult(States soapResult) {
        _states = new Vector(soapResult.getStates());
        session().put("cotacaoStateList", _states);
    }

    /**
     * Deletes after the confirmation dialog; the request carries only the login name and token. On
     * success it opens a new SelectAddressActivity, which reloads the addresses through its own
     * init.
     */
    private void deleteAddressWS() {
        showLoading();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WsCambioCotacaoSoap cambioSoap = new WsCambioCotacaoSoap();

                try {
                    String userName = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_LOGIN_BK");
                    String password = Util.getDataWithKey(SelectAddressActivity.this, "USER_DEFAULT_TOKEN");
                    DeleteAddress soapResult = cambioSoap.deleteAddress(userName, password);
                    // Status is compared ignoring case here, unlike the other calls in this class.
                    if (soapResult.getStatus().equalsIgnoreCase("OK")) {
                        Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                .setMessage(res.getString(R.string.ADDRESS_DELETED))
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                        hideLoading();
                        pushActivity(SelectAddressActivity.class);
                    } else {
                        hideLoading();
                        Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(soapResult.getMessage())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                    }
                } catch (Exception e) {

                    hideLoading();
                    e.printStackTrace();
                    Util.alert(SelectAddressActivity.this, new AlertDialog.Builder(SelectAddressActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }


            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Both product types set pagination to position 5 of 5.
     */
    private void setPaginationPosition() {
        if (session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge)
            super.initPagination(5, 5);
        else
            super.initPagination(5, 5);
    }

    /**
     * Runs on the getOperDelivery worker thread and reports an empty address list through
     * showError.
     */
    private void checkAddresses() {
        if (_addresses.size() <= 0) {
            errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
            errorMessage = "ERRO AO RECUPERAR ENDEREÇOS";
            showError(errorTitle, errorMessage, this);
        }
    }

}
