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
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;attribute name="lic" type="{}I_LIC_LIST" default="WebOffice Basic" />
 *       &lt;attribute name="area_unit" use="required" type="{}Area_Unit_List" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AREA_UNIT")
public class AREA_UNIT_Config extends ProjectConfigParameter 
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    /**
     * Required; left null, the attribute is dropped on output.
     */
    @XmlAttribute(name = "area_unit", required = true)
    protected Area_Unit_List area_Unit;
    /**
     * Not bound by JAXB because the field is static.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the area_Unit property.
     * 
     * @return possible object is {@link Area_Unit_List }
     * 
     */
    public Area_Unit_List getArea_Unit() {
        return area_Unit;
    }

    /**
     * Sets the value of the area_Unit property.
     * 
     * @param value
     *            allowed object is {@link Area_Unit_List }
     * 
     */
    public void setArea_Unit(Area_Unit_List value) {
        this.area_Unit = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
