/*
 * Holds one SOAP record with a traveler, bank and payment selection plus several lookup lists, and
 * converts it to and from ksoap2 objects. Data comes in through setProperty, either by position or
 * by case-insensitive name. Strings are stored from their text, numeric fields are parsed to long
 * or int, and each list value goes to a parse helper that builds one model object per child and
 * appends it through a private adder that creates the list on first use. Data goes out through
 * getProperty and getPropertyInfo, which use the same index scheme (0 to 17 and 21 to 30) as the
 * index setter. The String getters hide null and the "anyType{}" placeholder behind an empty
 * string, while getProperty returns the raw fields.
 */
package org.tempuri.model;

import com.belrevio.cotacao.util.CotacaoSoapObject;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Every field starts as null or zero until setProperty or a setter fills it, and each list field
 * stays null until its first element is appended or a whole Vector is set.
 */
public final class OperComplement extends CotacaoSoapObject {
	
	/**
	 * These strings are stored exactly as received, so they may hold null or the literal
	 * "anyType{}". The matching getters turn both into an empty string. onlyRecharge is kept as
	 * text and is never parsed to a boolean.
	 */
	private String status, code, message, onlyRecharge;
	/**
	 * The numeric IDs read as 0 until set. The index setter fills them by parsing the text that
	 * validateField returns.
	 */
	private long selTravelerID;
	private long selCountryID, selBankID;
	private String selTravelerName, selAgency, selAccount, secondHolder;
	private String selTravelerBirthDate, tripDate, selTripReason, selTravelerCPF;
	/**
	 * selTravelerDocType is the only int field. Index 6 and the name "selTravelerDocType" parse it
	 * with Integer.parseInt, so a number beyond the int range throws NumberFormatException.
	 */
	private String selTravelerDocNumber; private int selTravelerDocType;
	private long selPaymentMethodID; private String remarks;
	/**
	 * Each list stays null until a parse helper appends its first element or a whole-list setter
	 * installs one, so callers of the Vector getters must handle null as well as empty.
	 */
	private Vector<Traveler> travelers; private Vector<CardData> cardsData;
    private Vector<State> states; private Vector<DocumentType> documentTypes;
    private Vector<TripReason> tripReasons; private Vector<BankAccount> bankAccounts;
    private Vector<Bank> banks; private Vector<PaymentMethod> paymentMethods;
    private Vector<Country> countries;
	
	/**
	 * @return status
	 */
	public String getStatus(){
		// Returns "" for both null and the exact, case-sensitive text "anyType{}", so callers
		// never receive null. Any other value, including whitespace, comes back unchanged. For
		// example, "anyType{}" gives "" and "OK" gives "OK". The other String getters below follow
		// the same rule.
		if(status!=null&&status.compareTo("anyType{}")!=0)
				return status;
		return "";
	}		
	/**
	 * @param status novo status a ser definido
	 */
	public void setStatus(String status){
		// Stores the value as given, null or placeholder included, because filtering happens only
		// on read.
		this.status=status;
	}

	/**
	 * @return code
	 */
	public String getCode(){
		if(code!=null&&code.compareTo("anyType{}")!=0)
				return code;
		return "";
	}
	/**
	 * @param code novo código a ser definido
	 */
	public void setCode(String code){
		this.code=code;
	}
	/**
	 * @return message
	 */
	public String getMessage(){
		if(message!=null&&message.compareTo("anyType{}")!=0)
			return message;
		return "";		
	}		
	/**
	 * @param message nova mensagem a ser definida
	 */
	public void setMessage(String message){
		this.message=message;
	}

	/**
	 * @return onlyRecharge
	 */
	public String getOnlyRecharge(){
		if(onlyRecharge!=null&&onlyRecharge.compareTo("anyType{}")!=0)
			return onlyRecharge;
		return "";	
	}		
	/**
	 * @param onlyRecharge novo valor a ser definido
	 */
	public void setOnlyRecharge(String onlyRecharge){
		this.onlyRecharge=onlyRecharge;
	}

