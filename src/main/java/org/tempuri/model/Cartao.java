/*
 * Holds one card's reply fields and its holder list behind ksoap2's indexed-property interface, so
 * a serializer can fill and read it by position. setProperty sends index 5 to parsePortadores,
 * which builds a Portador from each child row and appends it through the private setPortador.
 * getPortador then reads that list by index. setPropertyString is a second way in: it fills status
 * and saldo by element name, and ConsultarInformacoes uses it when it has only named fields.
 */
package org.tempuri.model;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public final class Cartao extends SoapObject {

    private String proxy;

    private String moeda;

    /**
     * Boxed, so it stays null until a value is parsed; both setters parse the value's text with
     * Double.parseDouble.
     */
    private Double saldo;

    private String status;

    private String reseller;

    private Vector<Portador> portadores;

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getMoeda() {
        return moeda;
    }

    public void setMoeda(String moeda) {
        this.moeda = moeda;
    }

    public Double getSaldo() {
        return saldo;
    }

    public void setSaldo(Double saldo) {
        this.saldo = saldo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReseller() {
        return reseller;
    }

    public void setReseller(String reseller) {
        this.reseller = reseller;
    }

    private Vector<Portador> getPortadores() {
        return portadores;
    }

    /**
     * Replaces the whole list with the caller's vector; holders parsed later are appended to this
     * same vector.
     */
    public void setPortador(Vector<Portador> portadores) {
        this.portadores = portadores;
    }


    /**
     * A null list or an index outside 0..size-1 gives null instead of throwing; for example, index
     * 2 on a two-holder list returns null.
     */
    public Portador getPortador(int index) {
        if (portadores != null && index >= 0 && index < portadores.size()) {
            return getPortadores().get(index);
        }
        return null;
    }

    /**
     * Creates the vector on first use and appends without any duplicate check.
     */
    private void setPortador(Portador portador) {
        if (portadores == null) {
            portadores = new Vector<Portador>();
        }
        portadores.add(portador);
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return proxy;
            case 1:
                return moeda;
            case 2:
                return saldo;
            case 3:
                return status;
            case 4:
                return reseller;
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                proxy = o.toString();
                break;
            case 1:
                moeda = o.toString();
                break;
            case 2:
                saldo = Double.parseDouble(o.toString());
                break;
            case 3:
                status = o.toString();
                break;
            case 4:
                reseller = o.toString();
                break;
            case 5:
                parsePortadores(o);
                break;
        }
    }

    /**
     * Keys must match "Status" or "Saldo" exactly, including case, and any other key is ignored.
     * For example, "Saldo" with the text "12.5" sets saldo to 12.5.
     */
    public void setPropertyString(String key, Object o) {
        switch (key) {
            case "Status":
                status = o.toString();
                break;
            case "Saldo":
                saldo = Double.parseDouble(o.toString());
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable map, PropertyInfo pi) {
        switch (i) {
            case 0:
                pi.name = "proxy";
                pi.type = String.class;
                break;
            case 1:
                pi.name = "moeda";
                pi.type = String.class;
                break;
            case 2:
                pi.name = "saldo";
                pi.type = Double.class;
                break;
            case 3:
                pi.name = "status";
                pi.type = String.class;
                break;
            case 4:
                pi.name = "reseller";
                pi.type = String.class;
                break;
            case 5:
                pi.name = "portadores";
                break;
        }
    }

    /**
     * Each child must be a SoapObject. Its j-th value goes to Portador.setProperty(j), so field
     * order in the reply decides which holder field each value fills. Parsing twice appends the
     * rows again.
     */
    private void parsePortadores(Object obj) {
        SoapObject bodyIn = (SoapObject) obj;
        int rows = bodyIn.getPropertyCount();
        for (int i = 0; i < rows; i++) {
            SoapObject target = (SoapObject) bodyIn.getProperty(i);
            int count = target.getPropertyCount();
            Portador portador = new Portador();
            for (int j = 0; j < count; j++) {
                portador.setProperty(j, target.getProperty(j));
            }
            setPortador(portador);
        }
    }

}
