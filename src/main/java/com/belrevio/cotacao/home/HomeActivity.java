/*
 * Runs the home screen after login: a banner, five currency quote rows fetched from a SOAP service
 * on a worker thread, and a side drawer whose items push other screens. Each onStart may push the
 * biometric first-access screen, prunes the shared session map to a fixed set of keys, hides
 * recharge when no "Cards" entry exists, re-registers this activity under "HomeViewController" and
 * then calls init. init loads the banner, starts the quote fetch and wires the drawer. Tapping the
 * banner sends the session's stored user id and login to the service and opens the returned token
 * in a browser. Worker threads read the cached resources in res and write errorTitle and
 * errorMessage before calling showError.
 */
package com.belrevio.cotacao.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.biometric.BiometricFirstAccessActivity;
import com.belrevio.cotacao.home.onlineStore.OnlineStoreActivity;
import com.belrevio.cotacao.home.onlineStore.RechargeActivity;
import com.belrevio.cotacao.home.onlineStore.myCards.MyCardsActivity;
import com.belrevio.cotacao.login.AboutActivity;
import com.belrevio.cotacao.login.products.SelectProductActivity;
import com.belrevio.cotacao.quotes.OutrasMoedasActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.tempuri.model.LoginByPass;
import org.tempuri.model.Quote;
import org.tempuri.model.QuoteHeader;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Acts as the drawer menu listener through the NavigationView interface; init registers it on
 * navigationView.
 */
