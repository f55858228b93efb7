/*
 * Shows the final statement of a foreign-exchange purchase and then resets the session for a new
 * one. On first start it lays out the step indicator and the second-holder block, then calls
 * closeOper. closeOper asks the SOAP service to close the operation whose id is in the session,
 * saves the customer e-mail and chains to getOperClose. getOperClose fetches the operation
 * details, fills one inflated row per total item plus the delivery, discount and total fields, and
 * may show a one-time rating dialog. Both calls run on worker threads and share the session map
 * and the loading indicator; the home button clears all but six session keys.
 */
package com.belrevio.cotacao.home.onlineStore.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.RateDialog;
import com.belrevio.cotacao.util.Util;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.tempuri.model.OperClosed;
import org.tempuri.model.OperComplete;
import org.tempuri.model.OperTotalItem;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Purchase summary screen; it also listens for clicks on its own home button.
 */
public class StatementActivity extends CotacaoActivity implements View.OnClickListener {
    /**
     * Set by init so the closing call runs once per activity instance, even though onStart repeats
     * every time the screen becomes visible again.
     */
    private boolean _init = false;

    /**
     * Supplies the navigation bar title view for slot 2 only; every other slot gets null.
     */
    @Override
    protected View getSlotElement(int slot) {
        if (slot == 2) {
            TextView title = createNavBarTitle();
            title.setText("SUA COMPRA");
            return title;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statement_activity);
        ButterKnife.bind(this);
    }

    /**
     * Runs init only on the first start, so coming back to this screen does not send the close
     * request again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!_init) {
            init();
        }
    }

    /**
     * Sets up the pagination, the visibility of the second-holder section and the home button
     * listener, then starts the close/fetch chain. The order matters because closeOper must run
     * before getOperClose, which needs the e-mail it stores.
     */
    private void init() {
        this._init = true;

        // Configura o monitoramento das etapas da compra via pagination
        if(session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge)
        {
            // The recharge product type gets the smaller pair of pagination values (4, 4) and
            // every other type gets (5, 5). The comparison is by reference against the
            // Util.cotacaoProductType constant.
            super.initPagination(4, 4);
        }
        else
        {
            super.initPagination(5, 5);
        }

        // Get the view elements
        LinearLayout holder         = null;
        FrameLayout holderSeparator = null;
        Button btn = (Button)findViewById(R.id.goToHomeBtn);

        // Oculta os dados do segundo titular quando não informado
        String secondHolder = "";
        // A missing "secondHolder" key leaves the name empty, so the block below hides the
        // section.
        if (session().containsKey("secondHolder")){
            secondHolder = session().get("secondHolder").toString();
        }
        holder = (LinearLayout) findViewById(R.id.otherReceiverLayout);
        holderSeparator = (FrameLayout) findViewById(R.id.otherReceiverLayoutSeparator);
        // A name that is only whitespace counts as absent too. Both the layout and its separator
        // are hidden so no stray divider is left behind.
        if (secondHolder.trim().equalsIgnoreCase("")) {
            holder.setVisibility(View.GONE);
            holderSeparator.setVisibility(View.GONE);
        }

        // Configura ação do botão de início
        btn.setOnClickListener(this);
        closeOper();
    }

