package com.tormerel.core.util.soap.v12.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the SOAP 1.2 fault reason: one or more Text entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "faultreason",
        propOrder = {
                "texts"
        }
)
public class Faultreason {

    // Marked required for the schema, but unmarshalling can still leave this list empty.
    @XmlElement(
            name = "Text",
            required = true
    )
    protected List<Reasontext> texts;

    /**
     * Gets the value of the texts property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the texts property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTexts().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Reasontext}
     *
     */
    public List<Reasontext> getTexts() {
        // Created lazily, so iterating a reason with no Text entries is safe.
        if (texts == null) {
            texts = new ArrayList<>();
        }
        return texts;
    }
}
