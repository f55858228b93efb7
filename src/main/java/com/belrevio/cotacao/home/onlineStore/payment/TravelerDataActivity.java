/*
 * Collects a traveler's details for a purchase and passes them on through the shared session map.
 * On first start the form is hidden while a background thread fetches an OperComplement for the
 * session's OpeID. A successful reply fills the traveler and document-type lists, copies bank,
 * payment and preselection data into the session, and then reveals the form on the UI thread. When
 * the reply's onlyRecharge value is "S", only the continue button appears and a blank traveler is
 * stored. Picking a traveler copies its data into the fields, and continue validates them before
 * pushing PurchaseDetailsActivity.
 */
package com.belrevio.cotacao.home.onlineStore.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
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

import org.tempuri.model.DocumentType;
import org.tempuri.model.OperComplement;
import org.tempuri.model.Traveler;
import org.tempuri.network.WsCambioCotacaoSoap;

public class TravelerDataActivity extends CotacaoActivity implements View.OnClickListener {
    /**
     * Filled from the server reply. Index i matches traveler spinner position i, and the name at
     * index 0 is never listed because the hint occupies position 0.
     */
    private Vector<Traveler> _travelers;
    /**
     * Laid out like _travelers: index i is docTypeSpin position i.
     */
    private Vector<DocumentType> _documentTypes;
    private boolean _init = false;
    /**
     * True only when the reply's onlyRecharge value is exactly "S". Both the UI update and
     * onContinueClick read it to skip the traveler fields.
     */
    private boolean _onlyRecharge = false;

/*-----------------------------------------------------------------*/
//region --> Lifecycle Methods
/*-----------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traveler_data_activity);
    }

    /**
     * Runs each time the activity becomes visible. The _init flag limits the view setup and the
     * network fetch to the first call per instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!this._init) {
            init();
        }
    }

//endregion
/*-----------------------------------------------------------------*/
//region --> Initialization
/*-----------------------------------------------------------------*/
    private void init() {
        this._init = true;

        // The recharge product type gets a different pagination setup from every other type. The
        // arguments are passed to CotacaoActivity as they stand.
        if ((session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge)) {
            super.initPagination(4, 2);
        } else {
            super.initPagination(5, 3);
        }
        // Every input starts hidden and is revealed only by showInputsElements after a successful
        // reply, so nothing can be filled in or submitted before the lists exist. If the request
        // fails, the inputs stay hidden.
        Spinner spin = (Spinner) findViewById(R.id.travelerSpin);
        spin.setVisibility(View.GONE);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // The position is passed through unchanged, and onSetDropDownValue uses it as an
                // index into _travelers.
                onSetDropDownValue(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        nameETxt.setVisibility(View.GONE);

        Spinner docTypeSpin = (Spinner) findViewById(R.id.docTypeSpin);
        docTypeSpin.setVisibility(View.GONE);

        EditText docNumETxt = (EditText) findViewById(R.id.docNumETxt);
        docNumETxt.setVisibility(View.GONE);

        EditText tdaCpfETxt = (EditText) findViewById(R.id.tdaCpfETxt);
        // The mask formats the CPF as it is typed, and the formatted text is what onContinueClick
        // stores.
        tdaCpfETxt.addTextChangedListener(Mask.insert("###.###.###-##", tdaCpfETxt));
        tdaCpfETxt.setVisibility(View.GONE);

        EditText bornETxt = (EditText) findViewById(R.id.bornETxt);
        // A fully typed masked date is ten characters, which is the minimum length onContinueClick
        // accepts.
        bornETxt.addTextChangedListener(Mask.insert("##/##/####", bornETxt));
        bornETxt.setVisibility(View.GONE);

        Button button = (Button) findViewById(R.id.tdaContinueBtn);
        button.setVisibility(View.GONE);
        // Clicks arrive in onClick below, which acts only on this button's ID.
        button.setOnClickListener(this);

        // Starts the asynchronous fetch. init returns at once, and processSoapReturnWithResult
        // fills the screen later.
        getOperComplement();
    }

//endregion
/*-----------------------------------------------------------------*/
//region --> NavBar Button
/*-----------------------------------------------------------------*/

    @Override
    protected View getSlotElement(int slot) {
        // Slot 1 holds a back button and slot 2 the screen title. Any other slot gets null.
        if (slot == 1) {
            return createNavBarBackButton();
        } else if (slot == 2) {
            TextView lblNavTitle = createNavBarTitle();
            lblNavTitle.setText("DADOS DO VIAJANTE");
            return lblNavTitle;
        }
        return null;
    }

//endregion
/*-----------------------------------------------------------------*/
//region --> Action
/*-----------------------------------------------------------------*/

    public void onClick(View v) {
        if ((v.getId() == R.id.tdaContinueBtn)) {
            onContinueClick();
        }
    }

//endregion
/*-----------------------------------------------------------------*/
//region --> Network
/*-----------------------------------------------------------------*/

    private void getOperComplement() {
        // Resources are captured before the thread starts so that the runnable and its dialog
        // callbacks can use them.
        final Resources resources = getResources();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                {
                    WsCambioCotacaoSoap ws = new WsCambioCotacaoSoap();
                    try {
                        // Defaults to 0 when the session has no OpeID. The stored object is cast
                        // to long, so it must have been put there as a Long.
                        long opeID = 0;
                        if (session().containsKey("OpeID")) {
                            opeID = (long) session().get("OpeID");
                        }
                        // Login and token come from the app's stored data, not from the session
                        // map.
                        OperComplement operComplement = ws.getOperComplement(opeID, Util.getDataWithKey(TravelerDataActivity.this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(TravelerDataActivity.this, "USER_DEFAULT_TOKEN"));
                        // Only status "OK" counts as success. Any other status is split by its
                        // code into token errors and other failures.
                        if ((operComplement.getStatus().compareTo("OK") == 0)) {
                            processSoapReturnWithResult(operComplement);
                        } else {
                            // An invalid or expired token logs the user out once the alert is
                            // dismissed. Other failures only show the server's message.
                            if ((operComplement.getCode().compareTo("INVALID_TOKEN") == 0) || (operComplement.getCode().compareTo("EXPIRED_TOKEN") == 0)) {
                                Util.alert(
                                        TravelerDataActivity.this,
                                        new AlertDialog.Builder(TravelerDataActivity.this)
                                                .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                                .setMessage(operComplement.getMessage())
                                                .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                onLogoutClick();
                                                            }
                                                        }
                                                )
                                );
                            } else {
                                Util.alert(
                                        TravelerDataActivity.this,
                                        new AlertDialog.Builder(TravelerDataActivity.this)
                                                .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                                .setMessage(operComplement.getMessage())
                                                .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                                        null
                                                )
                                );
                            }
                        }
                    } catch (UnknownHostException e) {
                        // Network failures show a fixed message instead of a server one.
                        // UnknownHostException is reported as no connection, and SSLException as a
                        // lost connection.
                        hideLoading();
                        Util.alert(
                                TravelerDataActivity.this,
                                new AlertDialog.Builder(TravelerDataActivity.this)
                                        .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                        .setMessage("Sem conexão com a rede")
                                        .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                                null)
                        );
                    } catch (SSLException e) {
                        hideLoading();
                        Util.alert(
                                TravelerDataActivity.this,
                                new AlertDialog.Builder(TravelerDataActivity.this)
                                        .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                        .setMessage("Perda de conexão com a rede")
                                        .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                                null)
                        );
                    } catch (Exception e) {
                        // Any other exception lands here, including a NullPointerException from a
                        // reply whose status or code is null. It shows the generic SOAP error
                        // text.
                        e.printStackTrace();
                        Util.alert(
                                TravelerDataActivity.this,
                                new AlertDialog.Builder(TravelerDataActivity.this)
                                        .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                        .setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                                        .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                                null)
                        );
                    }
                }
                // Runs after the try statement whichever branch ran, so the loading indicator is
                // cleared after success and after each caught exception.
                hideLoading();
            }
        });
        thread.start();
    }

    /**
     * Runs on the worker thread, where it copies the reply's lists and writes session entries.
     * Every view change is deferred to runOnUiThread. Travelers, document types, banks and payment
     * methods must be non-null, because new Vector(null) throws. Bank accounts may be null, in
     * which case an empty Vector is stored.
     */
    private void processSoapReturnWithResult(final OperComplement operComplement) {
        _travelers = new Vector(operComplement.getTravelers());
        _documentTypes = new Vector(operComplement.getDocumentTypes());

        Vector bankAccounts = new Vector();
        if (!(operComplement.getBankAccounts() == null)) {
            bankAccounts = operComplement.getBankAccounts();
        }
        Vector banks = new Vector(operComplement.getBanks());
        Vector payMethods = new Vector(operComplement.getPaymentMethods());
        // Only the exact string "S" turns on recharge-only mode. The raw value is also kept in the
        // session under cotacaoOnlyRecharge.
        this._onlyRecharge = (operComplement.getOnlyRecharge().compareTo("S") == 0);

        // Bank, agency, account and remarks are written only when the reply carries them.
        // Otherwise any value already in the session under those keys stays as it was.
        if (operComplement.getSelBankID() > 0) {
            session().put("cotacaoBankID", operComplement.getSelBankID());
        }
        if (!(operComplement.getSelAgency() == null)) {
            session().put("cotacaoAgency", operComplement.getSelAgency());
        }
        if (!(operComplement.getSelAccount() == null)) {
            session().put("cotacaoAccount", operComplement.getSelAccount());
        }
        if (!(operComplement.getRemarks() == null)) {
            session().put("cotacaoRemarks", operComplement.getRemarks());
        }
        session().put("cotacaoOnlyRecharge", operComplement.getOnlyRecharge());
        session().put("Banks", banks);
        session().put("BankAccounts", bankAccounts);
        session().put("PaymentMethods", payMethods);
        // The activity stores a reference to itself in the session map under this key.
        session().put("TravelerDataViewController", this);

        // The views are looked up here, but they are changed only inside the UI-thread runnable
        // below.
        final Spinner travelerSpin = (Spinner) findViewById(R.id.travelerSpin);
        final EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        final Spinner docTypeSpin = (Spinner) findViewById(R.id.docTypeSpin);
        final EditText docNumETxt = (EditText) findViewById(R.id.docNumETxt);
        final EditText bornETxt = (EditText) findViewById(R.id.bornETxt);

        runOnUiThread(new Runnable() {
            public void run() {
                // In recharge-only mode no adapters are built and no fields are prefilled; only
                // the continue button is made visible.
                if (!_onlyRecharge) {
                    HintArrayAdapter<String> adapter = new HintArrayAdapter<String>(TravelerDataActivity.this, 0) {
                        // The adapter's size and item checks read _travelers. A position counts as
                        // a real item only when its traveler has a positive ID.
                        public int arraySize() {
                            return _travelers.size();
                        }

                        public boolean arrayItemCheck(int index) {
                            return _travelers.get(index).getTravelerID() > 0;
                        }
                    };
                    // The hint takes position 0 and the loop starts at index 1. With three
                    // travelers, the spinner shows the hint plus the names at indexes 1 and 2.
                    adapter.add("Selecione o viajante");
                    for (int index = 1; index < _travelers.size(); index++) {
                        Traveler traveler = _travelers.get(index);
                        adapter.add(traveler.getTravelerName());
                    }

                    // A new adapter's first selection is not the user's: it is settled here
                    // without the listener, so the hint does not clear the saved traveler below.
                    AdapterView.OnItemSelectedListener listener = travelerSpin.getOnItemSelectedListener();
                    travelerSpin.setOnItemSelectedListener(null);
                    travelerSpin.setAdapter(adapter);
                    travelerSpin.setSelection(0, false);
                    travelerSpin.setOnItemSelectedListener(listener);

                    HintArrayAdapter<String> docsAdapter = new HintArrayAdapter<String>(TravelerDataActivity.this, 0) {
                        public int arraySize() {
                            return _documentTypes.size();
                        }

                        public boolean arrayItemCheck(int index) {
                            // Every position after the hint counts as a real item, whatever
                            // document type sits at index 0.
                            return index > 0;
                        }
                    };
                    docsAdapter.add("Tipo de documento");
                    for (int index = 1; index < _documentTypes.size(); index++) {
                        DocumentType documentType = _documentTypes.get(index);
                        docsAdapter.add(documentType.getDescription());
                    }

                    docTypeSpin.setAdapter(docsAdapter);

                    // Server-preselected traveler values fill the text fields directly. The
                    // traveler spinner itself stays on the hint.
                    if (!(operComplement.getSelTravelerName() == null)) {
                        nameETxt.setText(operComplement.getSelTravelerName());
                    }

                    if (!(operComplement.getSelTravelerDocNumber() == null)) {
                        docNumETxt.setText(operComplement.getSelTravelerDocNumber());
                    }

                    if (!(operComplement.getSelTravelerBirthDate() == null)) {
                        bornETxt.setText(operComplement.getSelTravelerBirthDate());
                    }

                    // The preselected type is matched by ID, and the matching list index becomes
                    // the spinner position. If the IDs at indexes 1 and 2 are 3 and 7 and 7 is
                    // preselected, the spinner moves to position 2. A zero or negative value
                    // leaves the hint selected.
                    if (operComplement.getSelTravelerDocType() > 0) {
                        for (int index = 0; index < _documentTypes.size(); index++) {
                            DocumentType documentType = _documentTypes.get(index);
                            if (documentType.getID() == operComplement.getSelTravelerDocType()) {
                                docTypeSpin.setSelection(index);
                                break;
                            }
                        }
                    }
                }
                // Called in both modes; the flag decides which inputs become visible.
                showInputsElements(_onlyRecharge);
            }
        });
    }

    /**
     * Only ever makes views visible and never hides one, so it relies on init having hidden them
     * first.
     */
    private void showInputsElements(boolean onlyRecharge) {
        if (!onlyRecharge) {
            Spinner travelerSpin = (Spinner) findViewById(R.id.travelerSpin);
            travelerSpin.setVisibility(View.VISIBLE);

            EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
            nameETxt.setVisibility(View.VISIBLE);

            Spinner docTypeSpin = (Spinner) findViewById(R.id.docTypeSpin);
            docTypeSpin.setVisibility(View.VISIBLE);

            EditText docNumETxt = (EditText) findViewById(R.id.docNumETxt);
            docNumETxt.setVisibility(View.VISIBLE);

            EditText tdaCpfETxt = (EditText) findViewById(R.id.tdaCpfETxt);
            tdaCpfETxt.setVisibility(View.VISIBLE);

            EditText bornETxt = (EditText) findViewById(R.id.bornETxt);
            bornETxt.setVisibility(View.VISIBLE);
        }

        // The continue button is shown in both modes.
        Button button = (Button) findViewById(R.id.tdaContinueBtn);
        button.setVisibility(View.VISIBLE);
    }

