/*
 * Groups a class name with its list of Field entries from this package, each of which carries its
 * own candidate field names; JAXB fills both through the fields.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetworkClass", propOrder = {"className", "fields"})
public class NetworkClass extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "className")
    protected String className;

    @XmlElement(name = "fields")
    protected List<Field> fields;

    public String getClassName() {
        return className;
    }

    // Returns the live list, creating an empty one when the reply had no fields, so callers can
    // iterate without a null check.
    public List<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

}