public class HomeActivity extends CotacaoActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.menuButton)
    ImageView menuButton;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.imgByPass)
    ImageView imgByPass;
    @BindView(R.id.cartoesMenuBtn)
    LinearLayout cartoesMenuBtn;
    @BindView(R.id.rechargeBtn)
    Button rechargeBtn;
    /**
     * Five quote rows numbered 1 to 5, each with an icon, a name and two price labels.
     * processSoapReturnWithResult fills them for USD, EUR, GBP, AUD and CAD in that order.
     */
    @BindView(R.id.imgMoeda1)
    ImageView imgMoeda1;
    @BindView(R.id.txtNomeMoeda1)
    TextView txtNomeMoeda1;
    @BindView(R.id.txtPMMoeda1)
    TextView txtPMMoeda1;
    @BindView(R.id.txtVTMoeda1)
    TextView txtVTMoeda1;
    @BindView(R.id.imgMoeda2)
    ImageView imgMoeda2;
    @BindView(R.id.txtNomeMoeda2)
    TextView txtNomeMoeda2;
    @BindView(R.id.txtPMMoeda2)
    TextView txtPMMoeda2;
    @BindView(R.id.txtVTMoeda2)
    TextView txtVTMoeda2;
    @BindView(R.id.imgMoeda3)
    ImageView imgMoeda3;
    @BindView(R.id.txtNomeMoeda3)
    TextView txtNomeMoeda3;
    @BindView(R.id.txtPMMoeda3)
    TextView txtPMMoeda3;
    @BindView(R.id.txtVTMoeda3)
    TextView txtVTMoeda3;
    @BindView(R.id.imgMoeda4)
    ImageView imgMoeda4;
    @BindView(R.id.txtNomeMoeda4)
    TextView txtNomeMoeda4;
    @BindView(R.id.txtPMMoeda4)
    TextView txtPMMoeda4;
    @BindView(R.id.txtVTMoeda4)
    TextView txtVTMoeda4;
    @BindView(R.id.imgMoeda5)
    ImageView imgMoeda5;
    @BindView(R.id.txtNomeMoeda5)
    TextView txtNomeMoeda5;
    @BindView(R.id.txtPMMoeda5)
    TextView txtPMMoeda5;
    @BindView(R.id.txtVTMoeda5)
    TextView txtVTMoeda5;

    /**
     * Set in onCreate; every alert string in this class, including those built on worker threads,
     * is read through it.
     */
    private Resources res;
    /**
     * Fields rather than locals: the banner worker thread and onLoginByPassResponse write them
     * just before passing them to showError.
     */
    private String errorTitle, errorMessage;


    @OnClick(R.id.menuButton)
    public void onMenuButtonClick() {
        // Only opens the drawer; closing is left to the drawer's own gestures and to
        // onNavigationItemSelected.
        if (!drawer.isDrawerOpen(Gravity.START)) {
            drawer.openDrawer(Gravity.START);
        }
    }

    @OnClick(R.id.cartoesMenuBtn)
    public void onCartoesMenuBtnClick() {
        pushActivity(MyCardsActivity.class);
    }

    @OnClick(R.id.otherQuotesBtn)
    public void onOtherQuotesBtnClick() {
        // The marker is not on removeSessionObjects' keep list, so it survives only until the next
        // onStart of this screen.
        session().put("comingFromHome", "home");
        pushActivity(OutrasMoedasActivity.class);
    }

    @OnClick(R.id.onlineStoreBtn)
    public void onOnlineStoreBtnClick() {
        // VERIFICA SE É PROSPECT
        boolean prospect = false;
        if (session().containsKey("CustomerType")) {
            // The cast assumes the stored value is a String. The compare is exact and
            // case-sensitive, so "prospect" or a missing key both count as a normal client.
            if (((String) session().get("CustomerType")).compareTo("PROSPECT") == 0) {
                prospect = true;
            }
        }

        if (prospect) pushActivity(ProspectClientActivity.class);
        else { // LEVA PARA A LOJA ON-LINE DO APP
            pushActivity(OnlineStoreActivity.class);
        }
    }

    @OnClick(R.id.rechargeBtn)
    public void onRechargeBtnClick() {
        // VERIFICA SE É PROSPECT
        boolean prospect = false;
        if (session().containsKey("CustomerType")) {
            // Same check as the online store button; the prospect screen wins over recharge even
            // when cards exist.
            if (((String) session().get("CustomerType")).compareTo("PROSPECT") == 0) {
                prospect = true;
            }
        }

        if (prospect) {
            pushActivity(ProspectClientActivity.class);
        }
        else if (session().containsKey("Cards")) {
            // LEVA PARA A TELA DE RECARGA DE CARTÕES
            pushActivity(RechargeActivity.class);
        }
        else {
            // INFORMA QUE NÃO EXISTEM CARTÕES CADASTRADOS
            Util.alert( this,new AlertDialog.Builder(this)
                    .setTitle( res.getString(R.string.ALERT_TITLE_ATENTION) )
                    .setMessage( res.getString(R.string.DONT_HAVE_CARDS_MSG) )
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null) );
        }
    }

    @OnClick(R.id.imgByPass)
    public void onByPassClick() {
        loginByPass();
    }

    @Override
    protected View getSlotElement(int slot) {

        // Only slot 1 gets a view: a greeting built from the stored USER_DEFAULT_USER, e.g. "Olá
        // Ana". Any other slot, or no stored user, yields null.
        if (slot == 1) {

            if (Util.hasDataWithKey(this, "USER_DEFAULT_USER")) {
                TextView textView = createNavBarLeftLabel();
                textView.setText( String.format("Olá %s", Util.getDataWithKey(this, "USER_DEFAULT_USER")) );
                return textView;
            } else {
                return null;
            }

        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_drawer_activity);
        // Must follow setContentView, since ButterKnife finds the @BindView targets in the
        // inflated layout; before this every bound field is null.
        ButterKnife.bind(this);
        res = getResources();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so each return to this screen re-checks and may push the
        // biometric screen while the rest of onStart continues.
        isBiometricFirstAccess();

        // Runs before the put below because "HomeViewController" is not a kept key; it is removed
        // here and re-added each time.
        removeSessionObjects();

        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the cards
        // menu entry in init.
        if (!session().containsKey("Cards")) {
            rechargeBtn.setVisibility(View.INVISIBLE);
        }
        session().put("HomeViewController", this);
        // Called on each onStart, so the quotes are fetched again whenever the screen comes back
        // to the front.
        init();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Ids not listed here fall through and only close the drawer.
        switch (item.getItemId()) {
            case R.id.productsAndServicesBtn:
                pushActivity(SelectProductActivity.class);
                break;
            case R.id.storesBtn:
                // ACTION_VIEW hands the page to whatever app handles web links, outside this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store-finder.example/nossas-lojas/"));
                startActivity(intent);
                break;
            case R.id.myOperations:
                pushActivity(MyOperationsActivity.class);
                break;
            case R.id.changePasswordBtn:
                pushActivity(PasswordsActivity.class);
                break;
            case R.id.atendimentoBtn:
                pushActivity(TreatmentActivity.class);
                break;
            case R.id.logoutBtn:
                onLogoutClick();
                break;
            case R.id.aboutBtn:
                pushActivity(AboutActivity.class);
                break;
        }
        // Closes the drawer after any item, including logout.
        drawer.closeDrawer(Gravity.START);
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }

    private void init() {
        loadImg();

        // Asks for today's quotes; the date is formatted on this thread before the worker starts.
        getQuoteComplete(new Date());

        if (!session().containsKey("Cards")) {
            cartoesMenuBtn.setVisibility(View.GONE);
        }


        navigationView.setNavigationItemSelectedListener(this);

        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                // onDrawerSlide fires many times during a drag, and each call re-reads the open
                // state: menu1 on gray while open, menu2 on red otherwise.
                if(drawer.isDrawerOpen(Gravity.START)){
                    menuButton.setImageResource(R.drawable.menu1);
                    menuButton.setBackgroundColor(getResources().getColor(R.color.cotacao_gray_light_color));
                } else {
                    menuButton.setImageResource(R.drawable.menu2);
                    menuButton.setBackgroundColor(getResources().getColor(R.color.cotacao_red_color));
                }

            }

            // Left empty; the interface requires these callbacks even though only the slide is
            // used.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void loadImg() {
        String url = "http://www.banner-host.example/aplicativo/banner-app-home.jpg";
        // Picasso downloads the fixed banner asynchronously and sets it on imgByPass when it
        // arrives; the same view starts the banner login when tapped.
        Picasso.get().load(url).into(imgByPass);
    }

    private void removeSessionObjects() {
        // Removal goes through the iterator so the map can be changed during the walk without a
        // ConcurrentModificationException from standard maps.
        Iterator<Map.Entry<String, Object>> it = session().entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry<String, Object> pair = it.next();
            String currentKey = pair.getKey();

            // Keeps exactly seven keys, compared case-sensitively; every other entry, such as
            // "comingFromHome", is dropped.
            if ((currentKey.compareTo("Cards") != 0) &&
                    (currentKey.compareTo("CustomerType") != 0) &&
                    (currentKey.compareTo("LoginViewController") != 0) &&
                    (currentKey.compareTo("Loginbk") != 0) &&
                    (currentKey.compareTo("Token") != 0) &&
                    (currentKey.compareTo("vUserId") != 0) &&
                    (currentKey.compareTo("vLogin") != 0))
            {
                it.remove();
            }
        }
    }

    public void loginByPass() {

        // Shown on the calling thread before the worker starts; each catch branch hides it again
        // through showError.
        showLoading();
        new Thread(() -> {

            try {

                // The request runs on the worker because Android rejects network calls on the main
                // thread.
                loginByPassRequest();

            } catch (UnknownHostException e) {

                e.printStackTrace();

                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Sem conexão com a rede";

                showError(errorTitle, errorMessage);
                hideLoading();

            } catch (SSLException e) {

                e.printStackTrace();

                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Perda de conexão com a rede";

                showError(errorTitle, errorMessage);
                hideLoading();

            } catch (Exception e) {

                e.printStackTrace();

                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);

                showError(errorTitle, errorMessage);
                hideLoading();

            }

        }).start();

    }

    private void loginByPassRequest() throws Exception {
        WsCambioCotacaoSoap wsCambioCotacao = new WsCambioCotacaoSoap();
        // String.valueOf turns a missing session key into the text "null" rather than throwing, so
        // the service receives "null" as that value.
        LoginByPass loginByPass = wsCambioCotacao.validateLoginByPass(String.valueOf(session().get("vUserId")), String.valueOf(session().get("vLogin")));
        onLoginByPassResponse(loginByPass);
    }

    private void onLoginByPassResponse(LoginByPass loginByPass) {

        // Runs inside loginByPass's try, so any exception here, such as a null code, ends in its
        // generic Exception branch.
        if (loginByPass.getCode().equalsIgnoreCase("VALIDATELOGINBYPASS_OK")) {

            Uri theUrl = Uri.parse("https://exchange-portal.example/login.aspx?token=" + loginByPass.getToken() + "&utm_source=aplicativo&utm_medium=banner-home&utm_campaign=android");
            Intent i = new Intent(Intent.ACTION_VIEW, theUrl);
            startActivity(i);

        } else {

            errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
            // The service's message is shown as returned, with no local text.
            errorMessage = loginByPass.getMessage();

            showError(errorTitle, errorMessage);

        }
    }

    private void getQuoteComplete(Date date) {
        // Two-digit day and month and a four-digit year separated by slashes; Locale.US keeps the
        // digits ASCII. The formatter is local to this call.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String strDate = df.format(date);

        new Thread(() -> {

            WsCambioCotacaoSoap wsCambioCotacaoSoap = new WsCambioCotacaoSoap();
            QuoteHeader quoteHeader;

            try {
                // The credentials come from stored user data, not the session map; the city is
                // fixed and the last argument is empty.
                quoteHeader = wsCambioCotacaoSoap.getQuoteComplete(
                        Util.getDataWithKey(this, "USER_DEFAULT_LOGIN_BK"),
                        Util.getDataWithKey(this, "USER_DEFAULT_TOKEN"),
                        strDate, "SAO PAULO", "");

                // Status must be exactly "OK". Otherwise the code decides: an invalid or expired
                // token gets an alert whose OK logs out, and anything else gets a plain alert.
                if (quoteHeader.getStatus().compareTo("OK") == 0) {

                    processSoapReturnWithResult(quoteHeader);

                } else if (quoteHeader.getCode().compareTo("INVALID_TOKEN") == 0 || quoteHeader.getCode().compareTo("EXPIRED_TOKEN") == 0) {

                    Util.alert( this,new AlertDialog.Builder(this)
                            .setTitle( res.getString(R.string.ALERT_TITLE_ERROR) )
                            .setMessage( quoteHeader.getMessage() )
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), (dialog, which) -> onLogoutClick()) );

                } else {
                    Util.alert( this,new AlertDialog.Builder(this)
                            .setTitle( res.getString(R.string.ALERT_TITLE_ERROR) )
                            .setMessage( quoteHeader.getMessage() )
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null) );
                }

            } catch (UnknownHostException e) {

                hideLoading();

                Util.alert( this,new AlertDialog.Builder(this)
                        .setTitle( res.getString(R.string.ALERT_TITLE_ERROR) )
                        .setMessage( "Sem conexão com a rede" )
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null) );

            } catch (SSLException e) {

                hideLoading();

                Util.alert( this,new AlertDialog.Builder(this)
                        .setTitle( res.getString(R.string.ALERT_TITLE_ERROR) )
                        .setMessage( "Perda de conexão com a rede" )
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null) );

            } catch (Exception e) {

                e.printStackTrace();

                Util.alert( this,new AlertDialog.Builder(this)
                        .setTitle( res.getString(R.string.ALERT_TITLE_ERROR) )
                        .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG) )
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null) );

            }
            // Reached after every branch, so the loading indicator is hidden whether the fetch
            // succeeded or failed.
            hideLoading();

        }).start();
    }


    private void processSoapReturnWithResult(QuoteHeader quoteHeader) {

        // The copy gives the loop a list with stable indexes; getQuotes must not return null, or
        // the generic catch in getQuoteComplete handles the exception.
        ArrayList<Quote> dataSource = new ArrayList<>(quoteHeader.getQuotes());

        // The checks are independent ifs, not else-ifs. If a symbol appears twice, the later
        // entry's task is posted last and its values win. The first entry is skipped, as it has no
        // entry before it for the first label; the next entry of its currency fills both.
        for (int index = 1; index < dataSource.size(); index++) {

            // A per-iteration final copy, because the lambdas below cannot capture the changing
            // loop variable.
            final int currentIndex = index;

            if (dataSource.get(index).getCurrencySymbol().equalsIgnoreCase("USD")) {

                // Called on the worker thread, so each row update is posted to the UI thread; rows
                // for symbols absent from the reply keep their previous contents.
                runOnUiThread(() -> {
                    imgMoeda1.setImageResource(R.drawable.usd);
                    txtNomeMoeda1.setText("Dólar - USD");
                    // The first label is filled from the entry one position earlier in the
                    // server's order, and the second from the matched entry itself. The dot
                    // becomes a comma for display, so "5.4321" shows as "R$ 5,4321".
                    txtPMMoeda1.setText("R$ " + dataSource.get(currentIndex-1).getSellValue().replace(".", ","));
                    txtVTMoeda1.setText("R$ " + dataSource.get(currentIndex).getSellValue().replace(".", ","));
                });
            }

            if(dataSource.get(index).getCurrencySymbol().equalsIgnoreCase("EUR")) {
                runOnUiThread(() -> {
                    imgMoeda2.setImageResource(R.drawable.eur);
                    txtNomeMoeda2.setText("Euro - EUR");
                    txtPMMoeda2.setText("R$ " + dataSource.get(currentIndex-1).getSellValue().replace(".",","));
                    txtVTMoeda2.setText("R$ " + dataSource.get(currentIndex).getSellValue().replace(".",","));
                });
            }
            if(dataSource.get(index).getCurrencySymbol().equalsIgnoreCase("GBP")) {
                runOnUiThread(() -> {
                    imgMoeda3.setImageResource(R.drawable.gbp);
                    txtNomeMoeda3.setText("Libra - GBP");
                    txtPMMoeda3.setText("R$ " + dataSource.get(currentIndex-1).getSellValue().replace(".",","));
                    txtVTMoeda3.setText("R$ " + dataSource.get(currentIndex).getSellValue().replace(".",","));
                });
            }
            if(dataSource.get(index).getCurrencySymbol().equalsIgnoreCase("AUD")) {
                runOnUiThread(() -> {
                    imgMoeda4.setImageResource(R.drawable.aud);
                    txtNomeMoeda4.setText("Dólar - AUD");
                    txtPMMoeda4.setText("R$ " + dataSource.get(currentIndex-1).getSellValue().replace(".",","));
                    txtVTMoeda4.setText("R$ " + dataSource.get(currentIndex).getSellValue().replace(".",","));
                });
            }
            // The lowercase "cad" still matches "CAD" because equalsIgnoreCase ignores case.
            if(dataSource.get(index).getCurrencySymbol().equalsIgnoreCase("cad")) {
                runOnUiThread(() -> {
                    imgMoeda5.setImageResource(R.drawable.cad);
                    txtNomeMoeda5.setText("Dólar - CAD");
                    txtPMMoeda5.setText("R$ " + dataSource.get(currentIndex-1).getSellValue().replace(".",","));
                    txtVTMoeda5.setText("R$ " + dataSource.get(currentIndex).getSellValue().replace(".",","));
                });
            }

        }
    }

    /**
     * Abre o primeiro acesso por biometria quando ainda não há dado criptografado salvo
     */
    private void isBiometricFirstAccess() {
        // An empty stored value means no biometric password has been saved yet; any other value
        // skips the first-access screen.
        if (Util.getEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED).equals("")) {
            pushActivity(BiometricFirstAccessActivity.class);
        }
    }

    private void showError(String errorTitle, String errorMessage) {
        // Hides the indicator before the dialog so the two are never shown together.
        hideLoading();

        Util.alert( this,new AlertDialog.Builder(this)
                .setTitle( errorTitle )
                .setMessage( errorMessage )
                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null) );

    }

}
