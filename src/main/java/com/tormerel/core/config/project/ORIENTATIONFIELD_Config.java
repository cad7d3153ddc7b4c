/*
 * Maps the ORIENTATIONFIELD element, which names a selection field, a result-field id and the
 * angle axis used to read it, plus a row id. Only the axis getter supplies a default; the other
 * getters return what was stored, null included.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ORIENTATIONFIELD")
public class ORIENTATIONFIELD_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    /**
     * Marked required in the XML mapping, yet getSelfield returns null when the attribute was not
     * present.
     */
    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;
    /**
     * Held as Object through AnySimpleTypeAdapter, so callers must check its runtime type before
     * use.
     */
    @XmlAttribute(name = "id_resultfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Resultfield;
    @XmlAttribute(name = "axis")
    protected Angle_Axis_List axis;
    /**
     * A constant licence label shared by every instance.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public String getSelfield() {
        return selfield;
    }

    public void setSelfield(String value) {
        this.selfield = value;
    }

    public Object getId_Resultfield() {
        return id_Resultfield;
    }

    public void setId_Resultfield(Object value) {
        this.id_Resultfield = value;
    }

    public Angle_Axis_List getAxis() {
        // An unset axis reads as NORTH___COUNTERCLOCKWISE, while the field itself stays null.
        if (axis == null) {
            return Angle_Axis_List.NORTH___COUNTERCLOCKWISE;
        } else {
            return axis;
        }
    }

    public void setAxis(Angle_Axis_List value) {
        this.axis = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
