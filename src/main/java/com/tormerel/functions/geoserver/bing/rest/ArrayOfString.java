/*
 * Wraps a repeated string element as a list for JAXB.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of strings, e.g. the error details of a response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString", propOrder = { "strings" })
public class ArrayOfString {

    @XmlElement(name = "string")
    protected List<String> strings;

    // Never returns null: a missing list is replaced by an empty one that is kept, so additions to
    // the returned list stay in the object.
    public List<String> getStrings() {
        if(strings == null) {
            strings = new ArrayList<>();
        }
        return this.strings;
    }

}
