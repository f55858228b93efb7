/*
 * Attaches OnlineStoreActivity's two button fields to views in its layout and routes their clicks
 * to the activity's handler methods. The one-argument constructor uses the window's decor view as
 * the search root. unbind undoes everything: it clears the fields, removes the listeners and
 * forgets the target, and it may be called only once.
 */
package com.belrevio.cotacao.home.onlineStore;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrevio.cotacao.R;

public class OnlineStoreActivity_ViewBinding implements Unbinder {
  private OnlineStoreActivity target;

  private View purchaseVisaTravelCardBtnView;
  private View purchasePapelMoedaCardBtnView;

  public OnlineStoreActivity_ViewBinding(OnlineStoreActivity target) {
    // The decor view is the window's root, so both button IDs are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineStoreActivity_ViewBinding(final OnlineStoreActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView reports if the ID is absent, and a missing
    // view stops binding with an exception.
    view = Utils.findRequiredView(source, R.id.purchaseVisaTravelCardBtn, "field 'purchaseVisaTravelCardBtn' and method 'onPurchaseVisaTravelCardBtnClick'");
    target.purchaseVisaTravelCardBtn = Utils.castView(view, R.id.purchaseVisaTravelCardBtn, "field 'purchaseVisaTravelCardBtn'", Button.class);
    // The view is kept here so unbind can detach its listener after the target's field has been
    // nulled.
    purchaseVisaTravelCardBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseVisaTravelCardBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchasePapelMoedaCardBtn, "field 'purchasePapelMoedaCardBtn' and method 'onPurchasePapelMoedaCardBtnClick'");
    target.purchasePapelMoedaCardBtn = Utils.castView(view, R.id.purchasePapelMoedaCardBtn, "field 'purchasePapelMoedaCardBtn'", Button.class);
    purchasePapelMoedaCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchasePapelMoedaCardBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineStoreActivity target = this.target;
    // A second unbind finds target already null and throws, which makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseVisaTravelCardBtn = null;
    target.purchasePapelMoedaCardBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    purchaseVisaTravelCardBtnView.setOnClickListener(null);
    purchaseVisaTravelCardBtnView = null;
    purchasePapelMoedaCardBtnView.setOnClickListener(null);
    purchasePapelMoedaCardBtnView = null;
  }
}
