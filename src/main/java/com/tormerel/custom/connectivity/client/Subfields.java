package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subfields", propOrder = {
    "subfields"
})
public class Subfields
{

    // Required in the schema, but an empty list marshals as no SUBFIELD elements at all, so
    // validation then fails.
    @XmlElement(name = "SUBFIELD", required = true)
    protected List<Subfield> subfields;

    /**
     * Gets the value of the subfields property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subfields property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSUBFIELDS().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Subfield }
     *
     *
     * @return subfields list of field objects required to be returned
     */
    public List<Subfield> getSUBFIELDS() {
        if (subfields == null) {
            subfields = new ArrayList<>();
        }
        return this.subfields;
    }

}
