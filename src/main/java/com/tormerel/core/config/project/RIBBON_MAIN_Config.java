package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ribbon_SECTIONS", "ribbon_Main_Alias" })
@XmlRootElement(name = "RIBBON_MAIN")
public class RIBBON_MAIN_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Required; sections are marshalled before the alias according to propOrder.
    @XmlElement(name = "RIBBON_SECTION", required = true)
    protected List<RIBBON_SECTION_Config> ribbon_SECTIONS = new FixedList<>();

    // Marked required, but nothing here enforces it; getRibbon_Main_Alias may return null.
    @XmlElement(name = "ribbon_main_alias", required = true)
    protected Ribbon_Main_Alias_Config ribbon_Main_Alias;

    @XmlAttribute(name = "RowID")
    protected Long rowID;
    // Static constant carrying the licence level; static fields are not bound by JAXB field
    // access.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    // No default; absent means null.
    @XmlAttribute(name = "extcallid")
    protected String extcallid;

    /**
     * Gets the value of the ribbon_SECTIONS property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ribbon_SECTIONS property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRIBBON_SECTIONS().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RIBBON_SECTION_Config }
     *
     */
    public List<RIBBON_SECTION_Config> getRIBBON_SECTIONS() {
        // Lazily restores a missing list so callers always get the live, non-null FixedList.
        if (ribbon_SECTIONS == null) {
            ribbon_SECTIONS = new FixedList<>();
        }
        return this.ribbon_SECTIONS;
    }

    /**
     * Node to manage alias names for the main ribbon definitions.
     *
     */
    public Ribbon_Main_Alias_Config getRibbon_Main_Alias() {
        return ribbon_Main_Alias;
    }

    /**
     * Node to manage alias names for the main ribbon definitions.
     */
    public void setRibbon_Main_Alias(Ribbon_Main_Alias_Config value) {
        this.ribbon_Main_Alias = value;
    }

    /**
     * DBID
     *
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * DBID
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

    /**
     * Gets the value of the extcallid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

}
