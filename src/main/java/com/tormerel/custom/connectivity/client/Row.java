/*
 * Holds one result row as an ordered list of VALUE elements, each kept as plain text whatever the
 * column's declared type.
 */
package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "row", propOrder = {"values"})
public class Row {

    @XmlElement(name = "VALUE", required = true)
    protected List<String> values;

    // Creates the list lazily and returns it live, so values are appended to it and are marshalled
    // in that order.
    public List<String> getVALUES() {
        if (values == null) {
            values = new ArrayList<String>();
        }
        return this.values;
    }
}
