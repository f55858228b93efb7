/*
 * Connects the reset-password screen's views to fields on the target activity and sends taps on
 * the send button to its onSendBtnClick. The constructor must run after the activity's layout is
 * set, because every lookup is required and throws if its id is absent. unbind reverses all of
 * this and may be called only once.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrevio.cotacao.R;

public class ForgotPasswordResetPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordResetPasswordActivity target;

  private View sendBtnView;

  /**
   * Uses the window's decor view as the lookup root, so views anywhere in the activity's content
   * can be found.
   */
  public ForgotPasswordResetPasswordActivity_ViewBinding(ForgotPasswordResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordResetPasswordActivity_ViewBinding(final ForgotPasswordResetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.txtCustomerEmail = Utils.findRequiredViewAsType(source, R.id.txtCustomerEmail, "field 'txtCustomerEmail'", TextView.class);
    target.cpfTxt = Utils.findRequiredViewAsType(source, R.id.cpfTxt, "field 'cpfTxt'", EditText.class);
    target.codeTxt = Utils.findRequiredViewAsType(source, R.id.codeTxt, "field 'codeTxt'", EditText.class);
    target.passwordTxt = Utils.findRequiredViewAsType(source, R.id.passwordTxt, "field 'passwordTxt'", EditText.class);
    target.repeatPasswordTxt = Utils.findRequiredViewAsType(source, R.id.repeatPasswordTxt, "field 'repeatPasswordTxt'", EditText.class);
    // The description names the handler method rather than a field, so an error about a missing
    // sendBtn points to the click binding.
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'onSendBtnClick'");
    // The view is kept so that unbind can remove the listener later.
    sendBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps triggers
    // onSendBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so its view fields can still be
    // nulled afterwards.
    ForgotPasswordResetPasswordActivity target = this.target;
    // A second unbind reaches this check with a null target and throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.txtCustomerEmail = null;
    target.cpfTxt = null;
    target.codeTxt = null;
    target.passwordTxt = null;
    target.repeatPasswordTxt = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
