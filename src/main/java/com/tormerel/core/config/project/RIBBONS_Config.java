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
@XmlType(name = "", propOrder = { "ribbon_MAINS" })
@XmlRootElement(name = "RIBBONS")
/**
 * Container for all main ribbon declarations.
 *
 */
public class RIBBONS_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Required element; the eager FixedList means unmarshalling adds into this instance.
    @XmlElement(name = "RIBBON_MAIN", required = true)
    protected List<RIBBON_MAIN_Config> ribbon_MAINS = new FixedList<>();

    @XmlAttribute(name = "RowID")
    protected Long rowID;
    // A static final field annotated as an attribute; JAXB does not bind static fields, so this
    // constant is not read from or written to XML by field access.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    /**
     * Gets the value of the ribbon_MAINS property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the ribbon_MAINS property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRIBBON_MAINS().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RIBBON_MAIN_Config }
     *
     *
     */
    public List<RIBBON_MAIN_Config> getRIBBON_MAINS() {
        // Recreates the list if it was nulled so getRIBBON_MAINS never returns null and additions
        // stick.
        if (ribbon_MAINS == null) {
            ribbon_MAINS = new FixedList<>();
        }
        return this.ribbon_MAINS;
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

}
