/*
 * ButterKnife binding for SelectAddressActivity. The constructor looks up each required view under
 * the given root, assigns it to the target's fields, and attaches debounced click listeners that
 * forward to the target's handler methods. Views that carry a listener are also kept in this
 * object's own fields so unbind can later detach their listeners. unbind clears the target's
 * fields and those listeners and works once per binding; a second call throws.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrevio.cotacao.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private SelectAddressActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them; views bound without a
   * listener get no field here.
   */
  private View addressRadioBtnView;
  private View addressRadioBtn2View;
  private View addressLayout2View;
  private View addNewAddressTxtView;
  private View otherPersonToReceiveTxtView;
  private View addressLayout1View;
  private View continueBtnView;

  /**
   * Binds against the activity's decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is missing under source, and the quoted
   * description names the field or method in that error; the cast calls likewise throw when a
   * view's class does not match the field type.
   */
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addressRadioBtn, "field 'addressRadioBtn' and method 'onAddressRadioBtnClick'");
    target.addressRadioBtn = Utils.castView(view, R.id.addressRadioBtn, "field 'addressRadioBtn'", RadioButton.class);
    addressRadioBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous one, so a fast double tap reaches onAddressRadioBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressRadioBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressRadioBtn2, "field 'addressRadioBtn2' and method 'onAddressRadioBtn2Click'");
    target.addressRadioBtn2 = Utils.castView(view, R.id.addressRadioBtn2, "field 'addressRadioBtn2'", RadioButton.class);
    addressRadioBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressRadioBtn2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout2, "field 'addressLayout2' and method 'onAddressLayout2Click'");
    target.addressLayout2 = Utils.castView(view, R.id.addressLayout2, "field 'addressLayout2'", LinearLayout.class);
    addressLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressLayout2Click();
      }
    });
    // These views are only assigned to the target; they get no listener and so no field in this
    // binding.
    target.otherReceiverLayout = Utils.findRequiredViewAsType(source, R.id.otherReceiverLayout, "field 'otherReceiverLayout'", LinearLayout.class);
    target.address2Separator = Utils.findRequiredViewAsType(source, R.id.address2Separator, "field 'address2Separator'", FrameLayout.class);
    target.txtOtherReceiverSubText = Utils.findRequiredViewAsType(source, R.id.txtOtherReceiverSubText, "field 'txtOtherReceiverSubText'", TextView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txtReceiverName, "field 'txtReceiverName'", EditText.class);
    target.txtRemarkss = Utils.findRequiredViewAsType(source, R.id.txtRemarkss, "field 'txtRemarkss'", EditText.class);
    target.dateSpin = Utils.findRequiredViewAsType(source, R.id.dateSpin, "field 'dateSpin'", Spinner.class);
    target.timeSpin = Utils.findRequiredViewAsType(source, R.id.timeSpin, "field 'timeSpin'", Spinner.class);
    target.cel1 = Utils.findRequiredViewAsType(source, R.id.cel1, "field 'cel1'", TextView.class);
    target.cel2 = Utils.findRequiredViewAsType(source, R.id.cel2, "field 'cel2'", TextView.class);
    target.cel3 = Utils.findRequiredViewAsType(source, R.id.cel3, "field 'cel3'", TextView.class);
    target.cel4 = Utils.findRequiredViewAsType(source, R.id.cel4, "field 'cel4'", TextView.class);
    target.cel12 = Utils.findRequiredViewAsType(source, R.id.cel12, "field 'cel12'", TextView.class);
    target.cel22 = Utils.findRequiredViewAsType(source, R.id.cel22, "field 'cel22'", TextView.class);
    target.cel32 = Utils.findRequiredViewAsType(source, R.id.cel32, "field 'cel32'", TextView.class);
    target.cel42 = Utils.findRequiredViewAsType(source, R.id.cel42, "field 'cel42'", TextView.class);
    target.cel52 = Utils.findRequiredViewAsType(source, R.id.cel52, "field 'cel52'", TextView.class);
    target.cel62 = Utils.findRequiredViewAsType(source, R.id.cel62, "field 'cel62'", TextView.class);
    // Listener-only view: the target has no field for it, so the view is held only here.
    view = Utils.findRequiredView(source, R.id.addNewAddressTxt, "method 'onAddNewAddressTxtClick'");
    addNewAddressTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewAddressTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherPersonToReceiveTxt, "method 'onOtherPersonToReceiveTxtClick'");
    otherPersonToReceiveTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherPersonToReceiveTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout1, "method 'onAddressLayout1Click'");
    addressLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressLayout1Click();
      }
    });
    // Bound last; if any earlier lookup threw, this listener is never attached and the constructor
    // does not complete.
    view = Utils.findRequiredView(source, R.id.continueBtn, "method 'onContinueBtnClick'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBtnClick();
      }
    });
  }

  /**
   * Clears the target's view fields first, then detaches each listener and drops its stored view.
   */
  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Reading target before nulling it makes a second unbind fail instead of touching already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRadioBtn = null;
    target.addressRadioBtn2 = null;
    target.addressLayout2 = null;
    target.otherReceiverLayout = null;
    target.address2Separator = null;
    target.txtOtherReceiverSubText = null;
    target.txtReceiverName = null;
    target.txtRemarkss = null;
    target.dateSpin = null;
    target.timeSpin = null;
    target.cel1 = null;
    target.cel2 = null;
    target.cel3 = null;
    target.cel4 = null;
    target.cel12 = null;
    target.cel22 = null;
    target.cel32 = null;
    target.cel42 = null;
    target.cel52 = null;
    target.cel62 = null;

    // Removing the listeners drops the anonymous classes' references to the activity captured as
    // target.
    addressRadioBtnView.setOnClickListener(null);
    addressRadioBtnView = null;
    addressRadioBtn2View.setOnClickListener(null);
    addressRadioBtn2View = null;
    addressLayout2View.setOnClickListener(null);
    addressLayout2View = null;
    addNewAddressTxtView.setOnClickListener(null);
    addNewAddressTxtView = null;
    otherPersonToReceiveTxtView.setOnClickListener(null);
    otherPersonToReceiveTxtView = null;
    addressLayout1View.setOnClickListener(null);
    addressLayout1View = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