	/**
	 * @return selTravelerID
	 */
	public long getSelTravelerID(){
		// Returns 0 when the ID was never set or parsed. Numeric getters do no filtering, since
		// any parsing already happened on write.
		return selTravelerID;
	}		
	/**
	 * @param selTravelerID novo valor a ser definido
	 */
	public void setSelTravelerID(long selTravelerID){
		this.selTravelerID=selTravelerID;
	}

	/**
	 * @return selTravelerName
	 */
	public String getSelTravelerName(){
		if(selTravelerName!=null&&selTravelerName.compareTo("anyType{}")!=0)
			return selTravelerName;
		return "";
	}		
	/**
	 * @param selTravelerName novo valor a ser definido
	 */
	public void setSelTravelerName(String selTravelerName){
		this.selTravelerName=selTravelerName;
	}

	/**
	 * @return selTravelerDocType
	 */
	public int getSelTravelerDocType(){
		return selTravelerDocType;
	}		
	/**
	 * @param selTravelerDocType novo valor a ser definido
	 */
	public void setSelTravelerDocType(int selTravelerDocType){
		this.selTravelerDocType=selTravelerDocType;
	}

	/**
	 * @return selTravelerDocNumber
	 */
	public String getSelTravelerDocNumber(){
		if(selTravelerDocNumber!=null&&selTravelerDocNumber.compareTo("anyType{}")!=0)
			return selTravelerDocNumber;
		return "";
	}		
	/**
	 * @param selTravelerDocNumber novo valor a ser definido
	 */
	public void setSelTravelerDocNumber(String selTravelerDocNumber){
		this.selTravelerDocNumber=selTravelerDocNumber;
	}

	/**
	 * @return selTravelerCPF
	 */
	public String getSelTravelerCPF(){
		if(selTravelerCPF!=null&&selTravelerCPF.compareTo("anyType{}")!=0)
			return selTravelerCPF;
		return "";
	}		
	/**
	 * @param selTravelerCPF novo valor a ser definido
	 */
	public void setSelTravelerCPF(String selTravelerCPF){
		this.selTravelerCPF=selTravelerCPF;
	}
	
	/**
	 * @return selTravelerBirthDate
	 */
	public String getSelTravelerBirthDate(){
		if(selTravelerBirthDate!=null&&selTravelerBirthDate.compareTo("anyType{}")!=0)
			return selTravelerBirthDate;
		return "";
	}		
	/**
	 * @param selTravelerBirthDate novo valor a ser definido
	 */
	public void setSelTravelerBirthDate(String selTravelerBirthDate){
		this.selTravelerBirthDate=selTravelerBirthDate;
	}
	
	/**
	 * @return tripDate
	 */
	public String getTripDate(){
		if(tripDate!=null&&tripDate.compareTo("anyType{}")!=0)
			return tripDate;
		return "";
	}		
	/**
	 * @param tripDate novo valor a ser definido
	 */
	public void setTripDate(String tripDate){
		this.tripDate=tripDate;
	}
	
	/**
	 * @return selTripReason
	 */
	public String getSelTripReason(){
		if(selTripReason!=null&&selTripReason.compareTo("anyType{}")!=0)
			return selTripReason;
		return "";
	}		
	/**
	 * @param selTripReason novo valor a ser definido
	 */
	public void setSelTripReason(String selTripReason){
		this.selTripReason=selTripReason;
	}

	/**
	 * @return selCountryID
	 */
	public long getSelCountryID(){
			return selCountryID;
	}		
	/**
	 * @param selCountryID novo valor a ser definido
	 */
	public void setSelCountryID(long selCountryID){
		this.selCountryID=selCountryID;
	}
	
	/**
	 * @return selBankID
	 */
	public long getSelBankID(){
		return selBankID;
	}		
	/**
	 * @param selBankID novo valor a ser definido
	 */
	public void setSelBankID(long selBankID){
		this.selBankID=selBankID;
	}

