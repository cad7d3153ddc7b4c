/*
 * Pairs a label expression string with a Type_Symbol_Ts symbol. Both are read-only to callers
 * outside the package and its subclasses and are filled by JAXB through the fields.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Labelling_Info", propOrder = {"labelExpression", "symbol"})
public class Type_Labelling_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // labelExpression is kept as raw text; nothing here parses or checks it.
    @XmlElement(name = "labelExpression")
    protected String labelExpression;

    @XmlElement(name = "symbol")
    protected Type_Symbol_Ts symbol;

    public String getLabelExpression() {
        return labelExpression;
    }

    public Type_Symbol_Ts getSymbol() {
        return symbol;
    }

}
