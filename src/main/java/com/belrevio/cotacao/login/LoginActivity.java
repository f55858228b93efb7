/*
 * Runs a login screen. On first start it loads the day's USD, EUR and GBP quotes into three header
 * rows, pre-fills the last saved user and may fetch a consent banner. The login button or a
 * fingerprint prompt sends the user and password to a SOAP service on a worker thread.
 * onLoginResponse then either saves the login and moves on through continueLogin, or shakes the
 * wrong field or shows an alert. State is shared through the inherited session() map, the Util
 * saved-data keys and the errorTitle/errorMessage fields. Saving data waits on the storage
 * permission, and onRequestPermissionsResult resumes that step for request codes 1 and 2.
 */
package com.belrevio.cotacao.login;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import com.belrevio.cotacao.BuildConfig;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.home.TreatmentActivity;
import com.belrevio.cotacao.login.forgotPassword.ForgotPasswordActivity;
import com.belrevio.cotacao.login.oneTrust.Utils;
import com.belrevio.cotacao.login.products.SelectProductActivity;
import com.belrevio.cotacao.login.registeruser.UserRegisterActivity;
import com.belrevio.cotacao.quotes.OutrasMoedasActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

import org.tempuri.model.Login;
import org.tempuri.model.Quote;
import org.tempuri.model.QuoteHeader;
import org.tempuri.network.WsCambioCotacaoSoap;
import org.xmlpull.v1.XmlPullParserException;

/**
 * session(), showLoading/hideLoading, pushActivity, popToActivity and createNavBarTitle are
 * inherited from CotacaoActivity and called here, not defined here; the listener interface routes
 * drawer menu picks to onNavigationItemSelected.
 */
