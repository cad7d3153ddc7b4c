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
@XmlType(name = "", propOrder = { "resultfields" })
@XmlRootElement(name = "RESULTFIELDS")

/**
 * Defines the set of fields to be written into the label when used for label printing.
 *
 */
public class RESULTFIELDS_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Required element, and the list is initialised eagerly so JAXB appends into a FixedList
    // rather than creating its own list type.
    @XmlElement(name = "RESULTFIELD", required = true)
    protected List<RESULTFIELD_Config> resultfields = new FixedList<>();

    @XmlAttribute(name = "sortorder")
    protected Sortorder_List sortorder;

    @XmlAttribute(name = "concatenator")
    protected String concatenator;

    // Nullable Booleans let a missing attribute be told apart from an explicit false; the
    // is-getters fold null to the default.
    @XmlAttribute(name = "show_all_fields")
    protected Boolean show_All_Fields;

    @XmlAttribute(name = "show_centroid")
    protected Boolean show_Centroid;

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the resultfields property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the resultfields property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getRESULTFIELDS().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RESULTFIELD_Config }
     *
     *
     * @return resultfields List of custom named fields (label properties).
     */
    public List<RESULTFIELD_Config> getRESULTFIELDS() {
        // Guards against the field being nulled by deserialization or reflection, so callers
        // always receive a live, non-null list.
        if (resultfields == null)
            resultfields = new FixedList<>();
        return this.resultfields;
    }

    public Sortorder_List getSortorder() {
        return sortorder;
    }

    /**
     * Sets optionally the attribute for the sorting of module fields.
     * Sorting of dropdown lists for local fields is done only on base attribute. Lookups are not considered.
     *
     * @param value
     */

    public void setSortorder(Sortorder_List value) {
        this.sortorder = value;
    }

    /**
     * Concatenator used to concatenate single fields of layer to a label text. Default is ", ".
     *
     */
    public String getConcatenator() {
        // A missing attribute yields ", ", so "A" and "B" join as "A, B"; an explicit empty string
        // is kept and joins as "AB".
        if (concatenator == null) {
            return ", ";
        } else {
            return concatenator;
        }
    }

    /**
     * Concatenator used to concatenate single fields of layer to a label text. Default is ", ".
     *
     */
    public void setConcatenator(String value) {
        this.concatenator = value;
    }

    /**
     * Shows if all fields of module should be shown or only the defined fields.
     *
     */
    public boolean isShow_All_Fields() {
        // Absent means false, so only the defined fields are shown unless the XML says otherwise.
        if (show_All_Fields == null) {
            return false;
        } else {
            return show_All_Fields;
        }
    }

    /**
     * Shows if all fields of module should be shown or only the defined fields.
     *
     */
    public void setShow_All_Fields(Boolean value) {
        this.show_All_Fields = value;
    }

    /**
     * Shows or hides the centroid for line and polygon features.
     *
     */
    public boolean isShow_Centroid() {
        // Absent means the centroid is hidden.
        if (show_Centroid == null) {
            return false;
        } else {
            return show_Centroid;
        }
    }

    /**
     * Shows or hides the centroid for line and polygon features.
     *
     */
    public void setShow_Centroid(Boolean value) {
        this.show_Centroid = value;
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
