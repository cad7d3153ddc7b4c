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
 *       &lt;sequence>
 *         &lt;element ref="{}analysis_style_name"/>
 *       &lt;/sequence>
 *       &lt;attribute name="lic" type="{}I_LIC_LIST" default="WebOffice Standard" />
 *       &lt;attribute name="id_analysis_style" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="layer_file_path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "analysis_Style_Name" })
@XmlRootElement(name = "ANALYSIS_STYLE")
public class ANALYSIS_STYLE_Config extends ProjectConfigParameter 
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "analysis_style_name", required = true)
    protected Analysis_Style_Name_Config analysis_Style_Name;
    // The adapter converts the anySimpleType value, so the field type is Object; callers must not
    // assume a String.
    @XmlAttribute(name = "id_analysis_style", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Analysis_Style;
    @XmlAttribute(name = "layer_file_path", required = true)
    protected String layer_File_Path;
    // Static constant, not bound by JAXB; its default differs from ANALYSIS ("Standard" versus
    // "Advanced").
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the analysis_Style_Name property.
     * 
     * @return possible object is {@link Analysis_Style_Name_Config }
     * 
     */
    public Analysis_Style_Name_Config getAnalysis_Style_Name() {
        return analysis_Style_Name;
    }

    /**
     * Sets the value of the analysis_Style_Name property.
     * 
     * @param value
     *            allowed object is {@link Analysis_Style_Name_Config }
     * 
     */
    public void setAnalysis_Style_Name(Analysis_Style_Name_Config value) {
        this.analysis_Style_Name = value;
    }

    /**
     * Gets the value of the id_Analysis_Style property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getId_Analysis_Style() {
        // Returns whatever the adapter produced, or null if never set, despite the attribute being
        // required.
        return id_Analysis_Style;
    }

    /**
     * Sets the value of the id_Analysis_Style property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setId_Analysis_Style(Object value) {
        // Any Object is accepted; it must be something the adapter can marshal as a simple value.
        this.id_Analysis_Style = value;
    }

    /**
     * Gets the value of the layer_File_Path property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLayer_File_Path() {
        return layer_File_Path;
    }

    /**
     * Sets the value of the layer_File_Path property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLayer_File_Path(String value) {
        this.layer_File_Path = value;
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
