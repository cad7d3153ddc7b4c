/*
 * Wraps the list of FIELD child elements that describe result columns, and RES_DATA_Client holds
 * one of these under FIELDS.
 */
package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fields", propOrder = {"fields"})
public class Fields {

    @XmlElement(name = "FIELD", required = true)
    protected List<Field> fields;

    // Creates the list on first call and returns the live list; with no setter, callers add
    // columns by changing it.
    public List<Field> getFIELDS() {
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }
}
