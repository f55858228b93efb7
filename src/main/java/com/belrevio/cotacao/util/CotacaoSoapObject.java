package com.belrevio.cotacao.util;

import org.ksoap2.serialization.SoapObject;

/**
 * Base of the models that read reply cells which may be empty elements. An empty element reads
 * as the text "anyType{}"; validateField turns it into "0" for the number parsers and
 * validateField2 into "" for text fields.
 */
public abstract class CotacaoSoapObject extends SoapObject {

    public CotacaoSoapObject() {
        super("", "");
    }

    /**
     * Numeric cell text: "anyType{}" or empty text gives "0"; any other text is returned as is.
     */
    protected String validateField(String value) {
        if (value == null || value.length() == 0 || value.equals("anyType{}")) {
            return "0";
        }
        return value;
    }

    /**
     * Text cell: "anyType{}" gives ""; any other text is returned as is.
     */
    protected String validateField2(String value) {
        if (value == null || value.equals("anyType{}")) {
            return "";
        }
        return value;
    }
}
