/*
 * A card holder's registration data as a ksoap2 SoapObject with seventeen positional properties,
 * CardID through Password. getProperty, setProperty and getPropertyInfo number them the same way,
 * so the serializer can map each index to a field and an element name. All values are strings
 * except Parental and StateID, ints parsed from text when set. Changing the order of one switch
 * means changing all three and the count.
 */
package org.tempuri.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * CardData
 */
public final class CardData extends SoapObject {

    /**
     * Field names start with a capital letter and match the element names given in
     * getPropertyInfo.
     */
    private String CardID;
    private String Description;
    private String Name;
    private String DocumentNumber;
    private String BirthDate;
    /**
     * Parental and StateID are the only int fields; each is boxed to Integer by getProperty.
     */
    private int Parental;
    private String Address;
    private String Complement;
    private String City;
    private int StateID;
    private String ZipCode;
    private String PhoneResPrefix;
    private String PhoneResNumber;
    private String PhoneCelPrefix;
    private String PhoneCelNumber;
    private String Email;
    private String Password;

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String value) {
        CardID = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public String getNameCD() {
        return Name;
    }

    public void setNameCD(String value) {
        Name = value;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String value) {
        DocumentNumber = value;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String value) {
        BirthDate = value;
    }

    public int getParental() { return Parental; }

    public void setParental(int value) { Parental = value; }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }

    public String getComplement() {
        return Complement;
    }

    public void setComplement(String value) {
        Complement = value;
    }

    public String getCityCD() {
        return City;
    }

    public void setCityCD(String value) {
        City = value;
    }

    public int getStateID() { return StateID; }

    public void setStateID(int value) { StateID = value; }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String value) {
        ZipCode = value;
    }

    public String getPhoneResPrefix() {
        return PhoneResPrefix;
    }

    public void setPhoneResPrefix(String value) {
        PhoneResPrefix = value;
    }

    public String getPhoneResNumber() {
        return PhoneResNumber;
    }

    public void setPhoneResNumber(String value) {
        PhoneResNumber = value;
    }

    public String getPhoneCelPrefix() {
        return PhoneCelPrefix;
    }

    public void setPhoneCelPrefix(String value) {
        PhoneCelPrefix = value;
    }

    public String getPhoneCelNumber() {
        return PhoneCelNumber;
    }

    public void setPhoneCelNumber(String value) {
        PhoneCelNumber = value;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        Email = value;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        Password = value;
    }

    @Override
    public Object getProperty(int index) {
        // Order here must stay in step with setProperty and getPropertyInfo, e.g. index 8 is City
        // in all three.
        switch (index) {
            case 0: return CardID;
            case 1: return Description;
            case 2: return Name;
            case 3: return DocumentNumber;
            case 4: return BirthDate;
            case 5: return Parental;
            case 6: return Address;
            case 7: return Complement;
            case 8: return City;
            case 9: return StateID;
            case 10: return ZipCode;
            case 11: return PhoneResPrefix;
            case 12: return PhoneResNumber;
            case 13: return PhoneCelPrefix;
            case 14: return PhoneCelNumber;
            case 15: return Email;
            case 16: return Password;
        }
        // Any index outside 0 to 16 gives null.
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Each value is stored through toString, so a null value throws NullPointerException; an
        // unknown index changes nothing.
        switch (index) {
            case 0: CardID = value.toString(); break;
            case 1: Description = value.toString(); break;
            case 2: Name = value.toString(); break;
            case 3: DocumentNumber = value.toString(); break;
            case 4: BirthDate = value.toString(); break;
            // Text that isn't an integer throws NumberFormatException and Parental keeps its
            // previous value; StateID below behaves the same.
            case 5: Parental = Integer.parseInt(value.toString()); break;
            case 6: Address = value.toString(); break;
            case 7: Complement = value.toString(); break;
            case 8: City = value.toString(); break;
            case 9: StateID = Integer.parseInt(value.toString()); break;
            case 10: ZipCode = value.toString(); break;
            case 11: PhoneResPrefix = value.toString(); break;
            case 12: PhoneResNumber = value.toString(); break;
            case 13: PhoneCelPrefix = value.toString(); break;
            case 14: PhoneCelNumber = value.toString(); break;
            case 15: Email = value.toString(); break;
            case 16: Password = value.toString(); break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Element names keep the capitalised spelling of the fields; index 2 is named "Name" and 8
        // "City".
        switch (index) {
            case 0:
                info.name = "CardID";
                info.type = String.class;
                break;
            case 1:
                info.name = "Description";
                info.type = String.class;
                break;
            case 2:
                info.name = "Name";
                info.type = String.class;
                break;
            case 3:
                info.name = "DocumentNumber";
                info.type = String.class;
                break;
            case 4:
                info.name = "BirthDate";
                info.type = String.class;
                break;
            case 5:
                info.name = "Parental";
                info.type = Integer.class;
                break;
            case 6:
                info.name = "Address";
                info.type = String.class;
                break;
            case 7:
                info.name = "Complement";
                info.type = String.class;
                break;
            case 8:
                info.name = "City";
                info.type = String.class;
                break;
            case 9:
                info.name = "StateID";
                info.type = Integer.class;
                break;
            case 10:
                info.name = "ZipCode";
                info.type = String.class;
                break;
            case 11:
                info.name = "PhoneResPrefix";
                info.type = String.class;
                break;
            case 12:
                info.name = "PhoneResNumber";
                info.type = String.class;
                break;
            case 13:
                info.name = "PhoneCelPrefix";
                info.type = String.class;
                break;
            case 14:
                info.name = "PhoneCelNumber";
                info.type = String.class;
                break;
            case 15:
                info.name = "Email";
                info.type = String.class;
                break;
            case 16:
                info.name = "Password";
                info.type = String.class;
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        // Seventeen, so valid indexes run from 0 to 16, matching the cases above.
        return 17;
    }
}
