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
@XmlType(name = "EXTRACT_PROFILE", propOrder = {"extract_Profile", "AVAILABLE_FORMATS"})
@XmlRootElement(name = "EXTRACT_PROFILE")
public class EXTRACT_PROFILE extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "extract_profile")
    protected String extract_Profile;

    /** The vector file types the profile offers (each its fileformat, as a vector extract names it). */
    @XmlElement(name = "AVAILABLE_FORMATS")
    protected List<GET_EXTRACT> AVAILABLE_FORMATS;

    public String getExtract_Profile() {
        return extract_Profile;
    }

    public List<GET_EXTRACT> getAVAILABLE_FORMATS() {
        if (AVAILABLE_FORMATS == null) {
            AVAILABLE_FORMATS = new ArrayList<GET_EXTRACT>();
        }
        return this.AVAILABLE_FORMATS;
    }

}
