/*
 * Calls the operations of one SOAP 1.1 web service and turns each reply into a model object. Every
 * public method follows the same path. It builds a SoapObject named after the operation under
 * NAMESPACE and adds its arguments as named properties, turning numbers into decimal strings
 * first. It wraps that in a SoapSerializationEnvelope with dotNet set and sends it through a new
 * WSHttpTransport built from Configuration's URL and timeout. It then casts the reply body to
 * SoapObject and copies each property into a fresh model, either by position or, where
 * PropertyInfo is used, by element name. The class keeps only two constants, so no state carries
 * between calls, and every failure reaches the caller as the thrown Exception.
 */
package org.tempuri.network;

import android.util.Log;

import com.belrevio.cotacao.util.Util;

import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.tempuri.model.AlterarContraSenha;
import org.tempuri.model.AlterarSenhaCartaoPIN;
import org.tempuri.model.CardData;
import org.tempuri.model.ChangeCredential;
import org.tempuri.model.ChangePassword;
import org.tempuri.model.ConsultarInformacoes;
import org.tempuri.model.Countries;
import org.tempuri.model.CustomerValidate;
import org.tempuri.model.DeleteAddress;
import org.tempuri.model.Login;
import org.tempuri.model.LoginByPass;
import org.tempuri.model.NewAddress;
import org.tempuri.model.NewCustomer;
import org.tempuri.model.NewPassword;
import org.tempuri.model.OperCartClosed;
import org.tempuri.model.OperClosed;
import org.tempuri.model.OperComplement;
import org.tempuri.model.OperComplete;
import org.tempuri.model.OperDelivery;
import org.tempuri.model.OperItemAdded;
import org.tempuri.model.OperList;
import org.tempuri.model.OperTotal;
import org.tempuri.model.OperValidateComplement;
import org.tempuri.model.OperValidateDelivery;
import org.tempuri.model.Operation;
import org.tempuri.model.Prefixes;
import org.tempuri.model.QuoteHeader;
import org.tempuri.model.SaveAddress;
import org.tempuri.model.States;
import org.tempuri.model.WSAgilAlterarStatus;
import org.tempuri.model.WSAgilConsultarExtratoSaida;
import org.tempuri.model.WSAgilConsultarSaldoSaida;
import org.tempuri.model.ZipCodes;

/**
 * Has no mutable fields. Each method creates its own request, envelope and transport, and none of
 * them outlives the call, so one instance can be reused for any sequence of operations.
 */
public final class WsCambioCotacaoSoap {
	/**
	 * Tag for the request and response dumps that every method writes to the Android log when
	 * Util.Debug() is true.
	 */
	private static final String	LOG_TAG 	= "WsCambioCotacaoSoap";
	/**
	 * Used twice in each call: as the namespace of the request element, and, with the operation
	 * name appended, as the SOAPAction passed to call(). Both must match the service's own
	 * declaration for it to dispatch the request to the right operation.
	 */
	private static final String	NAMESPACE	= "http://tempuri.org/";

////  WS Method: GetQuoteComplete
	public QuoteHeader getQuoteComplete(String vUserName,
	                                                        String vToken,
	                                                        String vDate,
	                                                        String vCity,
	                                                        String vPaymentMethod) throws Exception {
		// The name given here becomes the operation element inside the SOAP body. It is kept equal
		// to the name appended to NAMESPACE in the call() below, so renaming one without the other
		// sends a request the service cannot match.
		SoapObject request = new SoapObject(NAMESPACE, "GetQuoteComplete");
		// Properties are serialized in the order they are added, and their names must match the
		// service's parameter names exactly. All five values here are the caller's strings as
		// given, with no formatting or null check in this method.
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vDate", vDate);
		request.addProperty("vCity", vCity);
		request.addProperty("vPaymentMethod", vPaymentMethod);

		// SOAP 1.1 envelope. Setting dotNet makes ksoap2 write the parameters in the form
		// ASP.NET-style services expect, and every method in this class sets it the same way.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		// A new transport is built on every call, and Configuration is asked for the URL and
		// timeout each time. A change there therefore applies from the next call, and no
		// connection object is kept between methods.
		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		// With debug on, the transport records the raw request and reply. The logging below reads
		// those dumps under the same Util.Debug() test, so the two settings stay in step.
		ht.debug = Util.Debug();
		// Synchronous: returns once the reply is parsed into the envelope, or throws on a network,
		// timeout or parse failure. Android rejects network I/O on the main thread by default, so
		// the whole method has to run on a worker thread.
		ht.call(NAMESPACE + "GetQuoteComplete", envelope);

		// Logs the full exchange, tokens and credentials included, only when the debug flag is
		// set; the dumps are read after call() returns.
		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetQuoteComplete request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetQuoteComplete response:" + ht.responseDump);
		}

		// getResponse returns the first child of the reply body and throws when the body holds a
		// SOAP fault. The cast fails with ClassCastException if that child is a simple value
		// rather than a structure.
		SoapObject result = (SoapObject) envelope.getResponse();
		// The property count sets how many slots are copied. An empty reply gives zero, and the
		// method then returns a QuoteHeader with nothing set.
		int size = result.getPropertyCount();
		QuoteHeader response = new QuoteHeader();

