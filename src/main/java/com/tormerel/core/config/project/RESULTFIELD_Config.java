package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "lookup", "dispfieldalias" })
@XmlRootElement(name = "RESULTFIELD")

/**
 * Field to be written into the label template.
 */
public class RESULTFIELD_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // propOrder puts LOOKUP before the display alias when marshalling; reordering the propOrder
    // list changes element order in output XML.
    @XmlElement(name = "LOOKUP")
    protected LOOKUP_Config lookup;

    // Has no XmlElement annotation, so with FIELD access it maps to an element named after the
    // field, "dispfieldalias".
    protected Dispfieldalias_Config dispfieldalias;

    // Required in the schema, yet the setter accepts null; validation of presence is left to the
    // XML side.
    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;

    @XmlAttribute(name = "dispfield")
    protected Boolean dispfield;

    @XmlAttribute(name = "fieldnameinlabel")
    protected Boolean fieldnameinlabel;

    @XmlAttribute(name = "activeinlabel")
    protected Boolean activeinlabel;

    @XmlAttribute(name = "sortmode")
    protected Sortalgorithm_List sortmode;

    // Kept as a free String, unlike RESULTFIELDS sortorder which is an enum list type.
    @XmlAttribute(name = "sortorder")
    protected String sortorder;

    @XmlAttribute(name = "columnsize")
    protected Long columnsize;

    @XmlAttribute(name = "fieldtype")
    protected Field_Type_List fieldtype;

    @XmlAttribute(name = "call_protocol")
    protected Call_Protocol_List call_Protocol;

    @XmlAttribute(name = "suffix")
    protected String suffix;

    // Held as Object through AnySimpleTypeAdapter, so its runtime type depends on the XML value.
    @XmlAttribute(name = "id_resultfield", required = true)
    @XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Resultfield;

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public LOOKUP_Config getLOOKUP() {
        return lookup;
    }

    /**
     * Optional parameter for assignment of lookup value records.
     *
     * @param value
     */
    public void setLOOKUP(LOOKUP_Config value) {
        this.lookup = value;
    }

    /**
     * It is possible to assign a display alias into a field definition when localized texts are required.
     *
     */
    public Dispfieldalias_Config getDispfieldalias() {
        return dispfieldalias;
    }

    /**
     * It is possible to assign a display alias into a field definition when localized texts are required.
     *
     * @param value
     *            allowed object is {@link Dispfieldalias_Config }
     */
    public void setDispfieldalias(Dispfieldalias_Config value) {
        this.dispfieldalias = value;
    }

    /**
     * Attribute is defining the field name as per data definition.
     *
     */
    public String getSelfield() {
        return selfield;
    }

    /**
     * Attribute is defining the field name as per data definition.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setSelfield(String value) {
        this.selfield = value;
    }

    /**
     * Shows if the field is displayed in the table and details window. Default is "yes".
     *
     */
    public boolean isDispfield() {
        // Unlike most flags here, an absent dispfield defaults to true, so fields are displayed
        // unless explicitly turned off.
        if (dispfield == null) {
            return true;
        } else {
            return dispfield;
        }
    }

    /**
     * Shows if the field is displayed in the table and details window. Default is "yes".
     *
     */
    public void setDispfield(Boolean value) {
        this.dispfield = value;
    }

    /**
     * Optional parameter which defines, if a print label contains the custom
     * field name + the current contents or only the contents of the field.
     * Default is no.
     *
     */
    public boolean isFieldnameinlabel() {
        // Absent means only the field contents go into the label, without the field name.
        if (fieldnameinlabel == null) {
            return false;
        } else {
            return fieldnameinlabel;
        }
    }

    /**
     * Optional parameter which defines, if a print label contains the custom
     * field name + the current contents or only the contents of the field.
     * Default is no.
     *
     */
    public void setFieldnameinlabel(Boolean value) {
        this.fieldnameinlabel = value;
    }

    /**
     * Optional parameter, which allows activation of field in label print with hyperlink. Default is yes.
     *
     */
    public boolean isActiveinlabel() {
        // Absent defaults to true, so fields are active in labels unless disabled.
        if (activeinlabel == null) {
            return true;
        } else {
            return activeinlabel;
        }
    }

    /**
     * Optional parameter, which allows activation of field in label print with hyperlink. Default is yes.
     *
     */
    public void setActiveinlabel(Boolean value) {
        this.activeinlabel = value;
    }

    public Sortalgorithm_List getSortmode() {
        return sortmode;
    }

    /**
     * Sets optionally the algorithm for the sorting of module fields.
     */
    public void setSortmode(Sortalgorithm_List value) {
        this.sortmode = value;
    }

    /**
     * The sortorder property sets optionally a value for sorting of module fields.
     *
     */
    public String getSortorder() {
        return sortorder;
    }

    /**
     * The sortorder property sets optionally a value for sorting of module fields.
     *
     */
    public void setSortorder(String value) {
        this.sortorder = value;
    }

    /**
     * Table column size. Default is 25.
     *
     */
    public long getColumnsize() {
        // Returns a primitive long, so a missing attribute becomes 25 and callers cannot tell it
        // from an explicit 25.
        if (columnsize == null) {
            return 25L;
        } else {
            return columnsize;
        }
    }

    /**
     * Table column size. Default is 25.
     *
     */
    public void setColumnsize(Long value) {
        this.columnsize = value;
    }

    /**
     * Type information of the field.
     *
     */
    public Field_Type_List getFieldtype() {
        return fieldtype;
    }

    /**
     * Type information of the field.
     *
     */
    public void setFieldtype(Field_Type_List value) {
        this.fieldtype = value;
    }

    /**
     * Optional call-protocol to make calls with telephone, mail, sms.
     *
     */
    public Call_Protocol_List getCall_Protocol() {
        return call_Protocol;
    }

    /**
     * Optional call-protocol to make calls with telephone, mail, sms.
     *
     */
    public void setCall_Protocol(Call_Protocol_List value) {
        this.call_Protocol = value;
    }

    /**
     * Custom suffix. Empty if not set.
     *
     */
    public String getSuffix() {
        // Null is normalised to an empty string so callers can append the suffix without a null
        // check.
        if (suffix == null) {
            return "";
        }
        return suffix;
    }

    /**
     * Custom suffix.
     *
     */
    public void setSuffix(String value) {
        this.suffix = value;
    }

    /**
     * ID for resultfield.
     *
     */
    public Object getId_Resultfield() {
        return id_Resultfield;
    }

    /**
     * ID for resultfield.
     *
     * @param value
     *            allowed object is {@link Object }
     */
    public void setId_Resultfield(Object value) {
        this.id_Resultfield = value;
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
