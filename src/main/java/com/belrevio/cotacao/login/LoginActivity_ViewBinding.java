/*
 * Connects LoginActivity's layout views to its fields and click handlers, and later disconnects
 * them. The constructor looks up each required view by id under a source view, casts it to the
 * field's type and stores it on the activity. Views that have a handler also get a debouncing
 * click listener that forwards to the matching activity method. unbind reverses this once: it
 * clears the activity fields, removes each listener and drops the kept view references. The layout
 * must already be set when binding, because each lookup throws if its id is missing.
 */
package com.belrevio.cotacao.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.belrevio.cotacao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private LoginActivity target;

  /**
   * Every view that gets a click listener is kept in a field like this one, including buttons the
   * activity has no field for, so unbind can remove those listeners later.
   */
  private View menuButtonView;

  private View passwordTxtView;

  private View loginBtnView;

  private View imNotClientBtnView;

  private View alreadyClientBtnView;

  private View forgotPasswordBtnView;

  private View otherQuotesBtnView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so every bound id has to be somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type. The quoted text names
    // the field or method in that error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    View view;
    // The menu button is both a field and a click target. It is found once, cast separately, and
    // its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.menuButton, "field 'menuButton' and method 'onMenuButtonClick'");
    target.menuButton = Utils.castView(view, R.id.menuButton, "field 'menuButton'", ImageView.class);
    menuButtonView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // reaches onMenuButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
    target.userTxt = Utils.findRequiredViewAsType(source, R.id.userTxt, "field 'userTxt'", EditText.class);
    // The password box is bound the same way as the menu button: it is a field, and a click on it
    // forwards to onPasswordTxtClick.
    view = Utils.findRequiredView(source, R.id.passwordTxt, "field 'passwordTxt' and method 'onPasswordTxtClick'");
    target.passwordTxt = Utils.castView(view, R.id.passwordTxt, "field 'passwordTxt'", EditText.class);
    passwordTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordTxtClick();
      }
    });
    // Three numbered groups, each an image, a name and two text fields. These are plain lookups
    // with no listeners.
    target.imgMoeda1 = Utils.findRequiredViewAsType(source, R.id.imgMoeda1, "field 'imgMoeda1'", ImageView.class);
    target.txtNomeMoeda1 = Utils.findRequiredViewAsType(source, R.id.txtNomeMoeda1, "field 'txtNomeMoeda1'", TextView.class);
    target.txtPMMoeda1 = Utils.findRequiredViewAsType(source, R.id.txtPMMoeda1, "field 'txtPMMoeda1'", TextView.class);
    target.txtVTMoeda1 = Utils.findRequiredViewAsType(source, R.id.txtVTMoeda1, "field 'txtVTMoeda1'", TextView.class);
    target.imgMoeda2 = Utils.findRequiredViewAsType(source, R.id.imgMoeda2, "field 'imgMoeda2'", ImageView.class);
    target.txtNomeMoeda2 = Utils.findRequiredViewAsType(source, R.id.txtNomeMoeda2, "field 'txtNomeMoeda2'", TextView.class);
    target.txtPMMoeda2 = Utils.findRequiredViewAsType(source, R.id.txtPMMoeda2, "field 'txtPMMoeda2'", TextView.class);
    target.txtVTMoeda2 = Utils.findRequiredViewAsType(source, R.id.txtVTMoeda2, "field 'txtVTMoeda2'", TextView.class);
    target.imgMoeda3 = Utils.findRequiredViewAsType(source, R.id.imgMoeda3, "field 'imgMoeda3'", ImageView.class);
    target.txtNomeMoeda3 = Utils.findRequiredViewAsType(source, R.id.txtNomeMoeda3, "field 'txtNomeMoeda3'", TextView.class);
    target.txtPMMoeda3 = Utils.findRequiredViewAsType(source, R.id.txtPMMoeda3, "field 'txtPMMoeda3'", TextView.class);
    target.txtVTMoeda3 = Utils.findRequiredViewAsType(source, R.id.txtVTMoeda3, "field 'txtVTMoeda3'", TextView.class);
    // The remaining five buttons have handlers but no activity field, so only their views are
    // kept, for use in unbind.
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onLoginBtnClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imNotClientBtn, "method 'onImNotClientBtnClick'");
    imNotClientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImNotClientBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.alreadyClientBtn, "method 'onAlreadyClientBtnClick'");
    alreadyClientBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlreadyClientBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordBtn, "method 'onForgotPasswordBtnClick'");
    forgotPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherQuotesBtn, "method 'onOtherQuotesBtnClick'");
    otherQuotesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherQuotesBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local and nulled before the clearing starts, so a repeated call
    // fails fast with the exception below.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from keeping references to views after unbinding.
    target.drawer = null;
    target.navigationView = null;
    target.menuButton = null;
    target.userTxt = null;
    target.passwordTxt = null;
    target.imgMoeda1 = null;
    target.txtNomeMoeda1 = null;
    target.txtPMMoeda1 = null;
    target.txtVTMoeda1 = null;
    target.imgMoeda2 = null;
    target.txtNomeMoeda2 = null;
    target.txtPMMoeda2 = null;
    target.txtVTMoeda2 = null;
    target.imgMoeda3 = null;
    target.txtNomeMoeda3 = null;
    target.txtPMMoeda3 = null;
    target.txtVTMoeda3 = null;

    // Each listener reaches the activity through target, so it is removed from its view before
    // that view reference is dropped.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    passwordTxtView.setOnClickListener(null);
    passwordTxtView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    imNotClientBtnView.setOnClickListener(null);
    imNotClientBtnView = null;
    alreadyClientBtnView.setOnClickListener(null);
    alreadyClientBtnView = null;
    forgotPasswordBtnView.setOnClickListener(null);
    forgotPasswordBtnView = null;
    otherQuotesBtnView.setOnClickListener(null);
    otherQuotesBtnView = null;
  }
}
