/*
 * Builds the REQ_EDIT_CREATE request from one SELECTION element followed by any number of
 * PARAMETER elements, always in that order. The same class is also used for each nested entry of
 * REQ_EDIT_CREATE_MULTIPLE_Client.
 */
package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"selection", "parameters"})
@XmlRootElement(name = "REQ_EDIT_CREATE")
public class REQ_EDIT_CREATE_Client extends Req_Custom {

    @XmlElement(name = "SELECTION", required = true)
    protected Selection selection;
    @XmlElement(name = "PARAMETER", required = true)
    protected List<Parameter> parameters;

    public Selection getSELECTION() {
        return selection;
    }

    public void setSELECTION(Selection value) {
        this.selection = value;
    }

    // Creates the list lazily and returns it live, so parameters are added through it. A request
    // read with no PARAMETER elements still yields an empty list rather than null.
    public List<Parameter> getPARAMETERS() {
        if (parameters == null) {
            parameters = new ArrayList<Parameter>();
        }
        return this.parameters;
    }
}
