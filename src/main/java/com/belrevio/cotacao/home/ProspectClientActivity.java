/*
 * Reuses the generic info layout to ask a prospective client to finish registering. The title is
 * set once on the first onStart, and the link button opens the user registration screen.
 */
package com.belrevio.cotacao.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.login.registeruser.UserRegisterActivity;
import com.belrevio.cotacao.util.CotacaoActivity;

public class ProspectClientActivity extends CotacaoActivity implements View.OnClickListener {

	/**
	 * Set in onStart before init runs, so init wires the button and title only once for each
	 * activity instance.
	 */
	private boolean 	_init = false;

    @Override
    protected View getSlotElement(int slot) {
    if (slot == 1) {
			return createNavBarBackButton();
		} else if (slot == 2) {
			TextView tv = createNavBarTitle();
			tv.setText("SUA CARTEIRA");
			return tv;
		}
    	return null;
    }

	@Override protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_activity);
	}

	@Override protected void onStart() {
		super.onStart();
		if ( ! _init) {
			_init = true;
			init();
		}
	}

	private void init() {
		TextView title = (TextView) findViewById(R.id.infoTitle);
		title.setText("COMPLETE SEU CADASTRO");
		
		Button linkBtn = (Button) findViewById(R.id.linkBtn);
		linkBtn.setOnClickListener(this);
	}
	
	
	@Override public void onClick(View v) {
		// Other views that use this listener are ignored; only linkBtn leads to registration.
		if (v.getId() == R.id.linkBtn) {
			pushActivity(UserRegisterActivity.class);
		}
	}

}