	/**
	 * @return selAgency
	 */
	public String getSelAgency(){
		if(selAgency!=null&&selAgency.compareTo("anyType{}")!=0)
			return selAgency;
		return "";
	}		
	/**
	 * @param selAgency novo valor a ser definido
	 */
	public void setSelAgency(String selAgency){
		this.selAgency=selAgency;
	}

	/**
	 * @return selAccount
	 */
	public String getSelAccount(){
		if(selAccount!=null&&selAccount.compareTo("anyType{}")!=0)
			return selAccount;
		return "";

	}		
	/**
	 * @param selAccount novo valor a ser definido
	 */
	public void setSelAccount(String selAccount){
		this.selAccount=selAccount;
	}

	/**
	 * @return secondHolder
	 */
	public String getSecondHolder(){
		if(secondHolder!=null&&secondHolder.compareTo("anyType{}")!=0)
			return secondHolder;
		return "";
	}		
	/**
	 * @param secondHolder novo valor a ser definido
	 */
	public void setSecondHolder(String secondHolder){
		this.secondHolder=secondHolder;
	}

	/**
	 * @return selPaymentMethodID
	 */
	public long getSelPaymentMethodID(){
			return selPaymentMethodID;
	}		
	/**
	 * @param selPaymentMethodID novo valor a ser definido
	 */
	public void setSelPaymentMethodID(long selPaymentMethodID) {
		this.selPaymentMethodID=selPaymentMethodID;
	}
	
	/**
	 * @return remarks
	 */
	public String getRemarks(){
		if(remarks!=null&&remarks.compareTo("anyType{}")!=0)
			return remarks;
		return "";
	}		
	/**
	 * @param remarks novo valor a ser definido
	 */
	public void setRemarks(String remarks) {
		this.remarks=remarks;
	}
	
	/**
	 * @return travelers
	 */
	public Vector<Traveler> getTravelers(){
		return travelers;
	}		
	/**
	 * @param travelers novo valor a ser definido
	 */
	public void setTravelers(Vector<Traveler> travelers) {
		// Replaces the whole list and keeps the caller's Vector reference, so later list parsing
		// appends into that same Vector.
		this.travelers=travelers;
	}
	/**
	 * @param traveler novo valor a ser definido
	 */
	private void setTraveler(Traveler traveler) {
		// Creates the Vector on first use, so a response without travelers leaves the field null.
		// Each call appends, so parsing the same list twice yields duplicate entries.
		if(travelers==null){
			travelers=new Vector<Traveler>();
		}
		travelers.add(traveler);
	}
	/**
	 * @param index índice
	 * @return Traveler
	 */
	public Traveler getTraveler(int index){
		// This lookup is bounds-checked. A null list, a negative index or an index past the end
		// returns null instead of throwing; for example, index 2 on a two-element list gives null.
		if(travelers!=null&&index>=0&&index<travelers.size())
			return travelers.elementAt(index);
		return null;
	}
	
	/**
	 * @return cardsData
	 */
	public Vector<CardData> getCards(){
		// Reads and writes the cardsData field, which is exchanged under the property name
		// "cardsData" even though these accessors are named getCards and setCards.
		return cardsData;
	}		
	/**
	 * @param cards novo valor a ser definido
	 */
	public void setCards(Vector<CardData> cards) {
		this.cardsData=cards;
	}
	/**
	 * @param cardData novo valor a ser definido
	 */
	private void setCardsData(CardData cardData) {
		// Uses the same lazy creation and append rule as setTraveler. Being private, it is reached
		// only through parseCardsData.
		if(cardsData==null){
			cardsData=new Vector<CardData>();
		}
		cardsData.add(cardData);
	}
	/**
	 * @param index índice
	 * @return CardData
	 */
	public CardData getCardData(int index){
		if(cardsData!=null&&index>=0&&index<cardsData.size())
			return cardsData.elementAt(index);
		return null;
	}
	
