/*
 * JAXB holder for five string attributes of a component. They are bound by field, and null fields
 * are left out of the output.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Properties extends TibcoComponent {

    /**
     * XML names are case-sensitive and mix styles here, such as sName and currentSnapDisplay.
     * Input must match the annotation string, not the field or accessor name.
     */
    @XmlAttribute(name = "sName")
    protected String sName;
    @XmlAttribute(name = "currentSnapDisplay")
    protected String currentSnapDisplay;
    @XmlAttribute(name = "usetype")
    protected String usetype;
    /**
     * The field expanded_Height maps to the lowercase attribute expanded_height.
     */
    @XmlAttribute(name = "expanded_height")
    protected String expanded_Height;
    @XmlAttribute(name = "allowselect")
    protected String allowselect;

    public String getSName() {
        return sName;
    }

    public void setSName(String value) {
        this.sName = value;
    }

    public String getCurrentSnapDisplay() {
        return currentSnapDisplay;
    }

    public void setCurrentSnapDisplay(String value) {
        this.currentSnapDisplay = value;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String value) {
        this.usetype = value;
    }

    public String getExpanded_Height() {
        return expanded_Height;
    }

    public void setExpanded_Height(String value) {
        this.expanded_Height = value;
    }

    public String getAllowselect() {
        return allowselect;
    }

    public void setAllowselect(String value) {
        this.allowselect = value;
    }

}