    /**
     * The only button handled is goToHomeBtn; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goToHomeBtn) {
            // Limpa os dados de sessão, preservando apenas as chaves de login e navegação
            Iterator<Map.Entry<String, Object>> it = session().entrySet().iterator();
            // Removal goes through the iterator because removing from the map inside the loop
            // would throw ConcurrentModificationException.
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();

                // compareTo(...) != 0 means "not equal". Every key outside the six login,
                // navigation and card keys is removed, including OpeID, secondHolder and
                // CustomerEmail, so the next purchase starts clean.
                if (key.compareTo("LoginViewController") != 0 &&
                        key.compareTo("NewCustomer") != 0 &&
                        key.compareTo("CustomerType") != 0 &&
                        key.compareTo("HomeViewController") != 0 &&
                        key.compareTo("Cards") != 0 &&
                        key.compareTo("Logged") != 0) {
                    it.remove();
                }
            }

            // The cleanup finishes before navigation so HomeActivity sees only the preserved keys.
            pushActivity(HomeActivity.class);
        }
    }

    /**
     * Fetches the closed operation and fills the screen. It is only called by closeOper after a
     * successful close, and it relies on the loading indicator that closeOper left shown. Every
     * exit path calls hideLoading.
     */
    private void getOperClose() {

        // Exibe feedback para o usuário
        showLoading();

        // Quebra o contexto da thread para evitar block da UI Thread
        new Thread(new Runnable() {
            public void run() {

                // Get the needed constraints & formats
                final Resources res = getResources();

                try {

                    // Solicita informações ao serviço sobre a operação
                    WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
                    // With no "OpeID" in the session, 0 is sent as the operation id. A value that
                    // is not a Long fails the cast and ends in the generic Exception handler. The
                    // login and token come from stored data, not from the session.
                    OperComplete o = soap.getOperClose(session().containsKey("OpeID") ? (long)session().get("OpeID") : 0, Util.getDataWithKey(StatementActivity.this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(StatementActivity.this, "USER_DEFAULT_TOKEN"));

                    // Verifica se o retorno do serviço indicou ausência de erro
                    if (o.getStatus().compareTo("OK") == 0) {
                        String secondHolder = "";
                        if (session().containsKey("secondHolder")){
                            secondHolder = session().get("secondHolder").toString();
                        }

                        // Atualiza as constraints do layout com as informações retornadas
                        TextView secondHolderTxt       = (TextView) findViewById(R.id.secondHolderTxt);
                        TextView totalTxt              = (TextView) findViewById(R.id.totalTxt);


                        // Atualiza campos referente a taxa de entrega e descontos
                        TextView deliveryValueTxt    = (TextView) findViewById(R.id.deliveryValueTxt);
                        TextView discountValueTxt    = (TextView) findViewById(R.id.discountValueTxt);
                        TextView purchaseTotalTxt    = (TextView) findViewById(R.id.purchaseTotalTxt);

                        // Get the needed constraints & formats
                        final String secondHolderStr = secondHolder;
                        LinearLayout otherReceiverLayout            = (LinearLayout) findViewById(R.id.otherReceiverLayout);
                        FrameLayout otherReceiverLayoutSeparator    = (FrameLayout) findViewById(R.id.otherReceiverLayoutSeparator);

                        LinearLayout deliveryLayout          = (LinearLayout)findViewById(R.id.deliveryLayout);
                        TextView deliveryStreetTxt           = (TextView)findViewById(R.id.deliveryStreetTxt);
                        TextView deliveryCityTxt             = (TextView)findViewById(R.id.deliveryCityTxt);
                        TextView deliveryZipCodeTxt          = (TextView)findViewById(R.id.deliveryZipCodeTxt);
                        TextView deliveryDateTxt             = (TextView)findViewById(R.id.deliveryDateTxt);

                        TextView userEmailTxt                = (TextView)findViewById(R.id.userEmailTxt);
                        // Final copy so the UI-thread runnables below can read the response.
                        final OperComplete data              = o;

                        // Copies the service's items into a list so they can be read by index.
                        ArrayList<OperTotalItem> items = new ArrayList<OperTotalItem>(o.getOperationTotalItems());
                        // Local holder for the text views of a single inflated row.
                        class listData {
                            TextView currencyTypeTxt;
                            TextView currencyNameTxt;
                            TextView currencyTotalTxt;
                            TextView brlTotalTxt;
                            TextView changeTaxTxt;
                            TextView iofTitle;
                            TextView iofTxt;
                            TextView vetTxt;
                        }
                        // The array is final so each posted runnable can reach its row through the
                        // captured index finalI.
                        final View[] rows = new View[items.size()];

                        LayoutInflater li = StatementActivity.this.getLayoutInflater();
                        final LinearLayout insertPoint = (LinearLayout) findViewById(R.id.statementLayout);

                        // Runs from the last item to the first and inserts each row at index 0 of
                        // statementLayout, so the rows end up in service order. For items A, B, C:
                        // C is added first, then B goes before it, then A, giving A, B, C. The
                        // posted runnables run in the order they were posted.
                        for (int i = rows.length - 1; i >= 0; i--) {
                            final OperTotalItem item = items.get(i);
                            final int finalI = i;

                            rows[i] = li.inflate(R.layout.statement_activity_row, null);

                            listData rowData = new listData();
                            rowData.currencyTypeTxt = (TextView) rows[i].findViewById(R.id.currencyTypeTxt);
                            rowData.currencyNameTxt = (TextView) rows[i].findViewById(R.id.currencyNameTxt);
                            rowData.currencyTotalTxt = (TextView) rows[i].findViewById(R.id.currencyTotalTxt);
                            rowData.brlTotalTxt = (TextView) rows[i].findViewById(R.id.brlTotalTxt);
                            rowData.changeTaxTxt = (TextView) rows[i].findViewById(R.id.changeTaxTxt);
                            rowData.iofTitle = (TextView) rows[i].findViewById(R.id.iofText);
                            rowData.iofTxt = (TextView) rows[i].findViewById(R.id.iofValueTxt);
                            rowData.vetTxt = (TextView) rows[i].findViewById(R.id.vetValueTxt);




                            // Alimenta valores das campos de exibição da tela
                            rowData.currencyTypeTxt.setText(item.getItemDescription().split("-")[0]);

                            rowData.currencyNameTxt.setText(item.getCurrencyName());

                            rowData.currencyTotalTxt.setText(
                                    String.format("%s %s",
                                            item.getCurrencySymbol(),
                                            Util.format2DecimalsNoSymbol2(item.getTotal())
                                    )
                            );
                            // The property is overwritten for every row. Because the loop ends at
                            // index 0, the first item's currency symbol is the last value set.
                            final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                            mFirebaseAnalytics.setUserProperty("Moeda", item.getCurrencySymbol());

                            // The BRL total uses "R$: " with a colon, while the IOF and delivery
                            // fields below use "R$ ".
                            rowData.brlTotalTxt.setText(
                                    String.format("R$: %s", Util.formatCurrency(item.getTotalREA()))
                            );


                            rowData.changeTaxTxt.setText(
                                    Util.format5Decimals(item.getQuoteValue())
                            );

                            // Trimmed product prefix, so both "PAPEL_MOEDA " and "PAPEL MOEDA"
                            // before the dash match.
                            String tipo_cambio = item.getItemDescription().split("-")[0].trim();
                            // The row's own product (its description before the '-') picks the
                            // title's rate text; the value shown comes from the service.
                            if (tipo_cambio.equals("PAPEL_MOEDA") || tipo_cambio.equals("PAPEL MOEDA"))
                            {
                    // Only the title carries a fixed rate text; the amount comes from getIofValue
                    // below.
                    rowData.iofTitle.setText("Valor do IOF(1,1%)");
                            } else {
                    rowData.iofTitle.setText("Valor do IOF(6,38%)");
                            }



                            rowData.iofTxt.setText(String.format("R$ %s", Util.format2DecimalsNoSymbol2(item.getIofValue())));


                            rowData.vetTxt.setText(Util.format5Decimals(item.getVetValue()));

                            // Views are attached on the UI thread; the rows themselves were
                            // inflated and filled on this worker thread.
                            StatementActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    insertPoint.addView(rows[finalI], 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                }
                            });
                        }

                        // Atualiza campos referente a taxa de entrega e descontos
                        StatementActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // pt-BR currency format. substring(2) drops the first two
                                // characters, the "R$" symbol, so the label can add its own "R$ "
                                // prefix.
                                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("pt","BR"));
                                BigDecimal deliveryValue = BigDecimal.valueOf(data.getDeliveryValue());
                                BigDecimal discountValue = BigDecimal.valueOf(data.getDiscount());

                                // For example, a delivery value of 12.5 is formatted, stripped of
                                // the leading symbol characters, and shown with the "R$ " prefix.
                                String deliveryValueStr = formatter.format(deliveryValue).substring(2);
                                String discountValueStr = formatter.format(discountValue).substring(2);

                                deliveryValueTxt.setText(String.format("R$ %s", deliveryValueStr));
                                discountValueTxt.setText(String.format("R$ %s", discountValueStr));

                                // The purchase total and the total field below are both built from
                                // getTotalValue with the same formatting.
                                String total = Util.formatCurrency(data.getTotalValue());
                                purchaseTotalTxt.setText(String.format("R$: %s", total));
                            }
                        });

                        StatementActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                secondHolderTxt.setText(secondHolderStr);

                                String total = Util.formatCurrency(data.getTotalValue());
                                totalTxt.setText(String.format("R$: %s", total));

                                // "S" marks a recharge-only operation. It has no delivery, so the
                                // receiver block, its separator and the delivery block are all
                                // hidden, whatever the second-holder check in init did.
                                if (data.getOnlyRecharge().compareTo("S") == 0) {
                                    // Oculta informações sobre dados de entrega
                                    otherReceiverLayout.setVisibility(View.GONE);
                                    otherReceiverLayoutSeparator.setVisibility(View.GONE);
                                    deliveryLayout.setVisibility(View.GONE);
                                } else {

                                    // The address is shown only for the "CUSTOMER_ADDRESS"
                                    // settlement; any other settlement hides the delivery block.
                                    if (data.getFormOfSettlementType().compareTo("CUSTOMER_ADDRESS") == 0) {
                                        // Atualiza as constraints do layout com as informações retornadas
                                        deliveryLayout.setVisibility(View.VISIBLE);
                                        String deliveryStreetStr = data.getCustomerAddress();
                                        String deliveryCityStr = data.getCustomerNeighborhood() + " - " + data.getCustomerCity() + " - " + data.getCustomerState();
                                        String deliveryZipCodeStr = "CEP: " + data.getCustomerZipCode();
                                        // Built as date + " - das " + time, e.g. a date and the
                                        // time "10h" give "<date> - das 10h".
                                        String deliveryDateStr = data.getDeliveryDate() + " - das " + data.getDeliveryTime();

                                        deliveryStreetTxt.setText(deliveryStreetStr);
                                        deliveryCityTxt.setText(deliveryCityStr);
                                        deliveryZipCodeTxt.setText(deliveryZipCodeStr);
                                        deliveryDateTxt.setText(deliveryDateStr);
                                    } else {
                                        deliveryLayout.setVisibility(View.GONE);
                                    }
                                }

                                // Atualiza e-mail para contato
                                String emailFinal = session().get("CustomerEmail").toString().toUpperCase();
                                userEmailTxt.setText(emailFinal);
                            }
                        });

                        // The rating prompt is skipped once "7.7" has been saved. The loading
                        // indicator is hidden here because the return skips the hideLoading at the
                        // end of run.
                        String appVersion = Util.getDataWithKey(StatementActivity.this, "USER_SAVED_VERSION");
                        if (appVersion != null && appVersion.equals("7.7")) {
                            hideLoading();
                            return;
                        }

                        // Exibe o pedido de avaliação uma única vez para esta versão
                        Util.saveDataWithKey(StatementActivity.this, "USER_SAVED_VERSION", "7.7");
                        StatementActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                final RateDialog rd = new RateDialog(StatementActivity.this);
                                // The dialog is shown only when the activity is not finishing, or
                                // is being recreated for a configuration change.
                                if(!StatementActivity.this.isFinishing() || StatementActivity.this.isChangingConfigurations()){
                                    rd.show();
                                }
                            }
                        });
                    } else {
                        // Token errors get an alert whose OK button logs the user out; every other
                        // error code only shows the service message.
                        if (o.getCode().compareTo("INVALID_TOKEN") == 0 || o.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(StatementActivity.this,
                                    new AlertDialog.Builder(StatementActivity.this)
                                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                            .setMessage(o.getMessage())
                                            .setNeutralButton(
                                                    res.getString(R.string.ALERT_OK_BUTTON),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // Encerra sessão do usuário
                                                            StatementActivity.this.onLogoutClick();
                                                        }
                                                    }));
                        } else {
                            Util.alert(StatementActivity.this,
                                    new AlertDialog.Builder(StatementActivity.this)
                                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                            .setMessage(o.getMessage())
                                            .setNeutralButton(
                                                    res.getString(R.string.ALERT_OK_BUTTON),
                                                    null));
                        }
                    }
                } catch (final UnknownHostException e) {
                    // Exibe feedback para o usuário
                    hideLoading();
                    Util.alert(StatementActivity.this,
                            new AlertDialog.Builder(StatementActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage("Sem conexão com a rede")
                                    .setNeutralButton(
                                            res.getString(R.string.ALERT_OK_BUTTON),
                                            null));
                } catch (final SSLException e) {
                    // Exibe feedback para o usuário
                    hideLoading();
                    Util.alert(StatementActivity.this,
                            new AlertDialog.Builder(StatementActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage("Perda de conexão com a rede")
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
                                            null));
                } catch (final Exception e) {
                    // Exibe feedback para o usuário
                    hideLoading();
                    // Any other failure, including parse or cast errors, prints the stack trace
                    // and shows the generic service error message.
                    e.printStackTrace();
                    Util.alert(StatementActivity.this,
                            new AlertDialog.Builder(StatementActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
                                            null));
                }

                // Exibe feedback para o usuário
                hideLoading();
            }
        }).start();
    }

    /**
     * First network step of the screen: asks the service to close the operation in the session. On
     * success it chains to getOperClose and returns without hiding the loading indicator.
     */
    private void closeOper() {

        // Get the needed constraints & formats
        final Resources res = getResources();

        // Exibe feedback para o usuário
        showLoading();

        // Quebra o contexto da thread para evitar block da UI Thread
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Solicita para o serviço que a operação seja fechada
                    WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
                    // Same id, login and token sources as getOperClose; an absent "OpeID" is sent
                    // as 0.
                    OperClosed o = soap.closeOper(session().containsKey("OpeID") ? (long)session().get("OpeID") : 0, Util.getDataWithKey(StatementActivity.this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(StatementActivity.this, "USER_DEFAULT_TOKEN"));

                    // Verifica se o retorno do serviço indicou ausência de erro
                    if (o.getStatus().compareTo("OK") == 0) {
                        // Registra o e-mail do Cliente para referência futura
                        session().put("CustomerEmail", o.getCustomerEmail());

                        // Solicita informações para monitorar a compra do cliente
                        StatementActivity.this.getOperClose();
                        // getOperClose's thread hides the loading indicator once its data is in.
                        return;
                    } else {
                        // Error handling matches getOperClose: token codes lead to a logout, other
                        // codes to a plain alert with the service message.
                        if (o.getCode().compareTo("INVALID_TOKEN") == 0 || o.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(StatementActivity.this,
                                    new AlertDialog.Builder(StatementActivity.this)
                                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                            .setMessage(o.getMessage())
                                            .setNeutralButton(
                                                    res.getString(R.string.ALERT_OK_BUTTON),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // Encerra sessão do usuário
                                                            StatementActivity.this.onLogoutClick();
                                                        }
                                                    }));
                        } else {
                            Util.alert(StatementActivity.this,
                                    new AlertDialog.Builder(StatementActivity.this)
                                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                            .setMessage(o.getMessage())
                                            .setNeutralButton(
                                                    res.getString(R.string.ALERT_OK_BUTTON),
                                                    null));
                        }
                    }
                } catch (final UnknownHostException e) {
                    // Exibe feedback para o usuário
                    hideLoading();
                    Util.alert(StatementActivity.this,
                            new AlertDialog.Builder(StatementActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage("Sem conexão com a rede")
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                } catch (final SSLException e) {
                    // Exibe feedback para o usuário
                    hideLoading();
                    // A connection lost during TLS is reported differently from a host that could
                    // not be resolved.
                    Util.alert(StatementActivity.this,
                            new AlertDialog.Builder(StatementActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage("Perda de conexão com a rede")
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),null));
                } catch (final Exception e) {
                    // Exibe feedback para o usuário
                    hideLoading();
                    // Unexpected errors are logged and end on the generic error message.
                    e.printStackTrace();
                    Util.alert(StatementActivity.this,
                            new AlertDialog.Builder(StatementActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }

                // Atualiza status da interface do aplicativo
                hideLoading();
            }
        }).start();
    }
}