		// Positional copy: reply property i goes to model slot i. The model's index order
		// therefore has to follow the element order of the reply; if the service reorders its
		// fields, values land in the wrong slots without any error.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetOperCart
	public Operation getOperCart(long vOperID,
	                                       String vUserName,
	                                       String vToken,
	                                       String vOrigin) throws Exception {
		// GetOperCart identifies the operation by id and sends the same user name and token pair
		// that most cart and operation methods below also carry.
		SoapObject request = new SoapObject(NAMESPACE, "GetOperCart");
		// "" + vOperID turns the long into its decimal text, e.g. 42 becomes "42". The id
		// therefore travels as a string element, as do the other numeric ids in this class sent
		// this way.
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vOrigin", vOrigin);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetOperCart", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetOperCart request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetOperCart response:" + ht.responseDump);
		}

		// Same reply handling as getQuoteComplete: a fault throws, and a structured reply is
		// copied into an Operation by position.
		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		Operation response = new Operation();

		// Slot order in Operation must match the element order the service uses for this
		// operation's reply.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ChangePassword
	public ChangePassword changePassword(String vCPF,
	                                                    String vNewPassword,
	                                                    String vAuthorizationCode) throws Exception {
		// Carries no vUserName or vToken pair: the CPF, the new password and the authorization
		// code are the whole request. changeCredentials further down sends the same three names to
		// a different operation.
		SoapObject request = new SoapObject(NAMESPACE, "ChangePassword");
		request.addProperty("vCPF", vCPF);
		request.addProperty("vNewPassword", vNewPassword);
		request.addProperty("vAuthorizationCode", vAuthorizationCode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ChangePassword", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ChangePassword request:" + ht.requestDump);
			Log.d(LOG_TAG, "ChangePassword response:" + ht.responseDump);
		}

		// A fault from the service, such as a rejected authorization code, surfaces as the
		// exception thrown by getResponse rather than as a field of the returned ChangePassword.
		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		ChangePassword response = new ChangePassword();

