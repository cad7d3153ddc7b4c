package com.tormerel.core.util.soap.v12.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SOAP 1.2 Upgrade header element listing the envelope versions a node supports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "UpgradeType",
        propOrder = {
                "supportedEnvelopes"
        }
)
@XmlRootElement(
        name = "Upgrade"
)
public class Upgrade {

    // Marked required for the schema, but the list may still be empty after unmarshalling.
    @XmlElement(
            name = "SupportedEnvelope",
            required = true
    )
    protected List<SupportedEnvType> supportedEnvelopes;

    /**
     * Gets the value of the supportedEnvelopes property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the supportedEnvelopes property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSupportedEnvelopes().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SupportedEnvType}
     *
     */
    public List<SupportedEnvType> getSupportedEnvelopes() {
        // Created lazily, so callers never see null.
        if (supportedEnvelopes == null) {
            supportedEnvelopes = new ArrayList<>();
        }
        return supportedEnvelopes;
    }
}
