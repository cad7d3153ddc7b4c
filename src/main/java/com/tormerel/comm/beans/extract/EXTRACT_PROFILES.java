/*
 * Root element that holds a repeated list of EXTRACT_PROFILE entries followed by an optional
 * maxarea number. Field access lets JAXB fill both fields on unmarshalling without setters.
 */
package com.tormerel.comm.beans.extract;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the data-extract extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EXTRACT_PROFILES", propOrder = {"EXTRACT_PROFILES", "maxarea"})
@XmlRootElement(name = "EXTRACT_PROFILES")
public class EXTRACT_PROFILES extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Without a wrapper annotation, each list item becomes its own child element named
    // EXTRACT_PROFILES, the same name as the root.
    @XmlElement(name = "EXTRACT_PROFILES")
    protected List<EXTRACT_PROFILE> EXTRACT_PROFILES;

    // A Long object, not long, so an absent maxarea stays null rather than reading as 0.
    @XmlElement(name = "maxarea")
    protected Long maxarea;

    public List<EXTRACT_PROFILE> getEXTRACT_PROFILES() {
        // Created lazily so callers can add profiles to the returned list and never get null.
        if (EXTRACT_PROFILES == null) {
            EXTRACT_PROFILES = new ArrayList<EXTRACT_PROFILE>();
        }
        return this.EXTRACT_PROFILES;
    }

    public Long getMaxarea() {
        return maxarea;
    }

}
