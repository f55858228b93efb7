/*
 * Connects HomeActivity's view fields and click handlers to the inflated layout in the Butter
 * Knife binding style. The constructor looks up each required view by id, casts it into the
 * activity's field, and wraps clicks in a DebouncingOnClickListener that calls the matching
 * activity method. The views that carry listeners are also kept in private fields so unbind() can
 * detach them later. unbind() is meant to run once after binding, and a second call throws.
 */
package com.belrevio.cotacao.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.belrevio.cotacao.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind(); a null value marks the bindings as
   * already cleared.
   */
  private HomeActivity target;

  /**
   * Each view that received a click listener is held so unbind() can remove that listener.
   * otherQuotesBtnView and onlineStoreBtnView have no matching activity field and are referenced
   * only here.
   */
  private View rechargeBtnView;

  private View cartoesMenuBtnView;

  private View menuButtonView;

  private View imgByPassView;

  private View otherQuotesBtnView;

  private View onlineStoreBtnView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The content view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent, and castView throws
    // when the view is not of the given class. A layout that lacks any of these views therefore
    // fails here instead of leaving a null field. The quoted strings only name the field or method
    // in that error message.
    View view;
    view = Utils.findRequiredView(source, R.id.rechargeBtn, "field 'rechargeBtn' and method 'onRechargeBtnClick'");
    target.rechargeBtn = Utils.castView(view, R.id.rechargeBtn, "field 'rechargeBtn'", Button.class);
    rechargeBtnView = view;
    // The debouncing listener drops further clicks until it is re-enabled on a later main-thread
    // pass, so a rapid double tap runs onRechargeBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeBtnClick();
      }
    });
    // Fields bound without a listener use findRequiredViewAsType, which does the lookup and the
    // cast in one call.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.cartoesMenuBtn, "field 'cartoesMenuBtn' and method 'onCartoesMenuBtnClick'");
    target.cartoesMenuBtn = Utils.castView(view, R.id.cartoesMenuBtn, "field 'cartoesMenuBtn'", LinearLayout.class);
    cartoesMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartoesMenuBtnClick();
      }
    });
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.menuButton, "field 'menuButton' and method 'onMenuButtonClick'");
    target.menuButton = Utils.castView(view, R.id.menuButton, "field 'menuButton'", ImageView.class);
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
    // Five numbered slots of four views each, and every one of them is required in the layout.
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
    target.imgMoeda4 = Utils.findRequiredViewAsType(source, R.id.imgMoeda4, "field 'imgMoeda4'", ImageView.class);
    target.txtNomeMoeda4 = Utils.findRequiredViewAsType(source, R.id.txtNomeMoeda4, "field 'txtNomeMoeda4'", TextView.class);
    target.txtPMMoeda4 = Utils.findRequiredViewAsType(source, R.id.txtPMMoeda4, "field 'txtPMMoeda4'", TextView.class);
    target.txtVTMoeda4 = Utils.findRequiredViewAsType(source, R.id.txtVTMoeda4, "field 'txtVTMoeda4'", TextView.class);
    target.imgMoeda5 = Utils.findRequiredViewAsType(source, R.id.imgMoeda5, "field 'imgMoeda5'", ImageView.class);
    target.txtNomeMoeda5 = Utils.findRequiredViewAsType(source, R.id.txtNomeMoeda5, "field 'txtNomeMoeda5'", TextView.class);
    target.txtPMMoeda5 = Utils.findRequiredViewAsType(source, R.id.txtPMMoeda5, "field 'txtPMMoeda5'", TextView.class);
    target.txtVTMoeda5 = Utils.findRequiredViewAsType(source, R.id.txtVTMoeda5, "field 'txtVTMoeda5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgByPass, "field 'imgByPass' and method 'onByPassClick'");
    target.imgByPass = Utils.castView(view, R.id.imgByPass, "field 'imgByPass'", ImageView.class);
    imgByPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onByPassClick();
      }
    });
    // These two ids are bound only for their click methods, and the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.otherQuotesBtn, "method 'onOtherQuotesBtnClick'");
    otherQuotesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherQuotesBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onlineStoreBtn, "method 'onOnlineStoreBtnClick'");
    onlineStoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineStoreBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing, so a repeated call sees
    // null and throws instead of clearing twice.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views. Activity code
    // that touches them after unbind() would meet null.
    target.rechargeBtn = null;
    target.drawer = null;
    target.cartoesMenuBtn = null;
    target.navigationView = null;
    target.menuButton = null;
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
    target.imgMoeda4 = null;
    target.txtNomeMoeda4 = null;
    target.txtPMMoeda4 = null;
    target.txtVTMoeda4 = null;
    target.imgMoeda5 = null;
    target.txtNomeMoeda5 = null;
    target.txtPMMoeda5 = null;
    target.txtVTMoeda5 = null;
    target.imgByPass = null;

    // Removes each listener so the views no longer call back into the activity, then drops the
    // held references.
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    cartoesMenuBtnView.setOnClickListener(null);
    cartoesMenuBtnView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    imgByPassView.setOnClickListener(null);
    imgByPassView = null;
    otherQuotesBtnView.setOnClickListener(null);
    otherQuotesBtnView = null;
    onlineStoreBtnView.setOnClickListener(null);
    onlineStoreBtnView = null;
  }
}
