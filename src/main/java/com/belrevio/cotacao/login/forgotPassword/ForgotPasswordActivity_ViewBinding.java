/*
 * Binds ForgotPasswordActivity's CPF field, two message texts and send button from its layout.
 * Send clicks go through a debouncing listener to onsendBtnClick. unbind undoes all of it and
 * throws if it is called twice.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrevio.cotacao.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can remove the send button's listener, which refers to the activity.
   */
  private View sendBtnView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, so the layout must
    // contain all four views.
    target.cpfTxt = Utils.findRequiredViewAsType(source, R.id.cpfTxt, "field 'cpfTxt'", EditText.class);
    target.txtMsgUser = Utils.findRequiredViewAsType(source, R.id.txtMsgUser, "field 'txtMsgUser'", TextView.class);
    target.txtSubMsgUser = Utils.findRequiredViewAsType(source, R.id.txtSubMsgUser, "field 'txtSubMsgUser'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onsendBtnClick'");
    target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsendBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // target was nulled by the first call, which is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpfTxt = null;
    target.txtMsgUser = null;
    target.txtSubMsgUser = null;
    target.sendBtn = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
