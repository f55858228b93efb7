package com.belrevio.cotacao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrevio.cotacao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every screen. It wraps the screen's content in a frame (layout base_activity) holding the
 * nav bar, the purchase steps strip and the loading overlay, keeps the process-wide session map and
 * the list of live screens that pushActivity/popToActivity work on.
 */
public class CotacaoActivity extends FragmentActivity {

    private static final String LOGIN_ACTIVITY = "com.belrevio.cotacao.login.LoginActivity";

    private static final int[] NAV_SLOTS = {R.id.base_nav_slot1, R.id.base_nav_slot2, R.id.base_nav_slot3};

    /**
     * Shared by all screens and used from worker threads. A HashMap, so null values are kept.
     */
    private static final Map<String, Object> SESSION = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * Live screens in the order they were created, oldest first.
     */
    private static final List<CotacaoActivity> SCREENS = new ArrayList<>();

    private ViewGroup _content;
    private View _navBar, _loading;
    private ViewGroup _pagination;

    public Map<String, Object> session() {
        return SESSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (SCREENS) {
            SCREENS.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (SCREENS) {
            SCREENS.remove(this);
        }
        super.onDestroy();
    }

    /**
     * The nav bar is filled here, after the subclass's onCreate has set what getSlotElement reads,
     * and again on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        buildNavBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = frame();
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewGroup content = frame();
        content.removeAllViews();
        content.addView(view, params);
    }

    /**
     * Sets up the frame once; later setContentView calls only replace what is inside it.
     */
    private ViewGroup frame() {
        if (_content == null) {
            super.setContentView(R.layout.base_activity);
            _content = findViewById(R.id.base_content);
            _navBar = findViewById(R.id.base_nav_bar);
            _pagination = findViewById(R.id.base_pagination);
            _loading = findViewById(R.id.base_loading);
        }
        return _content;
    }

    /**
     * Content of nav bar slot 1 (left), 2 (middle, the title) or 3 (right); null leaves it empty.
     */
    protected View getSlotElement(int slot) {
        return null;
    }

    private void buildNavBar() {
        if (_navBar == null) return;
        boolean filled = false;
        for (int i = 0; i < NAV_SLOTS.length; i++) {
            ViewGroup slot = findViewById(NAV_SLOTS[i]);
            slot.removeAllViews();
            View element = getSlotElement(i + 1);
            if (element != null) {
                if (element.getParent() != null) ((ViewGroup) element.getParent()).removeView(element);
                slot.addView(element);
                filled = true;
            }
        }
        _navBar.setVisibility(filled ? View.VISIBLE : View.GONE);
    }

    private View inflateNavElement(int layout, int slotId) {
        ViewGroup parent = _navBar == null ? null : (ViewGroup) findViewById(slotId);
        return getLayoutInflater().inflate(layout, parent, false);
    }

    protected TextView createNavBarTitle() {
        return (TextView) inflateNavElement(R.layout.base_nav_title, R.id.base_nav_slot2);
    }

    protected TextView createNavBarLeftLabel() {
        return (TextView) inflateNavElement(R.layout.base_nav_left_label, R.id.base_nav_slot1);
    }

    protected View createNavBarBackButton() {
        View back = inflateNavElement(R.layout.base_nav_back, R.id.base_nav_slot1);
        back.setOnClickListener(v -> onBackPressed());
        return back;
    }

    /**
     * Opens a new instance of the class on top; may be called from any thread.
     */
    protected void pushActivity(final Class<?> cls) {
        runOnUiThread(() -> startActivity(new Intent(this, cls)));
    }

    /**
     * Finishes every screen opened after the target, so the target is on top again. The calling
     * screen may be one of them. May be called from any thread.
     */
    protected void popToActivity(CotacaoActivity target) {
        List<CotacaoActivity> above;
        synchronized (SCREENS) {
            int index = SCREENS.indexOf(target);
            if (index < 0) return;
            above = new ArrayList<>(SCREENS.subList(index + 1, SCREENS.size()));
        }
        for (final CotacaoActivity screen : above) {
            screen.runOnUiThread(screen::finish);
        }
    }

    /**
     * Back to the login screen: the registered one, or else the oldest live one, popped to the top;
     * with none alive a new one is started. The login screen's onStart then prunes the session.
     */
    public void onLogoutClick() {
        CotacaoActivity login = null;
        Object registered = session().get("LoginViewController");
        synchronized (SCREENS) {
            if (registered instanceof CotacaoActivity && SCREENS.contains(registered)
                    && !((CotacaoActivity) registered).isFinishing()) {
                login = (CotacaoActivity) registered;
            } else {
                for (CotacaoActivity screen : SCREENS) {
                    if (screen.getClass().getName().equals(LOGIN_ACTIVITY) && !screen.isFinishing()) {
                        login = screen;
                        break;
                    }
                }
            }
        }
        if (login != null) {
            popToActivity(login);
        } else {
            Intent intent = new Intent().setClassName(this, LOGIN_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Shows the loading overlay over the whole screen; may be called from any thread and again
     * while it shows.
     */
    protected void showLoading() {
        runOnUiThread(() -> {
            if (_loading != null && !isFinishing() && !isDestroyed()) _loading.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Hides the loading overlay; may be called from any thread, and when it does not show.
     */
    protected void hideLoading() {
        runOnUiThread(() -> {
            if (_loading != null) _loading.setVisibility(View.GONE);
        });
    }

    /**
     * An alert with a single OK button on the given activity; may be called from any thread.
     */
    protected void showError(String title, String message, Activity activity) {
        hideLoading();

        Util.alert(activity,
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setNeutralButton(R.string.ALERT_OK_BUTTON, null)
        );
    }

    /**
     * Shows the purchase steps strip with pageCount steps, currentPage (1-based) marked as the
     * current one and the ones before it as done.
     */
    protected void initPagination(int pageCount, int currentPage) {
        frame();
        _pagination.removeAllViews();
        for (int page = 1; page <= pageCount; page++) {
            TextView step = (TextView) getLayoutInflater().inflate(R.layout.base_pagination_step, _pagination, false);
            step.setText(String.valueOf(page));
            step.setSelected(page == currentPage);
            step.setActivated(page < currentPage);
            _pagination.addView(step);
        }
        _pagination.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the icon at a fixed size on the left of a big menu button, with the text beside it.
     */
    protected void layoutIcoNavButton(TextView button, int drawableRes) {
        Drawable icon = ContextCompat.getDrawable(this, drawableRes);
        int size = getResources().getDimensionPixelSize(R.dimen.base_nav_button_icon);
        icon.setBounds(0, 0, size, size);
        Drawable[] drawables = button.getCompoundDrawables();
        button.setCompoundDrawables(icon, drawables[1], drawables[2], drawables[3]);
        button.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.base_nav_button_icon_padding));
        button.setPadding(getResources().getDimensionPixelSize(R.dimen.base_nav_button_padding_start),
                button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
        button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