		// Positional copy into ChangePassword; the reply's element order decides which field each
		// value fills.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ValidateLogin
	public Login validateLogin(String vUserCPF,
	                                     String vUserPass,
	                                     String vUserIP,
	                                     String vUserHost,
	                                     String vUserAgent) throws Exception {
		// Sends the credentials with the client's IP, host and user-agent strings, all five as
		// given by the caller, and needs no token of its own.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateLogin");
		request.addProperty("vUserCPF", vUserCPF);
		request.addProperty("vUserPass", vUserPass);
		request.addProperty("vUserIP", vUserIP);
		request.addProperty("vUserHost", vUserHost);
		request.addProperty("vUserAgent", vUserAgent);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateLogin", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ValidateLogin request:" + ht.requestDump);
			Log.d(LOG_TAG, "ValidateLogin response:" + ht.responseDump);
		}

		// The Login model is filled from the reply by position, so whatever the reply carries (its
		// fields are defined by the model class) depends on the element order staying fixed.
		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		Login response = new Login();

		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ValidateLoginByPass
	public LoginByPass validateLoginByPass(String vUserId,
	                                                   String vLogin) throws Exception {
		// Takes two strings, vUserId and vLogin, in that order. Both have the same type, so
		// swapping them at a call site still compiles but sends each value under the other name.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateLoginByPass");
		request.addProperty("vUserId", vUserId);
		request.addProperty("vLogin", vLogin);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateLoginByPass", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ValidateLoginByPass request:" + ht.requestDump);
			Log.d(LOG_TAG, "ValidateLoginByPass response:" + ht.responseDump);
		}

		// Positional copy into LoginByPass, handled the same way as validateLogin.
		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		LoginByPass response = new LoginByPass();

		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ResetPassword
	public NewPassword resetPassword(String vCPF) throws Exception {
		// Needs only the CPF; like changePassword it sends no token.
		SoapObject request = new SoapObject(NAMESPACE, "ResetPassword");
		request.addProperty("vCPF", vCPF);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ResetPassword", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ResetPassword request:" + ht.requestDump);
			Log.d(LOG_TAG, "ResetPassword response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// The reply is mapped by position into NewPassword; an empty reply returns the model with
		// nothing set.
		NewPassword response = new NewPassword();

		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: AddToCart
	public OperItemAdded addToCart(long vOperID,
	                                           String vUserName,
	                                           String vToken,
	                                           String vProductID,
	                                           String vProductType,
	                                           int vCurrencyID,
	                                           long vTCFaceValue,
	                                           int vQuantity,
	                                           String vCardNumber) throws Exception {
		// AddToCart sends nine properties. Its four numeric arguments (operation id, currency id,
		// face value, quantity) are turned into text before sending.
		SoapObject request = new SoapObject(NAMESPACE, "AddToCart");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProductID", vProductID);
		request.addProperty("vProductType", vProductType);
		// int and long values become plain decimal text, e.g. vCurrencyID 3 gives "3" and
		// vTCFaceValue 500 gives "500". No thousands separators or decimals are added, and
		// negative values keep their minus sign.
		request.addProperty("vCurrencyID", "" + vCurrencyID);
		request.addProperty("vTCFaceValue", "" + vTCFaceValue);
		// vQuantity is sent as given. This method does not reject zero or negative counts; any
		// such limit is left to the service.
		request.addProperty("vQuantity", "" + vQuantity);
		request.addProperty("vCardNumber", vCardNumber);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "AddToCart", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "AddToCart request:" + ht.requestDump);
			Log.d(LOG_TAG, "AddToCart response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperItemAdded response = new OperItemAdded();

		// Name-based copy. getPropertyInfo overwrites the one reused PropertyInfo on each pass,
		// and its name is read at once, so the reuse is sound. The mapping does not depend on
		// element order, unlike the positional loops elsewhere.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			// Each reply element reaches OperItemAdded under its own element name, e.g. a child
			// named Status is passed as setProperty("Status", value). The model decides what each
			// name fills.
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: RemoveFromCart
	public OperItemAdded removeFromCart(long vOperID,
	                                                String vUserName,
	                                                String vToken,
	                                                String vProductID,
	                                                String vProductType,
	                                                int vCurrencyID,
	                                                String vCardNumber) throws Exception {
		// Mirrors addToCart without face value and quantity; the product is identified by id,
		// type, currency and card number.
		SoapObject request = new SoapObject(NAMESPACE, "RemoveFromCart");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProductID", vProductID);
		request.addProperty("vProductType", vProductType);
		request.addProperty("vCurrencyID", "" + vCurrencyID);
		request.addProperty("vCardNumber", vCardNumber);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "RemoveFromCart", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "RemoveFromCart request:" + ht.requestDump);
			Log.d(LOG_TAG, "RemoveFromCart response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperItemAdded response = new OperItemAdded();

		// Fills the same OperItemAdded type that addToCart fills by name, but by position here.
		// The model therefore accepts both setProperty forms, and this path relies on the
		// RemoveFromCart reply listing its elements in the model's slot order.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: CloseCart
	public OperCartClosed closeCart(long vOperID,
	                                         String vUserName,
	                                         String vToken) throws Exception {
		// Takes only the operation id with the user name and token; the id is sent as decimal text
		// like the other ids.
		SoapObject request = new SoapObject(NAMESPACE, "CloseCart");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "CloseCart", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "CloseCart request:" + ht.requestDump);
			Log.d(LOG_TAG, "CloseCart response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// The OperCartClosed result is filled by position from the reply.
		OperCartClosed response = new OperCartClosed();

		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetOperDelivery
	public OperDelivery getOperDelivery(long vOperID,
	                                                String vUserName,
	                                                String vToken) throws Exception {
		// Asks for the delivery data of one operation, identified the same way as in closeCart.
		SoapObject request = new SoapObject(NAMESPACE, "GetOperDelivery");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetOperDelivery", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetOperDelivery request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetOperDelivery response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperDelivery response = new OperDelivery();

		// Copied by element name, like addToCart, so OperDelivery gets each value under the
		// reply's element name whatever order they arrive in.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetOperCartTotals
	public OperTotal getOperCartTotals(long vOperID,
	                                                String vUserName,
	                                                String vToken) throws Exception {
		// Same three inputs as getOperDelivery; the reply is mapped into OperTotal instead.
		SoapObject request = new SoapObject(NAMESPACE, "GetOperCartTotals");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetOperCartTotals", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetOperCartTotals request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetOperCartTotals response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperTotal response = new OperTotal();

		// Positional copy, so OperTotal's slots follow the element order of the GetOperCartTotals
		// reply.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetOperComplement
	public OperComplement getOperComplement(long vOperID,
	                                                    String vUserName,
	                                                    String vToken) throws Exception {
		// Fetches the complement data of one operation; validateOperComplement below is the method
		// that sends that kind of data back.
		SoapObject request = new SoapObject(NAMESPACE, "GetOperComplement");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetOperComplement", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetOperComplement request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetOperComplement response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperComplement response = new OperComplement();

		// Name-based copy into OperComplement through the reused PropertyInfo, as in addToCart.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetOperClose
	public OperComplete getOperClose(long vOperID,
	                                           String vUserName,
	                                           String vToken) throws Exception {
		// The operation is GetOperClose, but its result type is OperComplete, filled by element
		// name.
		SoapObject request = new SoapObject(NAMESPACE, "GetOperClose");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetOperClose", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetOperClose request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetOperClose response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperComplete response = new OperComplete();

		// Name-based copy; the element order of the reply does not affect which field a value
		// reaches.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: CloseOper
	public OperClosed closeOper(long vOperID,
	                                             String vUserName,
	                                             String vToken) throws Exception {
		// CloseOper is a separate operation from GetOperClose above, with the same three inputs
		// and its own result type, OperClosed.
		SoapObject request = new SoapObject(NAMESPACE, "CloseOper");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "CloseOper", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "CloseOper request:" + ht.requestDump);
			Log.d(LOG_TAG, "CloseOper response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperClosed response = new OperClosed();

		// Name-based copy into OperClosed.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ValidateZipCode
	public ZipCodes validateZipCode(long vOperID,
	                                             String vUserName,
	                                             String vToken,
	                                             String vZipCode) throws Exception {
		// Looks up one zip code within an operation's context. The zip code string is passed
		// through exactly as the caller wrote it, with no stripping of separators here.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateZipCode");
		request.addProperty("vOperID", vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vZipCode", vZipCode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateZipCode", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ValidateZipCode request:" + ht.requestDump);
			Log.d(LOG_TAG, "ValidateZipCode response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// The ZipCodes model is filled by position. The same type is returned by all four zip
		// lookups in this class.
		ZipCodes response = new ZipCodes();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ValidateZipCodeNoToken
	public ZipCodes validateZipCodeNoToken(String vZipCode) throws Exception {
		// Token-free variant: only the zip code is sent, so it can be used without a logged-in
		// user name and token.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateZipCodeNoToken");
		request.addProperty("vZipCode", vZipCode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateZipCodeNoToken", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "validateZipCodeNoToken request:" + ht.requestDump);
			Log.d(LOG_TAG, "validateZipCodeNoToken response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Same positional mapping into ZipCodes as validateZipCode.
		ZipCodes response = new ZipCodes();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetZipList
	public ZipCodes getZipList(String vUserName,
	                                             String vToken,
	                                             String vCity,
	                                             long vStateID,
	                                             String vStreet) throws Exception {
		// Searches zip codes by city, state id and street. The state id is sent as decimal text,
		// e.g. 26 becomes "26", and the strings go as given.
		SoapObject request = new SoapObject(NAMESPACE, "GetZipList");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vCity", vCity);
		request.addProperty("vStateID", "" + vStateID);
		request.addProperty("vStreet", vStreet);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetZipList", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetZipList request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetZipList response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into ZipCodes, shared with the other zip methods.
		ZipCodes response = new ZipCodes();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetZipListNoToken
	public ZipCodes getZipListNoToken(String vCity,
	                                                long vStateID,
	                                                String vStreet) throws Exception {
		// Same search without user name and token; the three remaining properties keep the order
		// used by getZipList.
		SoapObject request = new SoapObject(NAMESPACE, "GetZipListNoToken");
		request.addProperty("vCity", vCity);
		request.addProperty("vStateID", "" + vStateID);
		request.addProperty("vStreet", vStreet);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetZipListNoToken", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetZipListNoToken request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetZipListNoToken response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		ZipCodes response = new ZipCodes();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetStateList
	public States getStateList(String vUserName,
	                                                    String vToken) throws Exception {
		// Carries only the user name and token. The state ids in the resulting list are what
		// getZipList and the address methods send back as vStateID.
		SoapObject request = new SoapObject(NAMESPACE, "GetStateList");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetStateList", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetStateList request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetStateList response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into States.
		States response = new States();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetStateListNoToken
	public States getStateListNoToken() throws Exception {
		// The request element has no children at all; the operation name alone selects what the
		// service returns.
		SoapObject request = new SoapObject(NAMESPACE, "GetStateListNoToken");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetStateListNoToken", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetStateListNoToken request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetStateListNoToken response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Same mapping into States as getStateList, so both variants yield the same model shape.
		States response = new States();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetPrefixListNoToken
	public Prefixes getPrefixListNoToken() throws Exception {
		// Parameterless like getStateListNoToken. The prefix ids it lists are what
		// validateOperDelivery, createNewCustomer and saveAddress send as vPrefixID.
		SoapObject request = new SoapObject(NAMESPACE, "GetPrefixListNoToken");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetPrefixListNoToken", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetPrefixListNoToken request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetPrefixListNoToken response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// The Prefixes model is filled by position.
		Prefixes response = new Prefixes();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ValidateOperDelivery
	public OperValidateDelivery validateOperDelivery(long vOperID,
	                                                          String vUserName,
	                                                          String vToken,
	                                                          String vDeliveryType,
	                                                          long vPrefixID,
	                                                          String vAddress,
	                                                          String vNumber,
	                                                          String vComplement,
	                                                          String vNeighborhood,
	                                                          String vZipCode,
	                                                          long vStateID,
	                                                          String vCity,
	                                                          String vSedex,
	                                                          double vDeliveryValue,
	                                                          long vDeliveryAgency,
	                                                          String vDeliveryDate,
	                                                          String vDeliveryTime,
	                                                          String vCustomerReceive,
	                                                          String vReceiverName,
	                                                          String vRemarks,
	                                                          long vAffiliateID) throws Exception {
		// Sends 21 properties in the order added. Its long arguments and the one double are turned
		// into text below, and every string is passed as given, including empty or null values.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateOperDelivery");
		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vDeliveryType", vDeliveryType);
		request.addProperty("vPrefixID", "" + vPrefixID);
		request.addProperty("vAddress", vAddress);
		request.addProperty("vNumber", vNumber);
		request.addProperty("vComplement", vComplement);
		request.addProperty("vNeighborhood", vNeighborhood);
		request.addProperty("vZipCode", vZipCode);
		request.addProperty("vStateID", "" + vStateID);
		request.addProperty("vCity", vCity);
		request.addProperty("vSedex", vSedex);
		// A double becomes Java's Double.toString text, which differs from plain decimal. 25.5
		// gives "25.5" and 30 gives "30.0", while 12345678 gives "1.2345678E7", because values
		// from ten million upward switch to exponent form.
		request.addProperty("vDeliveryValue", "" + vDeliveryValue);
		request.addProperty("vDeliveryAgency", "" + vDeliveryAgency);
		request.addProperty("vDeliveryDate", vDeliveryDate);
		request.addProperty("vDeliveryTime", vDeliveryTime);
		request.addProperty("vCustomerReceive", vCustomerReceive);
		request.addProperty("vReceiverName", vReceiverName);
		request.addProperty("vRemarks", vRemarks);
		// vAffiliateID is the last property, so it is also the last child element of the request.
		request.addProperty("vAffiliateID", "" + vAffiliateID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateOperDelivery", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ValidateOperDelivery request:" + ht.requestDump);
			Log.d(LOG_TAG, "ValidateOperDelivery response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// OperValidateDelivery is filled by position.
		OperValidateDelivery response = new OperValidateDelivery();
		for (int i = 0; i < size; i++) {
			// The third argument passes the total property count on every call;
			// consultarInformacoesPortador is the only other method that does this. How the model
			// uses the count is defined in the model class.
			response.setProperty(i, result.getProperty(i), size);
		}

		return response;
	}

////  WS Method: ValidateOperComplement
	public OperValidateComplement validateOperComplement(long vOperID,
	                                                              String vUserName,
	                                                              String vToken,
	                                                              long vTravelerID,
	                                                              String vTravelerName,
	                                                              int vTravelerDocType,
	                                                              String vTravelerDocNumber,
	                                                              String vTravelerCPF,
	                                                              String vTravelerBirthDate,
	                                                              Vector<CardData> vCardsData,
	                                                              String vTripDate,
	                                                              String vTripReason,
	                                                              long vCountryID,
	                                                              long vBankID,
	                                                              String vAgency,
	                                                              String vAccount,
	                                                              String vSecondHolder,
	                                                              long vPaymentMethodID,
	                                                              String vRemarks) throws Exception {
		// Request for ValidateOperComplement. cards and cardData are untyped SoapObject containers
		// used only when the card list is not empty.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateOperComplement");
		SoapObject cards = new SoapObject();
		SoapObject cardData = new SoapObject();

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// implicitTypes stops ksoap2 from writing xsi:type attributes on the elements. Unlike the
		// other methods, this envelope is configured before the request is built.
		envelope.dotNet = true;
		envelope.implicitTypes = true;

		request.addProperty("vOperID", "" + vOperID);
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vTravelerID", "" + vTravelerID);
		request.addProperty("vTravelerName", vTravelerName);
		// The document type int becomes plain decimal text, e.g. 2 gives "2"; the traveler strings
		// that follow go as given.
		request.addProperty("vTravelerDocType", "" + vTravelerDocType);
		request.addProperty("vTravelerDocNumber", vTravelerDocNumber);
		request.addProperty("vTravelerCPF", vTravelerCPF);
		request.addProperty("vTravelerBirthDate", vTravelerBirthDate);

		// A null vCardsData throws NullPointerException here, before anything is sent. An empty
		// one is added as the Vector itself, which ksoap2 writes as a vCardsData element with no
		// children.
		if (vCardsData.isEmpty() == true)
		{
			request.addProperty("vCardsData",vCardsData);
		}
		else
		{
			// Each card of the list is sent as one CardData element
			PropertyInfo cardsDataProp = new PropertyInfo();
			cardsDataProp.setName("vCardDataId");
			cardsDataProp.setValue(1);
			cardsDataProp.setType(cards.getClass());
			cardsDataProp.setElementType(cardsDataProp);
			cards.addProperty(cardsDataProp);

			// Adds one property named CardData per card, in list order, e.g. two cards give two
			// CardData children, first then second. Each carries the CardData object as its value.
			for (CardData card : vCardsData) {
				PropertyInfo cardDataProp = new PropertyInfo();
				cardDataProp.setName("CardData");
				cardDataProp.setValue(card);
				cardDataProp.setType(vCardsData.getClass());
				cardDataProp.setElementType(cardDataProp);
				cardData.addProperty(cardDataProp);
			}

			cards.addProperty("vCardsData", cardData);

			// The request takes cardData, the wrapper holding the CardData properties, under
			// the name vCardsData. It is appended at this point, so it lands between the traveler
			// fields and the trip fields in the serialized request.
			request.addProperty("vCardsData", cardData);
		}

		// The trip, bank and payment fields are added after vCardsData in both branches, so they
		// follow it in the serialized request.
		request.addProperty("vTripDate", vTripDate);
		request.addProperty("vTripReason", vTripReason);
		// The country, bank and payment-method ids are sent as decimal text, like the other
		// numeric ids.
		request.addProperty("vCountryID", "" + vCountryID);
		request.addProperty("vBankID", "" + vBankID);
		request.addProperty("vAgency", vAgency);
		request.addProperty("vAccount", vAccount);
		request.addProperty("vSecondHolder", vSecondHolder);
		request.addProperty("vPaymentMethodID", "" + vPaymentMethodID);
		request.addProperty("vRemarks", vRemarks);

		// Attached only after every property, card list included, has been added.
		envelope.setOutputSoapObject(request);

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateOperComplement", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ValidateOperComplement request:" + ht.requestDump);
			Log.d(LOG_TAG, "ValidateOperComplement response:" + ht.responseDump);
		}

		// Reply handling is the same as in the simpler methods. A fault throws, and a structured
		// result is copied by position into OperValidateComplement.
		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		OperValidateComplement response = new OperValidateComplement();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ConsultarSaldo
	public WSAgilConsultarSaldoSaida consultarSaldo(String vUserName,
	                                                          String vToken,
	                                                          String vProxy) throws Exception {
		// Sends the user name and token together with vProxy. The same three inputs start
		// consultarExtrato, alterarStatus and consultarInformacoesPortador.
		SoapObject request = new SoapObject(NAMESPACE, "ConsultarSaldo");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProxy", vProxy);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ConsultarSaldo", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ConsultarSaldo request:" + ht.requestDump);
			Log.d(LOG_TAG, "ConsultarSaldo response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		WSAgilConsultarSaldoSaida response = new WSAgilConsultarSaldoSaida();

		// Name-based copy into WSAgilConsultarSaldoSaida, so the reply's element order does not
		// matter.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ConsultarExtrato
	public WSAgilConsultarExtratoSaida consultarExtrato(String vUserName,
	                                                        String vToken,
	                                                        String vProxy,
	                                                        String vDataInicial,
	                                                        String vDataFinal) throws Exception {
		// The two date strings are forwarded untouched. Their format and whether the start date
		// precedes the end date are not checked here, so the service alone judges them.
		SoapObject request = new SoapObject(NAMESPACE, "ConsultarExtrato");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProxy", vProxy);
		request.addProperty("vDataInicial", vDataInicial);
		request.addProperty("vDataFinal", vDataFinal);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ConsultarExtrato", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ConsultarExtrato request:" + ht.requestDump);
			Log.d(LOG_TAG, "ConsultarExtrato response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		WSAgilConsultarExtratoSaida response = new WSAgilConsultarExtratoSaida();

		// Name-based copy into WSAgilConsultarExtratoSaida through the reused PropertyInfo.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: AlterarStatus
	public WSAgilAlterarStatus alterarStatus(String vUserName,
	                                                   String vToken,
	                                                   String vProxy,
	                                                   String vStatus,
	                                                   String vObservacao) throws Exception {
		// Sends the new status and a free-text note as the caller's strings, after the user name,
		// token and vProxy.
		SoapObject request = new SoapObject(NAMESPACE, "AlterarStatus");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProxy", vProxy);
		request.addProperty("vStatus", vStatus);
		request.addProperty("vObservacao", vObservacao);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "AlterarStatus", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "AlterarStatus request:" + ht.requestDump);
			Log.d(LOG_TAG, "AlterarStatus response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		WSAgilAlterarStatus response = new WSAgilAlterarStatus();

		// AlterarStatus maps its reply by position, unlike the two neighbouring vProxy methods,
		// which map by name.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetCountryListNoToken
	public Countries getCountryListNoToken() throws Exception {
		// Parameterless, like the other NoToken list methods. The country ids it lists are what
		// validateOperComplement and createNewCustomer send as vCountryID.
		SoapObject request = new SoapObject(NAMESPACE, "GetCountryListNoToken");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetCountryListNoToken", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetCountryListNoToken request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetCountryListNoToken response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into Countries.
		Countries response = new Countries();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ValidateCustomer
	public CustomerValidate validateCustomer(String vCPF) throws Exception {
		// Checks a CPF without a token, returning a CustomerValidate.
		SoapObject request = new SoapObject(NAMESPACE, "ValidateCustomer");
		request.addProperty("vCPF", vCPF);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ValidateCustomer", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ValidateCustomer request:" + ht.requestDump);
			Log.d(LOG_TAG, "ValidateCustomer response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		CustomerValidate response = new CustomerValidate();

		// Copied by element name here. createNewCustomer returns the same CustomerValidate type
		// but fills it by position, so the model serves both forms.
		PropertyInfo pi = new PropertyInfo();
		for (int i = 0; i < size; i++) {
			result.getPropertyInfo(i, pi);
			response.setProperty(pi.name, result.getProperty(i));
		}

		return response;
	}

////  WS Method: CreateNewCustomer
	public CustomerValidate createNewCustomer(NewCustomer newCustomer) throws Exception {
		// Unpacks NewCustomer into the private overload strictly in parameter order. Many adjacent
		// parameters are Strings, e.g. vPhoneResPrefix and vPhoneResNumber, so swapping two
		// getters still compiles but sends each value under the other's name. A null newCustomer
		// throws NullPointerException before any request is built.
		return createNewCustomer(	newCustomer.getCPF(),
									newCustomer.getName(),
									newCustomer.getPrefixID(),
									newCustomer.getAddress(),
									newCustomer.getNumber(),
									newCustomer.getComplement(),
									newCustomer.getNeighborhood(),
									newCustomer.getCity(),
									newCustomer.getStateID(),
									newCustomer.getZipCode(),
									newCustomer.getCountryID(),
									newCustomer.getCompanyName(),
									newCustomer.getOccupation(),
									newCustomer.getPrefixIDCom(),
									newCustomer.getAddressCom(),
									newCustomer.getNumberCom(),
									newCustomer.getComplementCom(),
									newCustomer.getNeighborhoodCom(),
									newCustomer.getCityCom(),
									newCustomer.getStateIDCom(),
									newCustomer.getZipCodeCom(),
									newCustomer.getGender(),
									newCustomer.getEmail(),
									newCustomer.getBirthDate(),
									newCustomer.getDocNumber(),
									newCustomer.getDocEmission(),
									newCustomer.getMaritalStatusID(),
									newCustomer.getCustomerTypeID(),
									newCustomer.getOccupationID(),
									newCustomer.getPhoneResPrefix(),
									newCustomer.getPhoneResNumber(),
									newCustomer.getPhoneCelPrefix(),
									newCustomer.getPhoneCelNumber(),
									newCustomer.getPhoneComPrefix(),
									newCustomer.getPhoneComNumber(),
									newCustomer.getPhoneComRamal(),
									newCustomer.getSendEmail(),
									newCustomer.getSendToLoginUnico(),
									newCustomer.getPcd(),
									newCustomer.getvSource());
	}
	/**
	 * Takes forty values: the main address, a second address set whose names end in Com, personal
	 * and document data, three phone pairs, the work-phone extension and four flag-like strings.
	 * Every long is sent as decimal text.
	 */
	private CustomerValidate createNewCustomer(String vCPF,
	                                                       String vName,
	                                                       long vPrefixID,
	                                                       String vAddress,
	                                                       String vNumber,
	                                                       String vComplement,
	                                                       String vNeighborhood,
	                                                       String vCity,
	                                                       long vStateID,
	                                                       String vZipCode,
	                                                       long vCountryID,
	                                                       String vCompanyName,
	                                                       String vOccupation,
	                                                       long vPrefixIDCom,
	                                                       String vAddressCom,
	                                                       String vNumberCom,
	                                                       String vComplementCom,
	                                                       String vNeighborhoodCom,
	                                                       String vCityCom,
	                                                       long vStateIDCom,
	                                                       String vZipCodeCom,
	                                                       String vGender,
	                                                       String vEmail,
	                                                       String vBirthDate,
	                                                       String vDocNumber,
	                                                       String vDocEmission,
	                                                       long vMaritalStatusID,
	                                                       long vCustomerTypeID,
	                                                       long vOccupationID,
	                                                       String vPhoneResPrefix,
	                                                       String vPhoneResNumber,
	                                                       String vPhoneCelPrefix,
	                                                       String vPhoneCelNumber,
	                                                       String vPhoneComPrefix,
	                                                       String vPhoneComNumber,
	                                                       String vPhoneComRamal,
	                                                       String vSendEmail,
	                                                       String vSendToLoginUnico,
	                                                       String pcd,
	                                                       String vSource) throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, "CreateNewCustomer");
		// Each property name matches its parameter name, and the properties are added in the same
		// order as the parameters. "pcd" is the one name without the v prefix and is sent exactly
		// as spelled.
		request.addProperty("vCPF", vCPF);
		request.addProperty("vName", vName);
		request.addProperty("vPrefixID", "" + vPrefixID);
		request.addProperty("vAddress", vAddress);
		request.addProperty("vNumber", vNumber);
		request.addProperty("vComplement", vComplement);
		request.addProperty("vNeighborhood", vNeighborhood);
		request.addProperty("vCity", vCity);
		request.addProperty("vStateID", "" + vStateID);
		request.addProperty("vZipCode", vZipCode);
		request.addProperty("vCountryID", "" + vCountryID);
		request.addProperty("vCompanyName", vCompanyName);
		request.addProperty("vOccupation", vOccupation);
		// The Com group repeats the address fields (prefix id, street, number, complement,
		// neighbourhood, city, state id, zip) for the second address, in the same order as the
		// first group.
		request.addProperty("vPrefixIDCom", "" + vPrefixIDCom);
		request.addProperty("vAddressCom", vAddressCom);
		request.addProperty("vNumberCom", vNumberCom);
		request.addProperty("vComplementCom", vComplementCom);
		request.addProperty("vNeighborhoodCom", vNeighborhoodCom);
		request.addProperty("vCityCom", vCityCom);
		request.addProperty("vStateIDCom", "" + vStateIDCom);
		request.addProperty("vZipCodeCom", vZipCodeCom);
		request.addProperty("vGender", vGender);
		request.addProperty("vEmail", vEmail);
		request.addProperty("vBirthDate", vBirthDate);
		request.addProperty("vDocNumber", vDocNumber);
		request.addProperty("vDocEmission", vDocEmission);
		// The marital-status, customer-type and occupation ids are longs sent as decimal text,
		// e.g. 1 gives "1".
		request.addProperty("vMaritalStatusID", "" + vMaritalStatusID);
		request.addProperty("vCustomerTypeID", "" + vCustomerTypeID);
		request.addProperty("vOccupationID", "" + vOccupationID);
		request.addProperty("vPhoneResPrefix", vPhoneResPrefix);
		request.addProperty("vPhoneResNumber", vPhoneResNumber);
		request.addProperty("vPhoneCelPrefix", vPhoneCelPrefix);
		request.addProperty("vPhoneCelNumber", vPhoneCelNumber);
		request.addProperty("vPhoneComPrefix", vPhoneComPrefix);
		request.addProperty("vPhoneComNumber", vPhoneComNumber);
		request.addProperty("vPhoneComRamal", vPhoneComRamal);
		request.addProperty("vSendEmail", vSendEmail);
		request.addProperty("vSendToLoginUnico", vSendToLoginUnico);
		request.addProperty("pcd", pcd);
		request.addProperty("vSource", vSource);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "CreateNewCustomer", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "CreateNewCustomer request:" + ht.requestDump);
			Log.d(LOG_TAG, "CreateNewCustomer response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into CustomerValidate, unlike validateCustomer, which fills the same
		// type by element name.
		CustomerValidate response = new CustomerValidate();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: SaveAddress
	public SaveAddress saveAddress(String vUserName,
	                                                 String vToken,
	                                                 NewAddress newAddress) throws Exception {
		// Reads the address straight from NewAddress and adds its getters in a fixed order. A null
		// newAddress throws NullPointerException at the first getter, before anything is sent.
		SoapObject request = new SoapObject(NAMESPACE, "SaveAddress");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vPrefixID", "" + newAddress.getPrefixID());
		request.addProperty("vAddress", newAddress.getAddress());
		// The element names are sent exactly as written, so their casing must be kept:
		// vAddressNumber, vNeighborHood and vNickName here, whereas CreateNewCustomer uses vNumber
		// and vNeighborhood.
		request.addProperty("vAddressNumber", newAddress.getAddressNumber());
		request.addProperty("vComplement", newAddress.getComplement());
		request.addProperty("vNeighborHood", newAddress.getNeighborhood());
		request.addProperty("vCity", newAddress.getCity());
		request.addProperty("vStateID", "" + newAddress.getStateID());
		request.addProperty("vZipCode", newAddress.getZipCode());
		request.addProperty("vNickName", newAddress.getNickname());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "SaveAddress", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "SaveAddress request:" + ht.requestDump);
			Log.d(LOG_TAG, "SaveAddress response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into SaveAddress.
		SaveAddress response = new SaveAddress();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: DeleteAddress
	public DeleteAddress deleteAddress(String        vUserName,
	                                                    String vToken) throws Exception {
		// The request carries only the user name and token; no other property is added.
		SoapObject request = new SoapObject(NAMESPACE, "DeleteAddress");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "DeleteAddress", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "DeleteAddress request:" + ht.requestDump);
			Log.d(LOG_TAG, "DeleteAddress response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into DeleteAddress; an empty reply returns the model untouched.
		DeleteAddress response = new DeleteAddress();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: GetOperList
	public OperList getOperList(String vUserName,
	                                              String vToken,
	                                              String vDateStart,
	                                              String vDateEnd,
	                                              String vStatus,
	                                              String vType) throws Exception {
		// The date range, status and type filters are passed as the caller's strings. Their format
		// and allowed values are not checked here.
		SoapObject request = new SoapObject(NAMESPACE, "GetOperList");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vDateStart", vDateStart);
		request.addProperty("vDateEnd", vDateEnd);
		request.addProperty("vStatus", vStatus);
		request.addProperty("vType", vType);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "GetOperList", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "GetOperList request:" + ht.requestDump);
			Log.d(LOG_TAG, "GetOperList response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// OperList is filled by position, so its slot order follows the GetOperList reply.
		OperList response = new OperList();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: AlterarContraSenha
	public AlterarContraSenha alterarContraSenha(String vUserName,
	                                                      String vToken,
	                                                      String vContraSenha,
	                                                      String vContraSenhaNova) throws Exception {
		// Sends the current value in vContraSenha and the replacement in vContraSenhaNova. Both
		// are Strings, so their order at the call site is not checked by the compiler.
		SoapObject request = new SoapObject(NAMESPACE, "AlterarContraSenha");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vContraSenha", vContraSenha);
		request.addProperty("vContraSenhaNova", vContraSenhaNova);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "AlterarContraSenha", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "AlterarContraSenha request:" + ht.requestDump);
			Log.d(LOG_TAG, "AlterarContraSenha response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into AlterarContraSenha.
		AlterarContraSenha response = new AlterarContraSenha();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: AlterarSenhaCartaoPIN
	public AlterarSenhaCartaoPIN alterarSenhaCartaoPIN(String vUserName,
	                                                       String vToken,
	                                                       String vProxy,
	                                                       String vContraSenha,
	                                                       String vPIN,
	                                                       String vNovoPin) throws Exception {
		// Adds six strings in order: user name, token, vProxy, vContraSenha, the current vPIN and
		// vNovoPin. The last three share a type, so swapping them at a call site still compiles.
		SoapObject request = new SoapObject(NAMESPACE, "AlterarSenhaCartaoPIN");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProxy", vProxy);
		request.addProperty("vContraSenha", vContraSenha);
		request.addProperty("vPIN", vPIN);
		request.addProperty("vNovoPin", vNovoPin);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "AlterarSenhaCartaoPIN", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "AlterarSenhaCartaoPIN request:" + ht.requestDump);
			Log.d(LOG_TAG, "AlterarSenhaCartaoPIN response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		// Positional copy into AlterarSenhaCartaoPIN.
		AlterarSenhaCartaoPIN response = new AlterarSenhaCartaoPIN();
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

////  WS Method: ConsultarInformacoesPortador
	public ConsultarInformacoes consultarInformacoesPortador(String vUserName,
	                                                                              String vToken,
	                                                                              String vProxy) throws Exception {
		// Same three inputs as consultarSaldo, but the ConsultarInformacoesPortador operation.
		SoapObject request = new SoapObject(NAMESPACE, "ConsultarInformacoesPortador");
		request.addProperty("vUserName", vUserName);
		request.addProperty("vToken", vToken);
		request.addProperty("vProxy", vProxy);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ConsultarInformacoesPortador", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ConsultarInformacoesPortador request:" + ht.requestDump);
			Log.d(LOG_TAG, "ConsultarInformacoesPortador response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		ConsultarInformacoes response = new ConsultarInformacoes();
		for (int i = 0; i < size; i++) {
			// Like validateOperDelivery, each positional copy also hands the model the total
			// property count; the model class defines what it does with it.
			response.setProperty(i, result.getProperty(i), size);
		}

		return response;
	}

////  WS Method: ChangeCredentials
	public ChangeCredential changeCredentials(String vCPF,
	                                                         String vNewPassword,
	                                                         String vAuthorizationCode) throws Exception {
		// Takes the same three strings as changePassword but calls the ChangeCredentials operation
		// and returns a ChangeCredential. Picking the wrong one of the two methods still compiles.
		SoapObject request = new SoapObject(NAMESPACE, "ChangeCredentials");
		request.addProperty("vCPF", vCPF);
		request.addProperty("vNewPassword", vNewPassword);
		request.addProperty("vAuthorizationCode", vAuthorizationCode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		WSHttpTransport ht = new WSHttpTransport(Configuration.getWsUrl(), Configuration.getTimeout());
		ht.debug = Util.Debug();
		ht.call(NAMESPACE + "ChangeCredentials", envelope);

		if (Util.Debug()) {
			Log.d(LOG_TAG, "ChangeCredentials request:" + ht.requestDump);
			Log.d(LOG_TAG, "ChangeCredentials response:" + ht.responseDump);
		}

		SoapObject result = (SoapObject) envelope.getResponse();
		int size = result.getPropertyCount();
		ChangeCredential response = new ChangeCredential();
		// Positional copy into ChangeCredential, the last of the reply mappings that all follow
		// the pattern of getQuoteComplete.
		for (int i = 0; i < size; i++) {
			response.setProperty(i, result.getProperty(i));
		}

		return response;
	}

}
