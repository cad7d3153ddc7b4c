/*
 * JAXB-bound root element "data" that holds an ordered list of record elements and can write
 * itself out as an XML fragment through XmlBindings.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;
import com.tormerel.core.util.CloneableList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "data", propOrder = {
    "records"
})
@XmlRootElement(name = "data")
public class Data_GUI extends TibcoComponent {

    // Each Record in the list is written as a repeated "record" child, in list order.
    @XmlElement(name = "record", required = true)
    protected List<Record> records;
    // Static final constant, the same for every instance and not something an instance can change.
    @XmlAttribute(name = "jsxid")
    @XmlSchemaType(name = "anySimpleType")
    public final static String JSXID = "jsxroot";

    public Data_GUI() {
        // Starts as an empty list, so callers can add records to a new instance at once.
        this.records = new CloneableList<>();
    }

    public List<Record> getRecords() {
        // Rebuilt if the field was set to null, so callers always get a list they can add to. The
        // returned list is the field itself, so changes to it show up in the next marshalled
        // output.
        if (records == null) {
            records = new CloneableList<>();
        }
        return this.records;
    }

	/** The data as XML fragment (no XML declaration), as the GUI components take it. */
	public String toXML() {
		return com.tormerel.core.util.xml.bind.XmlBindings.marshalFragment(this);
	}
}
