/*
 * Extends Type_Response_Base with a list of suggestion beans, each holding a text and a magicKey
 * string.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_GeocodeSuggest", propOrder = {"suggestions"})
public class Type_Response_GeocodeSuggest extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "suggestions")
    protected List<Type_Suggestion> suggestions;

    // Creates the list on first call and returns it live. It never returns null, so a reply
    // without suggestions gives an empty list of size 0.
    public List<Type_Suggestion> getSuggestions() {
        if (suggestions == null) {
            suggestions = new ArrayList<Type_Suggestion>();
        }
        return this.suggestions;
    }

}
