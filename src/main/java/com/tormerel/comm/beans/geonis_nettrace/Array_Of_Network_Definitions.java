/*
 * Holds the repeated networkDefinitions elements of a network-trace reply as one list, which JAXB
 * fills straight into the field and callers reach only through the getter.
 */
package com.tormerel.comm.beans.geonis_nettrace;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-trace service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Array_Of_Network_Definitions", propOrder = {"networkDefinitions"})
public class Array_Of_Network_Definitions extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "networkDefinitions")
    protected List<Type_Network_Definition> networkDefinitions;

    public List<Type_Network_Definition> getNetworkDefinitions() {
        // The list is created on first read, so callers never get null, and items added to the
        // returned list are the ones that get marshalled.
        if (networkDefinitions == null) {
            networkDefinitions = new ArrayList<Type_Network_Definition>();
        }
        return this.networkDefinitions;
    }

}
