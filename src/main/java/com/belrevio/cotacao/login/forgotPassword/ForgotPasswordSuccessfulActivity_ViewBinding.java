/*
 * Binds only the success screen's send button to onSendBtnClick; no fields of the activity are
 * set. unbind removes the listener and may be called only once.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrevio.cotacao.R;

public class ForgotPasswordSuccessfulActivity_ViewBinding implements Unbinder {
  private ForgotPasswordSuccessfulActivity target;

  private View sendBtnView;

  public ForgotPasswordSuccessfulActivity_ViewBinding(ForgotPasswordSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordSuccessfulActivity_ViewBinding(final ForgotPasswordSuccessfulActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'onSendBtnClick'");
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws here before the already-nulled sendBtnView is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
