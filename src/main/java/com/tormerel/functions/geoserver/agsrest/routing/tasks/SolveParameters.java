/*
 * A mutable holder for the inputs of one route solve, with no checks of its own. SolveTask's
 * constructor reads every getter once and copies the values into its solve request, so a change
 * made after that point has no effect on that task. Object fields start as null and boolean fields
 * as false.
 */
package com.tormerel.functions.geoserver.agsrest.routing.tasks;

import com.tormerel.comm.beans.esri.Enum_Language;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.netw.Enum_Directions_Length_Unit;
import com.tormerel.comm.beans.netw.Enum_Directions_Style_Name;
import com.tormerel.comm.beans.netw.Enum_RestrictUTurns;
import com.tormerel.comm.beans.netw.Type_Attribute_Parameter_Value;
import com.tormerel.geom.ISpatialReference;

import java.util.List;

public class SolveParameters {
	// Stops
	private List<Feature> features;
	/**
	 * When null, SolveTask uses the spatial reference of the current session's MapServiceGroup
	 * instead.
	 */
	private ISpatialReference stopsSpatialReference;
	/**
	 * Converted by GeometryRestUtil.toSpatialReference into the request's output spatial
	 * reference.
	 */
	private ISpatialReference outSpatialReference;

	private String impedanceAttributeName;
	/**
	 * A single string passed to the request unchanged. It is not split or checked here.
	 */
	private String restrictionAttributeNames;
	/**
	 * SolveTask adds every element to the request's own list rather than keeping this list.
	 */
	private List<Type_Attribute_Parameter_Value> attributeParameterValues;
	private Enum_RestrictUTurns restrictUTurns;
	private boolean useHierarchy;

	private boolean returnDirections;
	private Enum_Language directionsLanguage;
	private Enum_Directions_Style_Name directionsStyleName;

	/**
	 * Stored as primitives. The Boolean accessors below box and unbox them, so the getters never
	 * return null and the default is false.
	 */
	private boolean findBestSequence;
	private boolean preserveFirstStop;
	private boolean preserveLastStop;

	/**
	 * Boxed, so it may stay null. It is handed to the request exactly as it is.
	 */
	private Long startTime;
	private boolean startTimeIsUtc;
	private String directionsTimeAttributeName;
	private Enum_Directions_Length_Unit directionsLengthUnits;

	/**
	 * Must be set to a non-null list before a SolveTask is built, because its constructor iterates
	 * the list directly.
	 */
	public List<Feature> getFeatures() {
		return features;
	}

	public void setFeatures(List<Feature> features) {
		this.features = features;
	}

	public ISpatialReference getStopsSpatialReference() {
		return stopsSpatialReference;
	}

	public void setStopsSpatialReference(ISpatialReference stopsSpatialReference) {
		this.stopsSpatialReference = stopsSpatialReference;
	}

	public ISpatialReference getOutSpatialReference() {
		return outSpatialReference;
	}

	public void setOutSpatialReference(ISpatialReference outSpatialReference) {
		this.outSpatialReference = outSpatialReference;
	}

	public String getImpedanceAttributeName() {
		return impedanceAttributeName;
	}

	public void setImpedanceAttributeName(String impedanceAttributeName) {
		this.impedanceAttributeName = impedanceAttributeName;
	}

	public String getRestrictionAttributeNames() {
		return restrictionAttributeNames;
	}

	public void setRestrictionAttributeNames(String restrictionAttributeNames) {
		this.restrictionAttributeNames = restrictionAttributeNames;
	}

	public List<Type_Attribute_Parameter_Value> getAttributeParameterValues() {
		return attributeParameterValues;
	}

	public void setAttributeParameterValues(List<Type_Attribute_Parameter_Value> attributeParameterValues) {
		this.attributeParameterValues = attributeParameterValues;
	}

	public Enum_RestrictUTurns getRestrictUTurns() {
		return restrictUTurns;
	}

	public void setRestrictUTurns(Enum_RestrictUTurns restrictUTurns) {
		this.restrictUTurns = restrictUTurns;
	}

	public boolean isUseHierarchy() {
		return useHierarchy;
	}

	public void setUseHierarchy(boolean useHierarchy) {
		this.useHierarchy = useHierarchy;
	}

	public boolean isReturnDirections() {
		return returnDirections;
	}

	public void setReturnDirections(boolean returnDirections) {
		this.returnDirections = returnDirections;
	}

	public Enum_Language getDirectionsLanguage() {
		return directionsLanguage;
	}

	public void setDirectionsLanguage(Enum_Language directionsLanguage) {
		this.directionsLanguage = directionsLanguage;
	}

	public Enum_Directions_Style_Name getDirectionsStyleName() {
		return directionsStyleName;
	}

	public void setDirectionsStyleName(Enum_Directions_Style_Name directionsStyleName) {
		this.directionsStyleName = directionsStyleName;
	}

	/**
	 * Boxes the primitive field, so this is false, never null, when it was not set.
	 */
	public Boolean getFindBestSequence() {
		return findBestSequence;
	}

	/**
	 * A null argument throws NullPointerException, because it is unboxed into a primitive field.
	 * The same holds for the two setters below.
	 */
	public void setFindBestSequence(Boolean findBestSequence) {
		this.findBestSequence = findBestSequence;
	}

	public Boolean getPreserveFirstStop() {
		return preserveFirstStop;
	}

	public void setPreserveFirstStop(Boolean preserveFirstStop) {
		this.preserveFirstStop = preserveFirstStop;
	}

	public Boolean getPreserveLastStop() {
		return preserveLastStop;
	}

	public void setPreserveLastStop(Boolean preserveLastStop) {
		this.preserveLastStop = preserveLastStop;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public boolean isStartTimeIsUtc() {
		return startTimeIsUtc;
	}

	public void setStartTimeIsUtc(boolean startTimeIsUtc) {
		this.startTimeIsUtc = startTimeIsUtc;
	}

	public String getDirectionsTimeAttributeName() {
		return directionsTimeAttributeName;
	}

	public void setDirectionsTimeAttributeName(String directionsTimeAttributeName) {
		this.directionsTimeAttributeName = directionsTimeAttributeName;
	}

	public Enum_Directions_Length_Unit getDirectionsLengthUnits() {
		return directionsLengthUnits;
	}

	public void setDirectionsLengthUnits(Enum_Directions_Length_Unit directionsLengthUnits) {
		this.directionsLengthUnits = directionsLengthUnits;
	}

}
