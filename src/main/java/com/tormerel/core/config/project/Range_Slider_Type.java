/*
 * Abstract JAXB base for range slider configurations that carries the XML attributes shared by its
 * subclasses. @XmlSeeAlso registers RANGE_SLIDER_WMTS_Config and RANGE_SLIDER_Config, so a
 * JAXBContext built on this type also binds them. Fields are bound directly. The getters for the
 * optional flags and the label precision substitute a default when the attribute is missing, but
 * they never store it, so a marshalled object still leaves those attributes out. Passing null to a
 * setter restores the default seen through its getter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for range_slider_type complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="range_slider_type">
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameterType">
 *       &lt;attribute name="id_range_slider" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="extcallid" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="start_activated" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="show_input_fields" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="initial_min_value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="initial_max_value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ref_repmodel" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="numerical_label_precision" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="use_enumerating_value_condition" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="display_labels_without_gaps" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "range_slider_type")
@XmlSeeAlso({
	RANGE_SLIDER_WMTS_Config.class,
	RANGE_SLIDER_Config.class
})
public abstract class Range_Slider_Type extends ProjectConfigParameter implements Serializable{

	// Subclasses serialize these fields under this class's UID, so changing it breaks
	// deserialization of instances written with the old value.
	private static final long serialVersionUID = 44441L;
	
	// Typed as Object because AnySimpleTypeAdapter converts the attribute text, so the runtime
	// type of the value depends on that adapter. The required flag is not enforced when
	// unmarshalling without a schema.
	@XmlAttribute(name = "id_range_slider", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Range_Slider;
	
	@XmlAttribute(name = "extcallid", required = true)
	protected String extcallid;

	@XmlAttribute(name = "start_activated")
	protected Boolean start_Activated;

	@XmlAttribute(name = "show_input_fields")
	protected Boolean show_Input_Fields;

	// Both initial values are kept as raw strings. This class neither parses them nor compares
	// them with the slider's limits.
	@XmlAttribute(name = "initial_min_value")
	protected String initial_Min_Value;

	@XmlAttribute(name = "initial_max_value")
	protected String initial_Max_Value;
	
    // Converted by the same adapter as id_Range_Slider, so its runtime type likewise depends on
    // AnySimpleTypeAdapter.
    @XmlAttribute(name = "ref_repmodel")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Repmodel;

    // BigInteger, so any XML integer fits without overflow. Null means the attribute was absent.
    @XmlAttribute(name = "numerical_label_precision")
    protected BigInteger numerical_Label_Precision;

	@XmlAttribute(name = "use_enumerating_value_condition")
	protected Boolean use_Enumerating_Value_Condition;

	@XmlAttribute(name = "display_labels_without_gaps")
	protected Boolean display_Labels_Without_Gaps;



	
	
	public Object getId_Range_Slider() {
		// Returns whatever object the adapter produced on unmarshalling, or null if the value was
		// never set.
		return id_Range_Slider;
	}


	public void setId_Range_Slider(Object id_Range_Slider) {
		this.id_Range_Slider = id_Range_Slider;
	}


	/**
     * ASC "Slider" element Name
     * 
     */
	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String extcallid) {
		this.extcallid = extcallid;
	}

	public boolean isStart_Activated() {
		// A missing start_activated means active: null gives true, unlike the other optional flags
		// here, which fall back to false.
		if (start_Activated == null) {
			return true;
		}
		return start_Activated;
	}

	public void setStart_Activated(Boolean start_Activated) {
		this.start_Activated = start_Activated;
	}


	public boolean isShow_Input_Fields() {
		// An absent attribute hides the input fields: null gives false.
		if (show_Input_Fields == null) {
			return false;
		}
		return show_Input_Fields;
	}

	public void setShow_Input_Fields(Boolean show_Input_Fields) {
		this.show_Input_Fields = show_Input_Fields;
	}



	/**
     * Wert des Slider Elements beim Start der Anwendung (Wert muss größer gleich minimalwert des Sliders sein)
     * 
     */
	public String getInitial_Min_Value() {
		return initial_Min_Value;
	}

	public void setInitial_Min_Value(String initial_Min_Value) {
		this.initial_Min_Value = initial_Min_Value;
	}


	/**
     * Wert des Slider Elements beim Start der Anwendung (Wert muss kleiner gleich maximalwert des Sliders sein)
     * 
     */
    public String getInitial_Max_Value() {
		return initial_Max_Value;
	}

	public void setInitial_Max_Value(String initial_Max_Value) {
		this.initial_Max_Value = initial_Max_Value;
	}

	public Object getRef_Repmodel() {
		return ref_Repmodel;
	}

	public void setRef_Repmodel(Object ref_Repmodel) {
		this.ref_Repmodel = ref_Repmodel;
	}

	public BigInteger getNumerical_Label_Precision() {
		// An absent precision yields 2, built as a new BigInteger on each call and never stored.
		// For example, no attribute gives 2, while numerical_label_precision="0" gives 0.
		if (numerical_Label_Precision == null) {
			return new BigInteger("2");
		}
		return numerical_Label_Precision;
	}

	public void setNumerical_Label_Precision(BigInteger numerical_Label_Precision) {
		this.numerical_Label_Precision = numerical_Label_Precision;
	}

	public boolean isUse_Enumerating_Value_Condition() {
		// Null falls back to false, as it does for display_labels_without_gaps below.
		if (use_Enumerating_Value_Condition == null) {
			return false;
		}
		return use_Enumerating_Value_Condition;
	}

	public void setUse_Enumerating_Value_Condition(Boolean use_Enumerating_Value_Condition) {
		this.use_Enumerating_Value_Condition = use_Enumerating_Value_Condition;
	}

	public boolean isDisplay_Labels_Without_Gaps() {
		if (display_Labels_Without_Gaps == null) {
			return false;
		}
		return display_Labels_Without_Gaps;
	}

	public void setDisplay_Labels_Without_Gaps(Boolean display_Labels_Without_Gaps) {
		this.display_Labels_Without_Gaps = display_Labels_Without_Gaps;
	}

	

	
}
