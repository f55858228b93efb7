/*
 * Binds UserRegisterActivity's registration form widgets to the activity's fields with
 * ButterKnife's helpers, and wires the continue button to the activity's onAaContinueBtnClick.
 * Every lookup is required, so the constructor throws if any id is missing from the view tree or
 * has the wrong widget class. The constructor therefore must run after the activity's content view
 * is set. unbind reverses the work once: it nulls each field and detaches the click listener, and
 * a second call throws because the target is already cleared.
 */
package com.belrevio.cotacao.login.registeruser;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrevio.cotacao.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields. It becomes null on unbind, which also marks the
   * binding as already cleared.
   */
  private UserRegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for the
   * continue button.
   */
  private View continueBtnView;

  /**
   * Uses the window's decor view as the root so the lookups search the whole activity layout. That
   * layout must already be set, or the required lookups throw.
   */
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error. Here the linearLayout id is read as a
    // ConstraintLayout.
    target.ll = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'll'", ConstraintLayout.class);
    target.cpf1ETxt = Utils.findRequiredViewAsType(source, R.id.cpf1ETxt, "field 'cpf1ETxt'", EditText.class);
    target.nomeETxt = Utils.findRequiredViewAsType(source, R.id.nomeETxt, "field 'nomeETxt'", EditText.class);
    target.dtBornETxt = Utils.findRequiredViewAsType(source, R.id.dtBornETxt, "field 'dtBornETxt'", EditText.class);
    target.countrySpin = Utils.findRequiredViewAsType(source, R.id.countrySpin, "field 'countrySpin'", Spinner.class);
    target.documentSpin = Utils.findRequiredViewAsType(source, R.id.documentSpin, "field 'documentSpin'", Spinner.class);
    target.numDocETxt = Utils.findRequiredViewAsType(source, R.id.numDocETxt, "field 'numDocETxt'", EditText.class);
    target.dtDocETxt = Utils.findRequiredViewAsType(source, R.id.dtDocETxt, "field 'dtDocETxt'", EditText.class);
    target.cepETxt = Utils.findRequiredViewAsType(source, R.id.cepETxt, "field 'cepETxt'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    target.numberETxt = Utils.findRequiredViewAsType(source, R.id.numberETxt, "field 'numberETxt'", EditText.class);
    target.complementETxt = Utils.findRequiredViewAsType(source, R.id.complementETxt, "field 'complementETxt'", EditText.class);
    target.editState = Utils.findRequiredViewAsType(source, R.id.editState, "field 'editState'", EditText.class);
    target.cityETxt = Utils.findRequiredViewAsType(source, R.id.cityETxt, "field 'cityETxt'", EditText.class);
    target.neighborhoodETxt = Utils.findRequiredViewAsType(source, R.id.neighborhoodETxt, "field 'neighborhoodETxt'", EditText.class);
    target.emailETxt = Utils.findRequiredViewAsType(source, R.id.emailETxt, "field 'emailETxt'", EditText.class);
    target.emailConfirmETxt = Utils.findRequiredViewAsType(source, R.id.emailConfirmETxt, "field 'emailConfirmETxt'", EditText.class);
    target.editPrefixFixo = Utils.findRequiredViewAsType(source, R.id.editPrefixFixo, "field 'editPrefixFixo'", EditText.class);
    target.editFixo = Utils.findRequiredViewAsType(source, R.id.editFixo, "field 'editFixo'", EditText.class);
    target.editPrefixCelular = Utils.findRequiredViewAsType(source, R.id.editPrefixCelular, "field 'editPrefixCelular'", EditText.class);
    target.editCelular = Utils.findRequiredViewAsType(source, R.id.editCelular, "field 'editCelular'", EditText.class);
    target.boxOptIn = Utils.findRequiredViewAsType(source, R.id.boxOptIn, "field 'boxOptIn'", CheckBox.class);
    // The button is fetched as a plain View because the code needs nothing but its click listener.
    view = Utils.findRequiredView(source, R.id.aaContinueBtn, "method 'onAaContinueBtnClick'");
    continueBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls the
    // activity's handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAaContinueBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared before the activity's widgets are nulled.
    UserRegisterActivity target = this.target;
    // Makes unbind single-use, so a second call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.cpf1ETxt = null;
    target.nomeETxt = null;
    target.dtBornETxt = null;
    target.countrySpin = null;
    target.documentSpin = null;
    target.numDocETxt = null;
    target.dtDocETxt = null;
    target.cepETxt = null;
    target.editAddress = null;
    target.numberETxt = null;
    target.complementETxt = null;
    target.editState = null;
    target.cityETxt = null;
    target.neighborhoodETxt = null;
    target.emailETxt = null;
    target.emailConfirmETxt = null;
    target.editPrefixFixo = null;
    target.editFixo = null;
    target.editPrefixCelular = null;
    target.editCelular = null;
    target.boxOptIn = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity, so
    // the button no longer keeps it reachable.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