//endregion
/*-----------------------------------------------------------------*/
//region --> Interaction Methods
/*-----------------------------------------------------------------*/
    private void onContinueClick() {
        // Builds a Traveler from the form, stores it in the session and opens the purchase details
        // screen. When validation fails it returns early without storing anything.
        EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        Spinner docTypeSpin = (Spinner) findViewById(R.id.docTypeSpin);
        EditText docNumETxt = (EditText) findViewById(R.id.docNumETxt);
        EditText tdaCpfETxt = (EditText) this.findViewById(R.id.tdaCpfETxt);
        EditText bornETxt = (EditText) findViewById(R.id.bornETxt);

        final Resources resources = getResources();

        Traveler traveler = new Traveler();

        // A recharge-only purchase carries a blank traveler with ID 0 and skips all validation.
        if (_onlyRecharge) {
                traveler.setTravelerID(0);
                traveler.setTravelerName("");
                traveler.setTravelerDocTypeID(0);
                traveler.setTravelerDocNumber("");
                traveler.setTravelerCPF("");
                traveler.setTravelerBirthDate("");
        } else {
            // Each failed check overwrites errorString, so only the last failure is reported. With
            // a one-letter name and a five-character birth date, the alert shows only the birth
            // date error.
            String errorString = null;
            if (nameETxt.getText().toString().length() < 2) {
                errorString = resources.getString(R.string.TRAVELER_NAME_ERROR);
            } else {
                traveler.setTravelerName(nameETxt.getText().toString());
            }
            if (docNumETxt.getText().toString().length() < 2) {
                errorString = resources.getString(R.string.TRAVELER_DOCUMENT_NUMBER_ERROR);
            } else {
                traveler.setTravelerDocNumber(docNumETxt.getText().toString());
            }
            // The CPF needs only two characters here, not the full length of its mask.
            if (tdaCpfETxt.getText().toString().length() < 2) {
                errorString = resources.getString(R.string.TRAVELER_CPF_ERROR);
            } else {
                traveler.setTravelerCPF(tdaCpfETxt.getText().toString());
            }
            // Ten is the full length of the ##/##/#### mask text, so a partly typed date is
            // rejected.
            if (bornETxt.getText().toString().length() < 10) {
                errorString = resources.getString(R.string.TRAVELER_BIRTH_DAY_ERROR);
            } else {
                traveler.setTravelerBirthDate(bornETxt.getText().toString());
            }
            if (errorString != null) {
                Util.alert(
                        this,
                        new AlertDialog.Builder(this)
                                .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(errorString)
                                .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                        null)
                );
                return;
            }
            // A typed name equal, case-sensitively, to a listed traveler's name reuses that
            // traveler's ID.
            if (traveler.getTravelerName().length() >= 2) {
                for (int i = 0; i < _travelers.size(); i++) {
                    Traveler curTraveler = _travelers.get(i);
                    if (curTraveler.getTravelerName().compareTo(traveler.getTravelerName()) == 0) {
                        traveler.setTravelerID(curTraveler.getTravelerID());
                        break;
                    }
                }
            }
            // Position 0 is the hint and -1 means nothing is selected; both are rejected.
            int index = docTypeSpin.getSelectedItemPosition();
            if (index <= 0) {
                Util.alert(
                        this,
                        new AlertDialog.Builder(this)
                                .setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(resources.getString(R.string.DOCUMENT_TYPE_ERROR))
                                .setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
                                        null)
                );
                return;
            }
            // Spinner positions equal list indexes, so the position selects the document type
            // directly.
            DocumentType docType = _documentTypes.get(index);
            traveler.setTravelerDocTypeID(docType.getID());
        }
        // Stored under cotacaoTraveler in both modes, before the trip entries and the screen push.
        session().put("cotacaoTraveler", traveler);

        // The trip values are fixed here rather than read from the form. Concatenating the long
        // with an empty string stores the destination as the string "134". The reason is "OUTROS"
        // and the date is empty.
        session().put("TripDestination", (long) 134 + "");
        session().put("TripReason", "OUTROS");
        session().put("TripDate", "");

        // Reached only after validation has passed or been skipped.
        this.pushActivity(PurchaseDetailsActivity.class);

    }