	/**
	 * @return states
	 */
	public Vector<State> getStates(){
			return states;
	}		
	/**
	 * @param states novo valor a ser definido
	 */
	public void setStates(Vector<State> states) {
		this.states=states;
	}
	/**
	 * @param state novo valor a ser definido
	 */
	private void setState(State state) {
		// Lazily creates the list and appends, as the other adders do. parseStates is its only
		// caller.
		if(states==null){
			states=new Vector<State>();
		}
		states.add(state);
	}
	/**
	 * @param index índice
	 * @return State
	 */
	public State getState(int index){
		if(states!=null&&index>=0&&index<states.size())
			return states.elementAt(index);
		return null;
	}

	
	/**
	 * @return documentTypes
	 */
	public Vector<DocumentType> getDocumentTypes(){
		return documentTypes;
	}		
	/**
	 * @param documentTypes novo valor a ser definido
	 */
	public void setDocumentTypes(Vector<DocumentType> documentTypes) {
		this.documentTypes=documentTypes;
	}
	/**
	 * @param documento DocumentType novo valor a ser definido
	 */
	private void setDocumentType(DocumentType documento) {
		// Lazily creates the list and appends. parseDocumentTypes is its only caller.
		if(documentTypes==null){
			documentTypes=new Vector<DocumentType>();
		}
		documentTypes.add(documento);
	}
	/**
	 * @param index índice
	 * @return DocumentType
	 */
	public DocumentType getDocumentType(int index){
		if(documentTypes!=null&&index>=0&&index<documentTypes.size())
			return documentTypes.elementAt(index);
		return null;
	}

	/**
	 * @return tripReasons
	 */
	public Vector<TripReason> getTripReasons(){
		return tripReasons;
	}		
	/**
	 * @param tripReasons novo valor a ser definido
	 */
	public void setTripReasons(Vector<TripReason> tripReasons) {
		this.tripReasons=tripReasons;
	}
	/**
	 * @param razao TripReason novo valor a ser definido
	 */
	private void setTripReason(TripReason razao) {
		if(tripReasons==null){
			tripReasons=new Vector<TripReason>();
		}
		tripReasons.add(razao);
	}
	/**
	 * @param index índice
	 * @return TripReason
	 */
	public TripReason getTripReason(int index){
		if(tripReasons!=null&&index>=0&&index<tripReasons.size())
			return tripReasons.elementAt(index);
		return null;
	}

	/**
	 * @return bankAccounts
	 */
	public Vector<BankAccount> getBankAccounts(){
		return bankAccounts;
	}		
	/**
	 * @param bankAccounts novo valor a ser definido
	 */
	public void setBankAccounts(Vector<BankAccount> bankAccounts) {
		this.bankAccounts=bankAccounts;
	}
	/**
	 * @param ba novo valor a ser definido
	 */
	private void setBankAccount(BankAccount ba) {
		// Lazily creates the list and appends. parseBankAccounts is its only caller.
		if(bankAccounts==null){
			bankAccounts=new Vector<BankAccount>();
		}
		bankAccounts.add(ba);
	}
	/**
	 * @param index índice
	 * @return BankAccount
	 */
	public BankAccount getBankAccount(int index){
		if(bankAccounts!=null&&index>=0&&index<bankAccounts.size())
			return bankAccounts.elementAt(index);
		return null;
	}
    
	/**
	 * @return banks
	 */
	public Vector<Bank> getBanks(){
		return banks;
	}		
	/**
	 * @param banks novo valor a ser definido
	 */
	public void setBanks(Vector<Bank> banks) {
		this.banks=banks;
	}
	/**
	 * @param ba novo valor a ser definido
	 */
	private void setBank(Bank ba) {
		if(banks==null){
			banks=new Vector<Bank>();
		}
		banks.add(ba);
	}
	/**
	 * @param index índice
	 * @return Bank
	 */
	public Bank getBank(int index){
		if(banks!=null&&index>=0&&index<banks.size())
			return banks.elementAt(index);
		return null;
	}
    
