/*
 * Models a query reply as ksoap2 indexed properties 0–4: status, code, message, an optional
 * moreInfo and card data. Its setProperty takes the reply's property count as an extra argument,
 * so the caller must pass it with every index. After any shift, index 4 goes to parseCartoes,
 * which builds a Cartao from the named Status and Saldo fields and appends it to the list that
 * getCartao reads.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public final class ConsultarInformacoes extends SoapObject {

    private String status;

    private String code;

    private String message;

    private String moreInfo;

    /**
     * Stays null until parseCartoes or setCartoes supplies cards.
     */
    private Vector<Cartao> cartoes;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }


    private Vector<Cartao> getCartoes() {
        return cartoes;
    }

    public void setCartoes(Vector<Cartao> cartoes) {
        this.cartoes = cartoes;
    }

    /**
     * A null list or an index outside 0..size-1 gives null rather than throwing.
     */
    public Cartao getCartao(int index) {
        if (cartoes != null && index >= 0 && index < cartoes.size()) {
            return getCartoes().get(index);
        }
        return null;
    }

    /**
     * Creates the vector on first use and appends without a duplicate check.
     */
    private void setCartao(Cartao cartao) {
        if (this.cartoes == null) {
            this.cartoes = new Vector<Cartao>();
        }
        this.cartoes.add(cartao);
    }


    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.status;
            case 1:
                return this.code;
            case 2:
                return this.message;
            case 3:
                return this.moreInfo;
        }
        return null;
    }

    // Without the full set of 5 properties, moreInfo is missing and indexes from 3 on shift by one
    public void setProperty(int i, Object o, int size) {
        // For example, size 4 with i 3 becomes index 4, so the card data reaches parseCartoes,
        // while size 5 with i 3 stays 3 and sets moreInfo. Indexes 0–2 never shift.
        if (size != 5 && i >= 3) {
            i++;
        }

        switch (i) {
            case 0:
                this.status = o.toString();
                break;
            case 1:
                this.code = o.toString();
                break;
            case 2:
                this.message = o.toString();
                break;
            case 3:
                this.moreInfo = o.toString();
                break;
            case 4:
                parseCartoes(o);
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable map, PropertyInfo pi) {
        switch (i) {
            case 0:
                pi.name = "status";
                pi.type = String.class;
                break;
            case 1:
                pi.name = "code";
                pi.type = String.class;
                break;
            case 2:
                pi.name = "message";
                pi.type = String.class;
                break;
            case 3:
                pi.name = "moreInfo";
                pi.type = String.class;
                break;
            case 4:
                pi.name = "cartoes";
                break;
        }
    }

    /**
     * Each call adds exactly one Cartao, however many children the object has. Status and Saldo
     * are read by element name, not by position, and both must be SoapPrimitive values. The card
     * is appended before its fields are set, so a non-numeric Saldo throws and leaves a card with
     * unset fields in the list.
     */
    private void parseCartoes(Object obj) {
        SoapObject bodyIn = (SoapObject) obj;

        Cartao cartao = new Cartao();
        setCartao(cartao);
        SoapPrimitive statusCartao = (SoapPrimitive) bodyIn.getPropertySafely("Status");
        SoapPrimitive saldoCartao = (SoapPrimitive) bodyIn.getPropertySafely("Saldo");

        cartao.setPropertyString("Saldo", saldoCartao);
        cartao.setPropertyString("Status", statusCartao);


    }
}