//endregion
/*-----------------------------------------------------------------*/
//region --> Interface Setup
/*-----------------------------------------------------------------*/
    private void onSetDropDownValue(int position) {
        EditText nameETxt = (EditText) findViewById(R.id.nameETxt);
        Spinner docTypeSpin = (Spinner) findViewById(R.id.docTypeSpin);
        EditText docNumETxt = (EditText) findViewById(R.id.docNumETxt);
        EditText tdaCpfETxt = (EditText) findViewById(R.id.tdaCpfETxt);
        EditText bornETxt = (EditText) findViewById(R.id.bornETxt);

        // Position 0 is the hint, and choosing it clears every field and resets the document type
        // to the hint. Any other position is used directly as an index into _travelers.
        if (position != 0) {
            Traveler traveler = _travelers.get(position);
            // falls back to the hint entry when the traveler's document type is not listed
            int selectDocTypeIndex = 0;
            // Searches the list for the traveler's document type ID, and the first match wins.
            for (int i = 0; i < _documentTypes.size(); i++) {
                DocumentType docType = _documentTypes.get(i);
                if (traveler.getTravelerDocTypeID() == docType.getID()) {
                    selectDocTypeIndex = i;
                    break;
                }
            }

            docTypeSpin.setSelection(selectDocTypeIndex);
            // The fields are overwritten, so anything typed before a traveler is picked is lost.
            nameETxt.setText(traveler.getTravelerName());
            docNumETxt.setText(traveler.getTravelerDocNumber());
            tdaCpfETxt.setText(traveler.getTravelerCPF());
            bornETxt.setText(traveler.getTravelerBirthDate());

        } else {
            docTypeSpin.setSelection(0);
            nameETxt.setText("");
            docNumETxt.setText("");
            tdaCpfETxt.setText("");
            bornETxt.setText("");
        }
    }

//endregion
}