	/**
	 * @return paymentMethods
	 */
	public Vector<PaymentMethod> getPaymentMethods(){
		return paymentMethods;
	}		
	/**
	 * @param paymentMethods novo valor a ser definido
	 */
	public void setPaymentMethods(Vector<PaymentMethod> paymentMethods) {
		this.paymentMethods=paymentMethods;
	}
	/**
	 * @param paymentMethod PaymentMethod novo valor a ser definido
	 */
	private void setPaymentMethod(PaymentMethod paymentMethod) {
		// Lazily creates the list and appends. parsePaymentMethods is its only caller.
		if(paymentMethods==null){
			paymentMethods=new Vector<PaymentMethod>();
		}
		paymentMethods.add(paymentMethod);
	}
	/**
	 * @param index índice
	 * @return PaymentMethod
	 */
	public PaymentMethod getPaymentMethod(int index){
		if(paymentMethods!=null&&index>=0&&index<paymentMethods.size())
			return paymentMethods.elementAt(index);
		return null;
	}
    
	/**
	 * @return countries
	 */
	public Vector<Country> getCountries(){
			return countries;
	}		
	/**
	 * @param countries novo valor a ser definido
	 */
	public void setCountries(Vector<Country> countries) {
		this.countries=countries;
	}
	/**
	 * @param country novo valor a ser definido
	 */
	private void setCountry(Country country) {
		if(this.countries==null){
			this.countries=new Vector<Country>();
		}
		this.countries.add(country);
	}
	/**
	 * @param index índice
	 * @return Country
	 */
	public Country getCountry(int index){
		// Uses get instead of elementAt, which returns the same element on a Vector. The range
		// check still turns out-of-range indices into null.
		if(countries!=null&&index>=0&&index<countries.size())
			return countries.get(index);
		return null;
	}
	
