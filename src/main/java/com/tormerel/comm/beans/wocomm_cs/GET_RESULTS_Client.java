/*
 * Holds the GET_RESULTS request as a JAXB-bound bean. Field access maps each annotated field
 * straight to an XML attribute or child element, and the accessors only read and write those
 * fields. Scalar settings travel as attributes. The extent, filter list, return-key list, M_VALUES
 * block and selection are child elements, written in the propOrder sequence. Boolean flags are
 * nullable wrappers, so an unset flag is omitted from the XML, and the is-methods turn that null
 * into false. The two lists have no setters; callers fill them through getters that create them on
 * demand.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_results_client", propOrder = {"extent", "filters", "json_RETURNKEIES", "m_VALUES", "selection"})
@XmlRootElement(name = "GET_RESULTS")
public class GET_RESULTS_Client extends Request implements Serializable {

	// Explicit serialization version, so Java serialization does not compute one from the class
	// shape, which would change whenever a field is added.
	private static final long serialVersionUID = 1L;

	// Nullable so that an unset flag is left out of the XML instead of being written as false. The
	// same pattern holds for every Boolean attribute in this class.
	@XmlAttribute(name = "auto_submit")
	protected Boolean auto_Submit;
	// A null distance omits the attribute. The getter returns that null unchanged, unlike the
	// boolean readers, so callers must check it before unboxing.
	@XmlAttribute(name = "bufferdistance")
	protected Double bufferdistance;
	@XmlAttribute(name = "currentextent")
	protected Boolean currentextent;
	// Element fields are marshalled in the order given by propOrder in the class annotation, not
	// in declaration order. Attributes sit outside that ordering.
	@XmlElement(name = "EXTENT")
	protected Extent extent;
	// Each Syn_Filter becomes its own repeated filters element, since no wrapper element is
	// declared around the list.
	@XmlElement(name = "filters")
	protected List<Syn_Filter> filters;
	@XmlAttribute(name = "forcesyncentroid")
	protected Boolean forcesyncentroid;
	@XmlAttribute(name = "fts")
	protected Boolean fts;
	@XmlAttribute(name = "isextcall")
	protected Boolean isextcall;
	@XmlAttribute(name = "isuserelatefidsetasresult")
	protected Boolean isuserelatefidsetasresult;
	// Each entry becomes a separate Json_Returnkey element. The field name must stay equal to its
	// propOrder entry, or JAXB rejects the class when binding.
	@XmlElement(name = "Json_Returnkey")
	protected List<Json_Returnkey> json_RETURNKEIES;
	@XmlElement(name = "M_VALUES")
	protected M_Values m_VALUES;
	@XmlAttribute(name = "measurement_type")
	protected Measurement_Type_List measurement_Type;
	// Kept as a string even though one setter accepts an Integer, so both setter overloads end up
	// in the same attribute text.
	@XmlAttribute(name = "query_id")
	protected String query_Id;
	@XmlAttribute(name = "relate_id")
	protected String relate_Id;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "show_buffer")
	protected Boolean show_Buffer;
	@XmlAttribute(name = "spatial_rel")
	protected Spatial_Rel_List spatial_Rel;
	@XmlAttribute(name = "stored_query_id")
	protected String stored_Query_Id;
	@XmlAttribute(name = "stroke_color")
	protected String stroke_Color;
	@XmlAttribute(name = "stroke_width")
	protected Double stroke_Width;
	@XmlAttribute(name = "subindex_id")
	protected String subindex_Id;
	@XmlAttribute(name = "suggestion_id")
	protected String suggestion_Id;
	@XmlAttribute(name = "target_queryresult_id")
	protected String target_Queryresult_Id;

	/**
	 * An absent value reads as false.
	 */
	public boolean isAuto_Submit() {
		// The null check comes first because unboxing a null Boolean would throw
		// NullPointerException.
		return auto_Submit != null && auto_Submit;
	}

	public void setAuto_Submit(Boolean value) {
		this.auto_Submit = value;
	}

	public Double getBufferdistance() {
		return bufferdistance;
	}

	public void setBufferdistance(Double value) {
		this.bufferdistance = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isCurrentextent() {
		return currentextent != null && currentextent;
	}

	public void setCurrentextent(Boolean value) {
		this.currentextent = value;
	}

	public Extent getEXTENT() {
		return extent;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Syn_Filter> getFilters() {
		// The field stays null until this first call. From then on the same list is kept and
		// returned, and an empty list writes no filters elements.
		if (filters == null) {
			filters = new ArrayList<>();
		}
		return this.filters;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isForceSynCentroid() {
		return forcesyncentroid != null && forcesyncentroid;
	}

	public void setForceSynCentroid(Boolean value) {
		this.forcesyncentroid = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isFts() {
		return fts != null && fts;
	}

	public void setFts(Boolean value) {
		this.fts = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isIsExtCall() {
		return isextcall != null && isextcall;
	}

	public void setIsExtCall(Boolean value) {
		this.isextcall = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isIsUseRelateFidsetAsResult() {
		return isuserelatefidsetasresult != null && isuserelatefidsetasresult;
	}

	public void setIsUseRelateFidsetAsResult(Boolean value) {
		this.isuserelatefidsetasresult = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Json_Returnkey> getJSON_RETURNKEIES() {
		if (json_RETURNKEIES == null) {
			json_RETURNKEIES = new ArrayList<>();
		}
		return this.json_RETURNKEIES;
	}

	public M_Values getM_VALUES() {
		return m_VALUES;
	}

	public void setM_VALUES(M_Values value) {
		this.m_VALUES = value;
	}

	public Measurement_Type_List getMeasurement_Type() {
		return measurement_Type;
	}

	public void setMeasurement_Type(Measurement_Type_List value) {
		this.measurement_Type = value;
	}

	public String getQuery_Id() {
		return query_Id;
	}

	// Converts through String.valueOf, so 42 becomes "42". A null Integer clears the id instead of
	// turning into the text "null".
	public void setQuery_Id(Integer value) {
		this.query_Id = value == null ? null : String.valueOf(value);
	}

	public void setQuery_Id(String value) {
		this.query_Id = value;
	}

	public String getRelate_Id() {
		return relate_Id;
	}

	public void setRelate_Id(String value) {
		this.relate_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	// No getter is declared for this field, but field binding still writes the attribute whenever
	// the value is non-null.
	public void setShow_Buffer(Boolean value) {
		this.show_Buffer = value;
	}

	// As with show_buffer, this value reaches the XML only through the field binding, because no
	// getter reads it here.
	public void setSpatial_Rel(Spatial_Rel_List value) {
		this.spatial_Rel = value;
	}

	public String getStored_Query_Id() {
		return stored_Query_Id;
	}

	public void setStored_Query_Id(String value) {
		this.stored_Query_Id = value;
	}

	public String getStroke_Color() {
		return stroke_Color;
	}

	public void setStroke_Color(String value) {
		this.stroke_Color = value;
	}

	public Double getStroke_Width() {
		return stroke_Width;
	}

	public void setStroke_Width(Double value) {
		this.stroke_Width = value;
	}

	public String getSubindex_Id() {
		return subindex_Id;
	}

	public void setSubindex_Id(String value) {
		this.subindex_Id = value;
	}

	public String getSuggestion_Id() {
		return suggestion_Id;
	}

	public void setSuggestion_Id(String value) {
		this.suggestion_Id = value;
	}

	public String getTarget_Queryresult_Id() {
		return target_Queryresult_Id;
	}

	public void setTarget_Queryresult_Id(String value) {
		this.target_Queryresult_Id = value;
	}
}
