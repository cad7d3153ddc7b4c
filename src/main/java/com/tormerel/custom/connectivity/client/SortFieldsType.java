package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortFieldsType", propOrder = {
    "sorftfields"
})
public class SortFieldsType
{
    // The element name is "SORFTFIELD" with this exact spelling, and it must match the XML that
    // peers exchange.
    @XmlElement(name = "SORFTFIELD")
    protected List<SortFieldType> sorftfields;

    /**
     * List of all sorted fields in their respective order
     * @return the live list of sorted fields
     */
    public List<SortFieldType> getSORFTFIELDS() {
        if (sorftfields == null) {
            sorftfields = new ArrayList<>();
        }
        return this.sorftfields;
    }

}
