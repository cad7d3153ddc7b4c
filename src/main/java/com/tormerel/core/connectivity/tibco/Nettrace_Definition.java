/*
 * Record subtype that adds four string attributes and two Boolean attributes to a record. Strings
 * pass through unchanged. The Boolean fields keep three states: true, false, or null, which means
 * the attribute is left out of the XML.
 */
package com.tormerel.core.connectivity.tibco;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_definition")
public class Nettrace_Definition extends Record {

    /**
     * Java field names differ in case from the XML names, such as analysis_Type versus
     * analysis_type; only the annotation string decides the attribute name.
     */
    @XmlAttribute(name = "analysis_type")
    protected String analysis_Type;
    @XmlAttribute(name = "flags_layername")
    protected String flags_Layername;
    @XmlAttribute(name = "barriers_layername")
    protected String barriers_Layername;
    @XmlAttribute(name = "button_with_focus")
    protected String button_With_Focus;
    /**
     * Uses Boolean rather than boolean so an absent attribute stays null instead of becoming
     * false. On reading, the XML boolean type accepts true, false, 1 and 0.
     */
    @XmlAttribute(name = "has_snapprofiles_for_flags")
    protected Boolean has_Snapprofiles_For_Flags;
    @XmlAttribute(name = "has_snapprofiles_for_barriers")
    protected Boolean has_Snapprofiles_For_Barriers;

    public String getAnalysis_Type() {
        return analysis_Type;
    }

    public void setAnalysis_Type(String value) {
        this.analysis_Type = value;
    }

    public String getFlags_Layername() {
        return flags_Layername;
    }

    public void setFlags_Layername(String value) {
        this.flags_Layername = value;
    }

    public String getBarriers_Layername() {
        return barriers_Layername;
    }

    public void setBarriers_Layername(String value) {
        this.barriers_Layername = value;
    }

    public String getButton_With_Focus() {
        return button_With_Focus;
    }

    public void setButton_With_Focus(String value) {
        this.button_With_Focus = value;
    }

    /**
     * Returns the wrapper, so unboxing a null result into a boolean throws NullPointerException;
     * check for null first.
     */
    public Boolean isHas_Snapprofiles_For_Flags() {
        return has_Snapprofiles_For_Flags;
    }

    public void setHas_Snapprofiles_For_Flags(Boolean value) {
        this.has_Snapprofiles_For_Flags = value;
    }

    public Boolean isHas_Snapprofiles_For_Barriers() {
        return has_Snapprofiles_For_Barriers;
    }

    public void setHas_Snapprofiles_For_Barriers(Boolean value) {
        this.has_Snapprofiles_For_Barriers = value;
    }

}