	/**
	 * Maps each index to a field, using the same numbering as setProperty(int) and
	 * getPropertyInfo. Numeric fields come back boxed as Long or Integer. Strings are returned
	 * raw, so null or "anyType{}" can appear here even though the getters hide them.
	 */
	@Override
	public Object getProperty(int index) {
		// Indices 18 to 20 have no field. Like negative indices or indices above 30, they return
		// null through default. The list cases return the Vector itself, which is null if nothing
		// was parsed.
		switch(index){
		case 0: return status;
		case 1: return code;
		case 2: return message;
		case 3: return onlyRecharge;
		case 4: return selTravelerID;
		case 5: return selTravelerName;
		case 6: return selTravelerDocType;
		case 7: return selTravelerDocNumber;
		case 8: return selTravelerCPF;
		case 9: return selTravelerBirthDate;
		case 10: return tripDate;
		case 11: return selTripReason;
		case 12: return selCountryID;
		case 13: return selBankID;
		case 14: return selAgency;
		case 15: return selAccount;
		case 16: return secondHolder;
		case 17: return selPaymentMethodID;
		case 21: return remarks;
		case 22: return travelers;
		case 23: return cardsData;
		case 24: return states;
		case 25: return documentTypes;
		case 26: return tripReasons;
		case 27: return bankAccounts;
		case 28: return banks;
		case 29: return paymentMethods;
		case 30: return countries;
		default: return null;
		}
	}
	/**
	 * Fills one field from a deserialized value by position. value must be non-null, because the
	 * string and numeric cases call toString on it and the list cases dereference it after a cast.
	 * Indices 18 to 20 and any unknown index are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0: this.status = value.toString(); break;
		case 1: this.code = value.toString(); break;
		case 2: this.message = value.toString(); break;
		case 3: this.onlyRecharge = value.toString(); break;
		// Numeric fields pass their text through validateField before parsing. If the returned
		// text is not a whole number in range, parseLong or parseInt throws NumberFormatException
		// and the field keeps its old value.
		case 4: this.selTravelerID = Long.parseLong(validateField(value.toString())); break;
		case 5: this.selTravelerName = value.toString(); break;
		case 6: this.selTravelerDocType = Integer.parseInt(validateField(value.toString())); break;
		case 7: this.selTravelerDocNumber = value.toString(); break;
		case 8: this.selTravelerCPF = value.toString(); break;
		case 9: this.selTravelerBirthDate = value.toString(); break;
		case 10: this.tripDate = value.toString(); break;
		case 11: this.selTripReason = value.toString(); break;
		case 12: this.selCountryID = Long.parseLong(validateField(value.toString())); break;
		case 13: this.selBankID = Long.parseLong(validateField(value.toString())); break;
		case 14: this.selAgency = value.toString(); break;
		case 15: this.selAccount = value.toString(); break;
		case 16: this.secondHolder = value.toString(); break;
		case 17: this.selPaymentMethodID = Long.parseLong(validateField(value.toString())); break;
		case 21: this.remarks = value.toString(); break;
		// The list cases add to whatever is already stored instead of replacing it, because the
		// parse helpers append through the lazy adders.
		case 22: parseTravelers(value); break;
		case 23: parseCardsData(value); break;
		case 24: parseStates(value); break;
		case 25: parseDocumentTypes(value); break;
		case 26: parseTripReasons(value); break;
		case 27: parseBankAccounts(value); break;
		case 28: parseBanks(value); break;
		case 29: parsePaymentMethods(value); break;
		case 30: parseCountries(value); break;
		default: break;
		}
	}
	
	/**
	 * This is the name-based counterpart of setProperty(int). Names are matched
	 * case-insensitively, so "STATUS" and "status" both set status, and a name that matches
	 * nothing is silently ignored. A null name throws NullPointerException on the first
	 * comparison, and a null value does so on toString.
	 */
	public void setProperty(String name, Object value) {
		if(name.compareToIgnoreCase("status") == 0){
			this.status = value.toString();
		} else 	if(name.compareToIgnoreCase("code") == 0){
			this.code = value.toString();
		} else 	if(name.compareToIgnoreCase("message") == 0){
			this.message = value.toString();
		} else 	if(name.compareToIgnoreCase("onlyRecharge") == 0){
			this.onlyRecharge = value.toString();
		} else 	if(name.compareToIgnoreCase("selTravelerID") == 0){
			// Unlike the index path, numeric names other than selCountryID parse the raw text. A
			// placeholder such as "anyType{}" makes parseLong or parseInt throw NumberFormatException here.
			this.selTravelerID = Long.parseLong(value.toString());
		} else 	if(name.compareToIgnoreCase("selTravelerName") == 0){
			this.selTravelerName = value.toString();
		} else 	if(name.compareToIgnoreCase("selTravelerDocType") == 0){
			this.selTravelerDocType = Integer.parseInt(value.toString());
		} else 	if(name.compareToIgnoreCase("selTravelerDocNumber") == 0){
			this.selTravelerDocNumber = value.toString();
		} else 	if(name.compareToIgnoreCase("selTravelerCPF") == 0){
			this.selTravelerCPF = value.toString();
		} else 	if(name.compareToIgnoreCase("selTravelerBirthDate") == 0){
			this.selTravelerBirthDate = value.toString();
		} else 	if(name.compareToIgnoreCase("tripDate") == 0){
			this.tripDate = value.toString();
		} else 	if(name.compareToIgnoreCase("selTripReason") == 0){
			this.selTripReason = value.toString();
		} else 	if(name.compareToIgnoreCase("selBankID") == 0){
			this.selBankID = Long.parseLong(value.toString());
		} else 	if(name.compareToIgnoreCase("selAgency") == 0){
			this.selAgency = value.toString();
		} else 	if(name.compareToIgnoreCase("selAccount") == 0){
			this.selAccount = value.toString();
		} else 	if(name.compareToIgnoreCase("selPaymentMethodID") == 0){
			this.selPaymentMethodID = Long.parseLong(value.toString());
		} else 	if(name.compareToIgnoreCase("remarks") == 0){
			this.remarks = value.toString();
		} else 	if(name.compareToIgnoreCase("secondHolder") == 0){
			this.secondHolder = value.toString();
		} else 	if(name.compareToIgnoreCase("selCountryID") == 0){
			// selCountryID is the only numeric name handled through validateField, which matches
			// what index 12 of the positional setter does.
			this.selCountryID = Long.parseLong(validateField(value.toString()));
		} else {
            // Names that match no single-value field are tried against the list names. These use
            // the same parse helpers and append rule as indices 22 to 30.
            if(name.compareToIgnoreCase("travelers") == 0){
                parseTravelers(value);
            } else 	if(name.compareToIgnoreCase("cardsData") == 0){
                parseCardsData(value);
            } else 	if(name.compareToIgnoreCase("states") == 0){
                parseStates(value);
            } else 	if(name.compareToIgnoreCase("documentTypes") == 0){
                parseDocumentTypes(value);
            } else 	if(name.compareToIgnoreCase("tripReasons") == 0){
                parseTripReasons(value);
            } else 	if(name.compareToIgnoreCase("bankAccounts") == 0){
                parseBankAccounts(value);
            } else 	if(name.compareToIgnoreCase("banks") == 0){
                parseBanks(value);
            } else 	if(name.compareToIgnoreCase("paymentMethods") == 0){
                parsePaymentMethods(value);
            } else 	if(name.compareToIgnoreCase("countries") == 0){
                parseCountries(value);
            }
		}
	}
	
