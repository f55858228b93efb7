/*
 * Zip-code (CEP) search screen for the registration flow, built on the delivery form's
 * FindZipActivity. It fills the nav bar with a back button and a "BUSCA CEP" title, and runs the
 * lookup through the SOAP call that takes no token.
 */
package com.belrevio.cotacao.login.registeruser.zip;

import android.view.View;
import android.widget.TextView;

import com.belrevio.cotacao.home.onlineStore.deliveryForm.zip.FindZipActivity;

import org.tempuri.model.ZipCodes;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * FindZipActivityExt
 *
 * <p>Used to find zip code</p>
 */
public class FindZipActivityExt extends FindZipActivity {
  @Override
  protected View getSlotElement(int slotNum) {
    // Slot 1 gets the back button and slot 2 the title. Any other slot number returns null.
    if ( slotNum == 1 ) {
      return createNavBarBackButton();
    } else
    if ( slotNum == 2 ) {
      TextView title = createNavBarTitle();
      title.setText("BUSCA CEP");
      return title;
    } else {
      return null;
    }
  }

  @Override
  protected ZipCodes findZipRequest(WsCambioCotacaoSoap soap, String login, long streetNumber, String zipNumber) throws Exception {
    // Passes the caller's login, street number and zip straight to getZipListNoToken, so the
    // search needs no session token.
    return soap.getZipListNoToken(login, streetNumber, zipNumber);
  }
}
