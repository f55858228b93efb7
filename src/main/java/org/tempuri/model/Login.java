/*
 * Mirrors a login reply as a ksoap2 SoapObject whose eleven slots are read through getProperty,
 * written through setProperty and described through getPropertyInfo, all keyed by the same index.
 * Ten slots are plain strings. Slot 9 holds a nested table that setProperty hands to parseCards,
 * which builds one Card per row and appends it through addCard. After parsing, only firstLogin has
 * its own setter for changing it.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * ValidateLogin reply, copied by position: status, code, message, moreInfo, login, token, userId,
 * customerName, customerType, a table of Card rows, firstLogin. Indexes must keep the same order in
 * getProperty, setProperty and getPropertyInfo.
 */
public final class Login extends SoapObject {

	/**
	 * Each field stays null until setProperty writes its index, so a reply with fewer cells leaves
	 * the later getters returning null.
	 */
	private String status;
	private String code;
	private String message;
	private String moreInfo;
	private String login;
	private String token;
	private String userId;
	private String customerName;
	private String customerType;
	/**
	 * Created lazily by addCard, so it stays null when the table is empty or absent, and getCards
	 * then returns null rather than an empty vector.
	 */
	private Vector<Card> cards;
	private String firstLogin;

	public Login() {
		super("", "");
	}

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public String getLogin() {
		return login;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerType() {
		return customerType;
	}

	public Vector<Card> getCards() {
		return cards;
	}

	public String getFirstLogin() {
		return firstLogin;
	}

	public void setFirstLogin(String firstLogin) {
		this.firstLogin = firstLogin;
	}

	/**
	 * Appends, so each parse adds its rows to those already held.
	 */
	private void addCard(Card row) {
		if (cards == null)
			cards = new Vector<Card>();
		cards.add(row);
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return status;
		case 1:
			return code;
		case 2:
			return message;
		case 3:
			return moreInfo;
		case 4:
			return login;
		case 5:
			return token;
		case 6:
			return userId;
		case 7:
			return customerName;
		case 8:
			return customerType;
		case 9:
			return cards;
		case 10:
			return firstLogin;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the highest index handled in the switches plus one; a new field needs a case
		// in all three switches and a larger count here.
		return 11;
	}

	@Override
	public void setProperty(int index, Object value) {
		// value must be non-null, because toString() is called on it.
		switch (index) {
		case 0:
			status = value.toString();
			break;
		case 1:
			code = value.toString();
			break;
		case 2:
			message = value.toString();
			break;
		case 3:
			moreInfo = value.toString();
			break;
		case 4:
			login = value.toString();
			break;
		case 5:
			token = value.toString();
			break;
		case 6:
			userId = value.toString();
			break;
		case 7:
			customerName = value.toString();
			break;
		case 8:
			customerType = value.toString();
			break;
		case 9:
			// The table slot is a nested object rather than text, so it is unpacked here instead
			// of going through toString.
			parseCards(value);
			break;
		case 10:
			firstLogin = value.toString();
			break;
		default:
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "status";
			info.type = String.class;
			break;
		case 1:
			info.name = "code";
			info.type = String.class;
			break;
		case 2:
			info.name = "message";
			info.type = String.class;
			break;
		case 3:
			info.name = "moreInfo";
			info.type = String.class;
			break;
		case 4:
			info.name = "login";
			info.type = String.class;
			break;
		case 5:
			info.name = "token";
			info.type = String.class;
			break;
		case 6:
			info.name = "userId";
			info.type = String.class;
			break;
		case 7:
			info.name = "customerName";
			info.type = String.class;
			break;
		case 8:
			info.name = "customerType";
			info.type = String.class;
			break;
		case 9:
			info.name = "cards";
			// No type is set for the table slot, so info.type keeps whatever the caller's
			// PropertyInfo already held.
			break;
		case 10:
			info.name = "firstLogin";
			info.type = String.class;
			break;
		default:
			break;
		}
	}

	/**
	 * Expects a SoapObject whose properties are SoapObject rows; the cells go to Card by
	 * position.
	 */
	private void parseCards(Object object) {
		SoapObject table = (SoapObject) object;
		int rows = table.getPropertyCount();

		for (int i = 0; i < rows; i++) {
			// Each row is cast to SoapObject; a row of another type throws ClassCastException and
			// stops parsing, keeping the rows appended before it.
			SoapObject source = (SoapObject) table.getProperty(i);
			int cells = source.getPropertyCount();
			Card row = new Card();
			for (int j = 0; j < cells; j++) {
				// Cells are passed by position, so Card's index order has to match the order of
				// each row's elements.
				row.setProperty(j, source.getProperty(j));
			}
			addCard(row);
		}
	}
}
