/*
 * Reads a license edition and a list of license features from an XML subresponse; JAXB fills the
 * fields directly, and the features getter guards against an absent list.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Admin_Directory_System_Licenses", propOrder = {"edition", "features"})
public class Type_Subresponse_Admin_Directory_System_Licenses extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "edition")
    protected Type_Admin_Directory_System_Licenses_Edition edition;

    // Each repeated features element becomes one list entry, in document order.
    @XmlElement(name = "features")
    protected List<Type_Admin_Directory_System_Licenses_Feature> features;

    public Type_Admin_Directory_System_Licenses_Edition getEdition() {
        return edition;
    }

    // Creates an empty list on the first call when no features were read, so the result is never
    // null; it returns the live list, so any changes the caller makes land in this bean.
    public List<Type_Admin_Directory_System_Licenses_Feature> getFeatures() {
        if (features == null) {
            features = new ArrayList<Type_Admin_Directory_System_Licenses_Feature>();
        }
        return this.features;
    }

}
