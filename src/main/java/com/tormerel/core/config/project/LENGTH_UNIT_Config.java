package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="length_unit" use="required" type="{}length_unit_list" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LENGTH_UNIT")
public class LENGTH_UNIT_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The length_unit.
     */
    @XmlAttribute(name = "length_unit", required = true)
    protected Length_Unit_List length_Unit;

    /**
     * The lic.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lengthUnit property.
     *
     * @return possible object is
     * {@link Length_Unit_List }
     */
    public Length_Unit_List getLength_Unit() {
        // There is no default here: the schema marks length_unit as required, yet this getter
        // returns null when it was never set.
        return length_Unit;
    }

    /**
     * Sets the value of the lengthUnit property.
     *
     * @param value allowed object is
     *              {@link Length_Unit_List }
     */
    public void setLength_Unit(final Length_Unit_List value) {
        // Only Length_Unit_List constants can be stored; null leaves the required attribute
        // missing on marshal.
        this.length_Unit = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID is optional and may be null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        // Null omits RowID on marshal.
        this.rowID = value;
    }

}