	/**
	 * Reports 31, so a caller walking indices 0 to 30 reaches the last list at 30. Indices 18 to
	 * 20 fall inside that range but map to no field.
	 */
	@Override
	public int getPropertyCount() {
		return 31;
	}
	
	/**
	 * Describes each index by filling in info. The names match the name-based setter, and each
	 * non-list case also sets a PropertyInfo type class matching the field's Java type: string,
	 * long or integer. For indices 18 to 20, info is left untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0: info.name = "status"; info.type = PropertyInfo.STRING_CLASS; break;
		case 1: info.name = "code"; info.type = PropertyInfo.STRING_CLASS; break;
		case 2: info.name = "message"; info.type = PropertyInfo.STRING_CLASS; break;
		case 3: info.name = "onlyRecharge"; info.type = PropertyInfo.STRING_CLASS; break;
		case 4: info.name = "selTravelerID"; info.type = PropertyInfo.LONG_CLASS; break;
		case 5: info.name = "selTravelerName"; info.type = PropertyInfo.STRING_CLASS; break;
		case 6: info.name = "selTravelerDocType"; info.type = PropertyInfo.INTEGER_CLASS; break;
		case 7: info.name = "selTravelerDocNumber"; info.type = PropertyInfo.STRING_CLASS; break;
		case 8: info.name = "selTravelerCPF"; info.type = PropertyInfo.STRING_CLASS; break;
		case 9: info.name = "selTravelerBirthDate"; info.type = PropertyInfo.STRING_CLASS; break;
		case 10: info.name = "tripDate"; info.type = PropertyInfo.STRING_CLASS; break;
		case 11: info.name = "selTripReason"; info.type = PropertyInfo.STRING_CLASS; break;
		case 12: info.name = "selCountryID"; info.type = PropertyInfo.LONG_CLASS; break;
		case 13: info.name = "selBankID"; info.type = PropertyInfo.LONG_CLASS; break;
		case 14: info.name = "selAgency"; info.type = PropertyInfo.STRING_CLASS; break;
		case 15: info.name = "selAccount"; info.type = PropertyInfo.STRING_CLASS; break;
		case 16: info.name = "secondHolder"; info.type = PropertyInfo.STRING_CLASS; break;
		case 17: info.name = "selPaymentMethodID"; info.type = PropertyInfo.LONG_CLASS; break;
		case 21: info.name = "remarks"; info.type = PropertyInfo.STRING_CLASS; break;
		// The list indices set only the name, so info.type keeps whatever value the caller's
		// PropertyInfo already held.
		case 22: info.name = "travelers"; break;
		case 23: info.name = "cardsData"; break;
		case 24: info.name = "states"; break;
		case 25: info.name = "documentTypes"; break;
		case 26: info.name = "tripReasons"; break;
		case 27: info.name = "bankAccounts"; break;
		case 28: info.name = "banks"; break;
		case 29: info.name = "paymentMethods"; break;
		// Case 30 has no break of its own but falls into default, which only breaks, so the result
		// is the same.
		case 30: info.name = "countries"; 
		default : break;
		}
	}
	
	/**
	 * Converts a list value into Traveler objects. value must be a SoapObject whose children are
	 * SoapObjects, otherwise the casts throw ClassCastException. Each child's properties are
	 * copied by position, so child property i must correspond to Traveler index i. For example,
	 * two children with three properties each give two Travelers, each receiving setProperty 0, 1
	 * and 2, appended in response order.
	 */
	private void parseTravelers(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; Traveler objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new Traveler(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			// The Traveler is appended only after all its properties are copied. If one copy
			// throws, the partly filled Traveler is dropped, but earlier Travelers stay in the
			// list.
			setTraveler(objt1);
		}
	}
	/**
	 * Uses the same positional copy as parseTravelers and produces CardData entries through
	 * setCardsData.
	 */
	private void parseCardsData(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; CardData objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new CardData(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			setCardsData(objt1);
		}
	}
	/**
	 * Uses the same positional copy and produces State entries. A child with zero properties still
	 * yields one State left at its defaults.
	 */
	private void parseStates(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; State objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new State(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			setState(objt1);
		}
	}
	/**
	 * Uses the same positional copy and produces DocumentType entries through setDocumentType.
	 */
	private void parseDocumentTypes(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; DocumentType objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new DocumentType(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			setDocumentType(objt1);
		}
	}
	/**
	 * Uses the same positional copy and produces TripReason entries through setTripReason.
	 */
	private void parseTripReasons(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; TripReason objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new TripReason(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			setTripReason(objt1);
		}
	}
	private void parseBankAccounts(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; BankAccount objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new BankAccount(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				// BankAccount's setter takes the child's property count n3 as a third argument,
				// unlike the other list types. n3 stays the same for every property of one child.
				objt1.setProperty(i3, so3.getProperty(i3), n3);
			}
			setBankAccount(objt1);
		}
	}
    /**
     * Uses the same positional copy and produces Bank entries. An empty parent SoapObject adds
     * nothing and leaves banks null if it was null.
     */
    private void parseBanks(Object value){
        SoapObject so2 = (SoapObject)value;
        SoapObject so3; Bank objt1; int n2=so2.getPropertyCount();
        for(int i2=0; i2<n2; i2++){
            so3 = (SoapObject)so2.getProperty(i2);
            objt1 = new Bank(); int n3=so3.getPropertyCount();
            for(int i3=0; i3<n3; i3++){
                objt1.setProperty(i3, so3.getProperty(i3));
            }
            setBank(objt1);
        }
    }
	/**
	 * Uses the same positional copy and produces PaymentMethod entries through setPaymentMethod.
	 */
	private void parsePaymentMethods(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; PaymentMethod objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new PaymentMethod(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			setPaymentMethod(objt1);
		}
	}
	/**
	 * Uses the same positional copy and produces Country entries through setCountry, in the order
	 * the children appear.
	 */
	private void parseCountries(Object value){
		SoapObject so2 = (SoapObject)value;
		SoapObject so3; Country objt1; int n2=so2.getPropertyCount();
		for(int i2=0; i2<n2; i2++){
			so3 = (SoapObject)so2.getProperty(i2);
			objt1 = new Country(); int n3=so3.getPropertyCount();
			for(int i3=0; i3<n3; i3++){
				objt1.setProperty(i3, so3.getProperty(i3));
			}
			setCountry(objt1);
		}
	}
}
