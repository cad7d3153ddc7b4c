package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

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
 *         &lt;element ref="{}NETTRACE_LAYER_START" maxOccurs="unbounded"/>
 *         &lt;element ref="{}NETTRACE_LAYER_BARRIER" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}NETTRACE_LAYER_RESULT" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}analysis_usecase_nettrace_name"/>
 *         &lt;element ref="{}NETTRACE_GUI_SETTINGS"/>
 *       &lt;/sequence>
 *       &lt;attribute name="lic" type="{}I_LIC_LIST" default="WebOffice Advanced" />
 *       &lt;attribute name="type" use="required" type="{}Nettrace_Type_List" />
 *       &lt;attribute name="maxfeaturesreturned" type="{http://www.w3.org/2001/XMLSchema}integer" default="300" />
 *       &lt;attribute name="timeout" type="{http://www.w3.org/2001/XMLSchema}integer" default="60" />
 *       &lt;attribute name="ref_mapview_tool" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="ref_mapview_result" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="use_result_as_filter" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "nettrace_LAYER_STARTS", "nettrace_LAYER_BARRIERS",
        "nettrace_LAYER_RESULTS", "analysis_Usecase_Nettrace_Name", "nettrace_GUI_SETTINGS" })
@XmlRootElement(name = "ANALYSIS_USECASE_NETTRACE")
public class ANALYSIS_USECASE_NETTRACE_Config extends ProjectConfigParameter 
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Schema requires at least one start layer; barriers and results below may be empty.
    @XmlElement(name = "NETTRACE_LAYER_START", required = true)
    protected List<NETTRACE_LAYER_START_Config> nettrace_LAYER_STARTS = new FixedList<NETTRACE_LAYER_START_Config>();
    @XmlElement(name = "NETTRACE_LAYER_BARRIER")
    protected List<NETTRACE_LAYER_BARRIER_Config> nettrace_LAYER_BARRIERS = new FixedList<NETTRACE_LAYER_BARRIER_Config>();
    @XmlElement(name = "NETTRACE_LAYER_RESULT")
    protected List<NETTRACE_LAYER_RESULT_Config> nettrace_LAYER_RESULTS = new FixedList<NETTRACE_LAYER_RESULT_Config>();
    @XmlElement(name = "analysis_usecase_nettrace_name", required = true)
    protected Analysis_Usecase_Nettrace_Name_Config analysis_Usecase_Nettrace_Name;
    @XmlElement(name = "NETTRACE_GUI_SETTINGS", required = true)
    protected NETTRACE_GUI_SETTINGS_Config nettrace_GUI_SETTINGS;
    // Required attribute, but the field starts null; marshalling a null type omits it and yields
    // invalid XML.
    @XmlAttribute(name = "type", required = true)
    protected Nettrace_Type_List type;
    // Null means absent; the getter substitutes 300 without storing it.
    @XmlAttribute(name = "maxfeaturesreturned")
    protected BigInteger maxfeaturesreturned;
    // Null means absent; the getter substitutes 60.
    @XmlAttribute(name = "timeout")
    protected BigInteger timeout;
    // Both ref_mapview fields go through the adapter, so their runtime type depends on it.
    @XmlAttribute(name = "ref_mapview_tool")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Mapview_Tool;
    @XmlAttribute(name = "ref_mapview_result")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Mapview_Result;
    // Boxed Boolean lets the absent state stay distinct from false for marshalling.
    @XmlAttribute(name = "use_result_as_filter")
    protected Boolean use_Result_As_Filter;
    // Not bound by JAXB because it is static.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the nettrace_LAYER_STARTS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the nettrace_LAYER_STARTS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getNETTRACE_LAYER_STARTS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NETTRACE_LAYER_START_Config }
     * 
     * 
     */
    public List<NETTRACE_LAYER_START_Config> getNETTRACE_LAYER_STARTS() {
        // Same lazy recreation as the other list getters, so the result is never null.
        if (nettrace_LAYER_STARTS == null) {
            this.nettrace_LAYER_STARTS = new FixedList<NETTRACE_LAYER_START_Config>();
        }
        return this.nettrace_LAYER_STARTS;
    }

    /**
     * Gets the value of the nettrace_LAYER_BARRIERS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the nettrace_LAYER_BARRIERS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getNETTRACE_LAYER_BARRIERS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NETTRACE_LAYER_BARRIER_Config }
     * 
     * 
     */
    public List<NETTRACE_LAYER_BARRIER_Config> getNETTRACE_LAYER_BARRIERS() {
        // Optional list; an empty list writes no barrier elements.
        if (nettrace_LAYER_BARRIERS == null) {
            this.nettrace_LAYER_BARRIERS = new FixedList<NETTRACE_LAYER_BARRIER_Config>();
        }
        return this.nettrace_LAYER_BARRIERS;
    }

    /**
     * Gets the value of the nettrace_LAYER_RESULTS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the nettrace_LAYER_RESULTS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getNETTRACE_LAYER_RESULTS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NETTRACE_LAYER_RESULT_Config }
     * 
     * 
     */
    public List<NETTRACE_LAYER_RESULT_Config> getNETTRACE_LAYER_RESULTS() {
        // Optional list; an empty list writes no result elements.
        if (nettrace_LAYER_RESULTS == null) {
            this.nettrace_LAYER_RESULTS = new FixedList<NETTRACE_LAYER_RESULT_Config>();
        }
        return this.nettrace_LAYER_RESULTS;
    }

    /**
     * Gets the value of the analysis_Usecase_Nettrace_Name property.
     * 
     * @return possible object is
     *         {@link Analysis_Usecase_Nettrace_Name_Config }
     * 
     */
    public Analysis_Usecase_Nettrace_Name_Config getAnalysis_Usecase_Nettrace_Name() {
        return analysis_Usecase_Nettrace_Name;
    }

    /**
     * Sets the value of the analysis_Usecase_Nettrace_Name property.
     * 
     * @param value
     *            allowed object is
     *            {@link Analysis_Usecase_Nettrace_Name_Config }
     * 
     */
    public void setAnalysis_Usecase_Nettrace_Name(Analysis_Usecase_Nettrace_Name_Config value) {
        this.analysis_Usecase_Nettrace_Name = value;
    }

    /**
     * Gets the value of the nettrace_GUI_SETTINGS property.
     * 
     * @return possible object is {@link NETTRACE_GUI_SETTINGS_Config }
     * 
     */
    public NETTRACE_GUI_SETTINGS_Config getNETTRACE_GUI_SETTINGS() {
        return nettrace_GUI_SETTINGS;
    }

    /**
     * Sets the value of the nettrace_GUI_SETTINGS property.
     * 
     * @param value
     *            allowed object is {@link NETTRACE_GUI_SETTINGS_Config }
     * 
     */
    public void setNETTRACE_GUI_SETTINGS(NETTRACE_GUI_SETTINGS_Config value) {
        this.nettrace_GUI_SETTINGS = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link Nettrace_Type_List }
     * 
     */
    public Nettrace_Type_List getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link Nettrace_Type_List }
     * 
     */
    public void setType(Nettrace_Type_List value) {
        this.type = value;
    }

    /**
     * Gets the value of the maxfeaturesreturned property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getMaxfeaturesreturned() {
        // Example: no maxfeaturesreturned attribute gives 300, while an explicit "0" gives 0, not
        // the default.
        if (maxfeaturesreturned == null) {
            return new BigInteger("300");
        } else {
            return maxfeaturesreturned;
        }
    }

    /**
     * Sets the value of the maxfeaturesreturned property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setMaxfeaturesreturned(BigInteger value) {
        this.maxfeaturesreturned = value;
    }

    /**
     * Gets the value of the timeout property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getTimeout() {
        // Default 60 applies only when the attribute is absent, not when it is zero.
        if (timeout == null) {
            return new BigInteger("60");
        } else {
            return timeout;
        }
    }

    /**
     * Sets the value of the timeout property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setTimeout(BigInteger value) {
        this.timeout = value;
    }

    /**
     * Gets the value of the ref_Mapview_Tool property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getRef_Mapview_Tool() {
        return ref_Mapview_Tool;
    }

    /**
     * Sets the value of the ref_Mapview_Tool property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setRef_Mapview_Tool(Object value) {
        this.ref_Mapview_Tool = value;
    }

    /**
     * Gets the value of the ref_Mapview_Result property.
     * 
     * @return possible object is {@link Object }
     * 
     */
    public Object getRef_Mapview_Result() {
        return ref_Mapview_Result;
    }

    /**
     * Sets the value of the ref_Mapview_Result property.
     * 
     * @param value
     *            allowed object is {@link Object }
     * 
     */
    public void setRef_Mapview_Result(Object value) {
        this.ref_Mapview_Result = value;
    }

    /**
     * Gets the value of the use_Result_As_Filter property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isUse_Result_As_Filter() {
        // Null maps to the schema default false; the primitive return hides whether it was set.
        if (use_Result_As_Filter == null) {
            return false;
        } else {
            return use_Result_As_Filter;
        }
    }

    /**
     * Sets the value of the use_Result_As_Filter property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setUse_Result_As_Filter(Boolean value) {
        // Setting null restores the default of false without writing the attribute.
        this.use_Result_As_Filter = value;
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