public class LoginActivity extends CotacaoActivity implements
                        NavigationView.OnNavigationItemSelectedListener {

    private static final String LOG_TAG = "CotacaoOneTrust";
    /**
     * errorTitle and errorMessage are scratch fields filled just before each showError call, from
     * both the UI thread and worker threads. _userStr and _login are set only by saveLogin and
     * read back for request code 2.
     */
    private String errorTitle, errorMessage, _userStr;
    private Resources res;
    SharedPreferences pref;
    /**
     * _init makes init run once per instance, although onStart runs every time the screen returns.
     * While isQuotesActivity is true, continueLogin does not open HomeActivity.
     */
    private boolean _init = false, isQuotesActivity;
    /**
     * Kept so BiometricPrompt can receive this screen cast to FragmentActivity.
     */
    Activity activity;
    /**
     * Biometric callbacks run on this single worker thread, so the success path must post back to
     * the UI thread.
     */
    Executor newExecutor;
    OTPublishersHeadlessSDK otPublishersHeadlessSDK;
    private Login _login = null;
    /**
     * Name of the private SharedPreferences file that onCreate opens into pref.
     */
    public static final String OTH_APPData = "OTH APPData";

    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.menuButton) ImageView menuButton;
    @BindView(R.id.userTxt) EditText userTxt;
    @BindView(R.id.passwordTxt) EditText passwordTxt;
    /**
     * Three rows filled by processSoapReturnWithResult: row 1 USD, row 2 EUR, row 3 GBP. VT shows
     * the matching entry's sell value and PM shows the entry just before it in the list.
     */
    @BindView(R.id.imgMoeda1) ImageView imgMoeda1;
    @BindView(R.id.txtNomeMoeda1) TextView txtNomeMoeda1;
    @BindView(R.id.txtVTMoeda1) TextView txtVTMoeda1;
    @BindView(R.id.txtPMMoeda1) TextView txtPMMoeda1;
    @BindView(R.id.imgMoeda2) ImageView imgMoeda2;
    @BindView(R.id.txtNomeMoeda2) TextView txtNomeMoeda2;
    @BindView(R.id.txtVTMoeda2) TextView txtVTMoeda2;
    @BindView(R.id.txtPMMoeda2) TextView txtPMMoeda2;
    @BindView(R.id.imgMoeda3) ImageView imgMoeda3;
    @BindView(R.id.txtNomeMoeda3) TextView txtNomeMoeda3;
    @BindView(R.id.txtVTMoeda3) TextView txtVTMoeda3;
    @BindView(R.id.txtPMMoeda3) TextView txtPMMoeda3;

    @OnClick(R.id.menuButton)
    public void onMenuButtonClick() {
        // Only opens the drawer. Closing happens in onNavigationItemSelected or by the user's
        // gesture.
        if (!drawer.isDrawerOpen(GravityCompat.START))
            drawer.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.loginBtn)
    public void onLoginBtnClick() {
        // Reset so that a login started by the button always ends on HomeActivity.
        isQuotesActivity = false;
        login();
    }

    @OnClick(R.id.passwordTxt)
    public void onPasswordTxtClick() {
        // Tapping the field offers fingerprint login, but only when a password was saved for it
        // earlier.
        checkBiometricSupport();
    }

    @OnClick(R.id.imNotClientBtn)
    public void onImNotClientBtnClick() {
        pushActivity(UserRegisterActivity.class);
    }

    @OnClick(R.id.alreadyClientBtn)
    public void onAlreadyClientBtnClick() {
        // The flag is written to the session map before the push, so it is already present when
        // the next screen starts.
        session().put("ja_sou_cliente", true);
        pushActivity(AlreadyClientAccount.class);
    }

    @OnClick(R.id.forgotPasswordBtn)
    public void onForgotPasswordBtnClick() {
        pushActivity(ForgotPasswordActivity.class);
    }

    @OnClick(R.id.otherQuotesBtn)
    public void onOtherQuotesBtnClick() {
        pushActivity(OutrasMoedasActivity.class);
    }

    @Override
    protected View getSlotElement(int slot) {
        TextView tv;
        View v = null;
        // Only slot 2 gets a view, the LOGIN title. Every other slot returns null.
        switch (slot) {
            case 2:
                tv = createNavBarTitle();
                tv.setText("LOGIN");
                v = tv;
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_drawer_activity);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        res = getResources();
        // The executor, preferences and consent SDK are created here because onStart, which runs
        // next, may reach downloadBanner through init and use otPublishersHeadlessSDK.
        newExecutor = Executors.newSingleThreadExecutor();
        pref = getSharedPreferences(OTH_APPData, Context.MODE_PRIVATE);
        otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(this);

        activity = this;

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setUserProperty("Teste","Teste");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Ids with no case fall through to closing the drawer. Returning false leaves the tapped
        // item unmarked as selected.
        switch (menuItem.getItemId()) {
            case R.id.atendimentoBtn:
                pushActivity(TreatmentActivity.class);
                break;
            case R.id.productsAndServicesBtn:
                pushActivity(SelectProductActivity.class);
                break;
            case R.id.aboutBtn:
                pushActivity(AboutActivity.class);
                break;
            case R.id.storesBtn:
                // Opens the stores page in an external browser instead of an in-app screen.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.stores.example/nossas-lojas/"));
                startActivity(browserIntent);
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The security provider update is requested without blocking. Its result arrives later in
        // providerInstallListener, and the rest of onStart does not wait for it.
        this.update(this);

        // Without the isCreatingUser key the whole session is wiped. With it, removeSessionObjects
        // still drops isCreatingUser, because that key is not one of the four it keeps, so the
        // flag protects the session for only one onStart.
        if (!session().containsKey("isCreatingUser")) {
            session().clear();
        }

        removeSessionObjects();

        if (!_init) {
            init();
        }
    }

    public void update(Context context) {
        // Asks Google Play Services to update the device's security provider in the background.
        ProviderInstaller.installIfNeededAsync(context,
                providerInstallListener);
    }

    private final ProviderInstaller.ProviderInstallListener providerInstallListener =
            new ProviderInstaller.ProviderInstallListener() {

                /**
                 * This method is only called if the provider is successfully updated
                 */
                @Override
                public void onProviderInstalled() {
                }

                @Override
                public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                    // Only failure shows an alert. Success does nothing.
                    showError("Erro!", "Erro ao atualizar o Google Play Services, atualize manualmente para obter acesso seguro a rede.");
                }
            };

    private void init() {
        _init = true;

        final TextWatcher mask;
        // With the permission already granted, the site login is saved and quotes load now.
        // Otherwise request code 1 makes onRequestPermissionsResult do the same after a grant. If
        // the permission is denied, the quote rows stay unfilled.
        if (Util.isWriteStoragePermissionGranted(this)) {
            saveCotacaoSiteLogin();
        } else {
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        navigationView.setNavigationItemSelectedListener(this);
        // A transparent scrim keeps the login form fully visible while the drawer is out.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Checked at every slide step, so the icon and color follow whether the drawer
                // counts as open at that moment.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    menuButton.setImageResource(R.drawable.menu1);
                    menuButton.setBackgroundColor(getResources().getColor(R.color.cotacao_gray_light_color));
                }
                else {
                    menuButton.setImageResource(R.drawable.menu2);
                    menuButton.setBackgroundColor(getResources().getColor(R.color.cotacao_red_color));
                }
            }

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

        // The mask adds dots and a dash as the user types. login() strips them again, so
        // "123.456.789-01" is sent as "12345678901".
        mask = Mask.insert("###.###.###-##", userTxt);
        userTxt.addTextChangedListener(mask);

        // Pre-fills the last login saved by saveLogin, which is stored already stripped, and moves
        // focus to the password.
        if(Util.hasDataWithKey(this, "USER_DEFAULT_LOGIN")){
            String userName = Util.getDataWithKey(this, "USER_DEFAULT_LOGIN");
            if (userName != null) {
                userTxt.setText(userName);
                passwordTxt.requestFocus();
            }
        }

        // A separate SDK instance checks for stored consent data. The banner data is downloaded
        // only when none exists yet.
        if(new OTPublishersHeadlessSDK(this).getOTSDKData() == null) {
            downloadBanner();
        }
    }

    /**
     * Keeps only the four session keys named below and drops every other entry.
     */
    private void removeSessionObjects () {
        Set<Map.Entry<String, Object>> entries = session().entrySet();
        Iterator<Map.Entry<String, Object>> it = entries.iterator();
        // Entries are removed through the iterator so deletion is possible while walking. Removing
        // from a standard java.util map inside this loop would throw
        // ConcurrentModificationException.
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            // compareTo != 0 means the key is not an exact, case-sensitive match for any of the
            // four kept names.
            if (entry.getKey().compareTo("LoginViewController") != 0 &&
                    entry.getKey().compareTo("NewCustomer") != 0 &&
                    entry.getKey().compareTo("CustomerType") != 0 &&
                    entry.getKey().compareTo("HomeViewController") != 0) {
                it.remove();
            }
        }
    }

    private void login() {
        String login = userTxt.getText().toString();
        String password = passwordTxt.getText().toString();

        // Uppercasing before stripping means any letters are compared in one case. Only dots and
        // dashes are removed.
        login = login.toUpperCase().replaceAll("\\.","").replaceAll("-","");

        // Only emptiness is checked, so a value made only of spaces still goes to the service.
        if (login.length() < 1) {
            errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
            errorMessage = res.getString(R.string.LOGIN_USER_NOT_FOUND);
            showError(errorTitle, errorMessage);
            return;
        }

        if (password.length() < 1) {
            errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
            errorMessage = res.getString(R.string.LOGIN_KEY_NOT_FOUND);
            showError(errorTitle, errorMessage);
            return;
        }

        login(login, password);
    }

    /**
     * The fingerprint path enters here directly and skips the empty checks and mask stripping. Its
     * stored user is already stripped, and its password comes from encrypted storage.
     */
    private void login(String login, String password) {
        showLoading();

        // The request runs off the UI thread. hideLoading runs after both success and failure, and
        // showError also hides the loading view itself.
        new Thread(() -> {
            try {
                loginRequest(login, password);
            } catch (UnknownHostException e){
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Sem conexão com a rede";
                showError(errorTitle, errorMessage);
            } catch (SSLException e) {
                e.printStackTrace();
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Perda de conexão com a rede";
                showError(errorTitle, errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);
                showError(errorTitle, errorMessage);
            }
            hideLoading();
        }).start();
    }

    private void loginRequest(String login, String password) throws Exception {
        // The fourth argument describes the client as "ANDROID " plus version name and code.
        // Version name 2.0 with code 15 gives "ANDROID 2.0(15)".
        Login l = new WsCambioCotacaoSoap().validateLogin(
                login, password, "", "ANDROID " + BuildConfig.VERSION_NAME + "(" +
                        BuildConfig.VERSION_CODE + ")", "WSCAMBIOCOTACAO LU20180917");

        // An empty first-login value can arrive as null or as the text anyType{}. Both become NO,
        // so the later compareTo never runs on null.
        if (l.getFirstLogin() == null || l.getFirstLogin().equalsIgnoreCase("anyType{}"))
            l.setFirstLogin("NO");

        // Called on the worker thread started by login(String, String).
        onLoginResponse(login, l);
    }

    private void onLoginResponse(String login, Login l) {

        // This code is handled before everything else. It shows the server's moreInfo text and
        // stops.
        if (l.getCode().equalsIgnoreCase("ERROR_API_LOGIN_UNICO")) {
            errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
            errorMessage = l.getMoreInfo();
            showError(errorTitle, errorMessage);
            return;
        }

        if (l.getFirstLogin() == null || l.getFirstLogin().equalsIgnoreCase("anyType{}"))
            l.setFirstLogin("NO");

        // Opens the password screen with the login passed in the firstLogin extra. There is no
        // return here, so an OK status still goes on to save the login and call continueLogin.
        if (l.getFirstLogin().compareTo("YES") == 0 || "YES".equals(l.getCustomerName())) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            intent.putExtra("firstLogin", login);
            startActivity(intent);
        }

        if (l.getStatus().compareTo("OK") == 0) {
            // Without the permission, request code 2 retries the save from
            // onRequestPermissionsResult using _userStr and _login.
            if (Util.isWriteStoragePermissionGranted(this)) {
                saveLogin(login, l);
            } else {
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            // CustomerType is one of the keys removeSessionObjects keeps, so it survives the next
            // onStart.
            session().put("CustomerType", l.getCustomerType());

            // An empty or missing card list removes the Cards key, so no list from an earlier
            // login stays in the session.
            if(l.getCards() != null && l.getCards().size() > 0)
                session().put("Cards", l.getCards());
            else
                session().remove("Cards");

            hideLoading();

            continueLogin(l);
        } else {
            EditText invalidTxt = null;

            // The two field-specific codes are checked before the ERROR status. They only shake
            // the field and show no alert.
            if (l.getCode().compareTo("INVALID_USERNAME") == 0) {
                invalidTxt = userTxt;
            } else if (l.getCode().compareTo("INVALID_PASSWORD") == 0) {
                invalidTxt = passwordTxt;
            } else if (l.getStatus().equalsIgnoreCase("ERROR")) {
                // The text match ignores case but must otherwise equal one of the two messages
                // exactly.
                if (l.getMoreInfo().equalsIgnoreCase("Usuário não existe ou Inválido") || l.getMoreInfo().equalsIgnoreCase("Usuário e/ou Senha Inválidos")) {
                    errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                    errorMessage = l.getMoreInfo();
                    showError(errorTitle, errorMessage);
                } else if(l.getCode().equalsIgnoreCase("APP_VERSION_OBSOLETE")){
                    errorTitle = res.getString(R.string.ALERT_TITLE_ATENTION);
                    errorMessage = l.getMoreInfo();
                    showError(errorTitle, errorMessage);
                } else {
                    errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                    errorMessage = l.getMessage();
                    showError(errorTitle, errorMessage);
                }
            }

            if (invalidTxt != null) {
                final EditText tmpETxt = invalidTxt;
                // CycleInterpolator(2) swings the field 10 px back and forth twice in 450 ms. The
                // sine reaches zero at the end, so the field comes to rest in place before it is
                // cleared and focused.
                tmpETxt.animate().translationX(10).setInterpolator(new CycleInterpolator(2))
                        .setDuration(450).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        tmpETxt.setSelected(true);
                        tmpETxt.setText("");
                        tmpETxt.requestFocus();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }
    }

    /**
     * Stores the user id and login for later screens, then makes this screen the single recorded
     * LoginViewController.
     */
    private void continueLogin(Login l) {
        session().put("vUserId", l.getUserId());
        session().put("vLogin", l.getLogin());

        // An earlier login screen found in the session is handed to popToActivity before this one
        // replaces it under the same key.
        if (session().containsKey("LoginViewController")) {
            Object loginActivity = session().get("LoginViewController");
            popToActivity((CotacaoActivity) loginActivity);
        }
        session().put("LoginViewController", this);
        if (!isQuotesActivity) pushActivity(HomeActivity.class);
    }

    private void getQuoteComplete() {
        // Same error mapping as the login thread, except that an XML parse failure is also
        // reported as no network.
        new Thread(() -> {
            try {
                quoteCompleteResquest();
            } catch (UnknownHostException e) {
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Sem conexão com a rede";
                showError(errorTitle, errorMessage);
            } catch (SSLException e) {
                e.printStackTrace();
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Perda de conexão com a rede";
                showError(errorTitle, errorMessage);
            } catch (XmlPullParserException e) {
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = "Sem conexão com a rede";
                showError(errorTitle, errorMessage);
            } catch (Exception e) {
                errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
                errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);
                showError(errorTitle, errorMessage);
                e.printStackTrace();
            }
            hideLoading();
        }).start();
    }

    private void quoteCompleteResquest() throws Exception {
        // The date uses dd/MM/yyyy with Locale.US, which gives two-digit day and month, a
        // four-digit year and Western digits on any device locale.
        QuoteHeader qh =
                new WsCambioCotacaoSoap().getQuoteComplete(
                        "COTACOES.SITE", "",
                        new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                                .format(new Date()), "SAO PAULO", "");
        processQuoteCompleteRequest(qh);
    }

    private void processQuoteCompleteRequest(QuoteHeader qh) {
        // The match is case-sensitive: only exactly "OK" fills the rows. Any other status shows
        // the header's message.
        if (qh.getStatus().equals("OK")) {
            processSoapReturnWithResult(qh);
        } else {
            errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
            errorMessage = qh.getMessage();
            showError(errorTitle, errorMessage);
        }
    }

    /**
     * Runs on a worker thread, so every view change is posted with runOnUiThread. tmpi holds a
     * final copy of i for the lambda. Given entries [USD 5.10, USD 5.12], i=1 sets PM to "R$ 5,10"
     * and VT to "R$ 5,12". If a currency matches more than once, the last match's runnable runs
     * last and wins.
     */
    private void processSoapReturnWithResult(QuoteHeader qh ) {

        final ArrayList<Quote> soapList = new ArrayList<>(qh.getQuotes());

        // Starts at the second entry: the first has no entry before it for the PM field, and the
        // next entry of its currency fills both fields.
        for (int i = 1; i < soapList.size(); i++) {
            //INSERIR DADOS USD
            if (soapList.get(i).getCurrencySymbol().equalsIgnoreCase("USD")) {
                final int tmpi = i;
                runOnUiThread(() -> {
                    imgMoeda1.setImageResource(R.drawable.usd);
                    txtNomeMoeda1.setText("Dólar - USD");
                    txtPMMoeda1.setText("R$ " + soapList.get(tmpi - 1).getSellValue().replace(".", ","));
                    txtVTMoeda1.setText("R$ " + soapList.get(tmpi).getSellValue().replace(".", ","));
                });
            }

            //INSERIR DADOS EUR
            if (soapList.get(i).getCurrencySymbol().equalsIgnoreCase("EUR")) {
                final int tmpi = i;
                runOnUiThread(() -> {
                    imgMoeda2.setImageResource(R.drawable.eur);
                    txtNomeMoeda2.setText("Euro - EUR");
                    txtPMMoeda2.setText("R$ " + soapList.get(tmpi - 1).getSellValue().replace(".", ","));
                    txtVTMoeda2.setText("R$ " + soapList.get(tmpi).getSellValue().replace(".", ","));
                });
            }

            //INSERIR DADOS GBP
            if (soapList.get(i).getCurrencySymbol().equalsIgnoreCase("GBP")) {
                final int tmpi = i;
                runOnUiThread(() -> {
                    imgMoeda3.setImageResource(R.drawable.gbp);
                    txtNomeMoeda3.setText("Libra - GBP");
                    txtPMMoeda3.setText("R$ " + soapList.get(tmpi - 1).getSellValue().replace(".", ","));
                    txtVTMoeda3.setText("R$ " + soapList.get(tmpi).getSellValue().replace(".", ","));
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from init and code 2 from onLoginResponse. An empty grantResults array,
        // which is returned when the request is interrupted, counts as not granted.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCotacaoSiteLogin();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (_userStr != null && _login != null)
                        saveLogin(_userStr, _login);
                }
                break;
        }
    }

    /**
     * Records the site account as the backup login with an empty token, then loads the quotes.
     */
    private void saveCotacaoSiteLogin() {
        Util.saveDataWithKey(this, "USER_DEFAULT_LOGIN_BK", "COTACOES.SITE");
        Util.saveDataWithKey(this, "USER_DEFAULT_TOKEN", "");

        getQuoteComplete();
    }

    /**
     * Remembers the arguments for the code 2 retry, then saves the server's login name, the typed
     * login, the customer name in uppercase and the token.
     */
    private void saveLogin(String login, Login l) {
        _userStr = login;
        _login = l;

        Util.saveDataWithKey(this, "USER_DEFAULT_LOGIN_BK", l.getLogin());
        Util.saveDataWithKey(this, "USER_DEFAULT_LOGIN", login);
        Util.saveDataWithKey(this, "USER_DEFAULT_USER", l.getCustomerName().toUpperCase());
        Util.saveDataWithKey(this, "USER_DEFAULT_TOKEN", l.getToken());
    }

    public void checkBiometricSupport() {
        KeyguardManager keyguardManager =
                (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        PackageManager packageManager = this.getPackageManager();

        // A stored value of NO or an empty string means no password was saved for fingerprint
        // login, so nothing happens.
        if (!Util.getEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED).equals("NO") && !Util.getEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED).equals("")){
            // Without a secure lock screen or a fingerprint sensor, the method returns silently
            // and the user types the password instead.
            if (!keyguardManager.isKeyguardSecure()) {
                return;
            }

            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                return;
            }

            authenticateUser();
        }
    }

    private void authenticateUser() {
        // BiometricPrompt requires a negative button text when device-credential fallback is not
        // allowed. Without it, build() throws.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Digital")
                .setSubtitle("Use sua Digital para se conectar")
                .setNegativeButtonText("Cancelar")
                .build();

        processAuthenticateUser(promptInfo);
    }

    private void processAuthenticateUser(BiometricPrompt.PromptInfo promptInfo) {
        // Only success is overridden. Errors and failed attempts fall back to the default empty
        // callbacks, which leave the login screen as it is.
        BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) activity,
                newExecutor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                String username = Util.getDataWithKey(LoginActivity.this, "USER_DEFAULT_LOGIN");
                String password = Util.getEncryptedDataWithKey(LoginActivity.this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED);
                // The callback runs on newExecutor, so login is posted to the UI thread, where
                // showLoading and the worker thread start from.
                runOnUiThread(() -> login(username, password));
            }
        });

        biometricPrompt.authenticate(promptInfo);
    }

    private void showError(String title, String message) {
        // Hides the loading view first, so no error leaves the spinner on screen.
        hideLoading();

        Util.alert(this,
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null)
        );
    }

    private void downloadBanner() {
        Utils utils = new Utils();

        // Without a network, nothing is requested and the banner is not shown for this start.
        if (utils.isNetworkAvailable(this)) {

            // Empty country and region codes are passed, together with a fixed API version.
            OTSdkParams otSdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
                    .setOTCountryCode("")
                    .setOTRegionCode("")
                    .setAPIVersion("6.13.0")
                    .build();

            // Loads consent data for the pt language. On success the banner is shown, and on
            // failure the response is only logged.
            otPublishersHeadlessSDK.initOTSDKData("cdn.cookielaw.org", "YOUR_ONETRUST_APP_ID", "pt", otSdkParams,new OTCallback() {
                        @Override
                        public void onSuccess(@NonNull OTResponse otResponse) {
                            Log.i(LOG_TAG, "initOTSDKData status = "+otResponse.getResponseType());
                            showOTBanner();
                        }

                        @Override
                        public void onFailure(@NonNull OTResponse otResponse) {
                            Log.i(LOG_TAG, "initOTSDKData status = "+otResponse.toString());
                        }
                    }
            );
        }
    }

    private void showOTBanner() {
        // Uses a new SDK instance to display the banner over this screen.
        new OTPublishersHeadlessSDK(this).showBannerUI(this);
    }
}
