/*
 * Groups child parameters under one parent parameter. Every GpParameter2 member is forwarded to
 * the delegate, so the group is identified, described and valued exactly like it. getFields
 * streams the children in the order they were given, and getMinCount reports the minCount field.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class CompositeGpParameter implements FieldGroup {
	private final GpParameter2 delegate;
	private final List<GpParameter2> children;
	private final int minCount;

	private CompositeGpParameter(GpParameter2 delegate, List<GpParameter2> children) {
		super();
		this.delegate = delegate;
		// The children are copied into an unmodifiable list, so the caller's list can change later
		// without affecting the group.
		this.children = Collections.unmodifiableList(new ArrayList<>(children));
		this.minCount = 0;
	}

	/**
	 * The only way to create an instance; the constructor is private.
	 */
	public static CompositeGpParameter of(GpParameter2 delegate, List<GpParameter2> children) {
		return new CompositeGpParameter(delegate, children);
	}

	@Override
	public String getIdentifier() {
		return delegate.getIdentifier();
	}

	@Override
	public Type_Mixed_Value_Complex getOutputValue() {
		return delegate.getOutputValue();
	}

	@Override
	public String getText() {
		return delegate.getText();
	}

	@Override
	public String getFieldDescription() {
		return delegate.getFieldDescription();
	}

	@Override
	public List<String> getValues() {
		return delegate.getValues();
	}

	@Override
	public boolean isRequired() {
		return delegate.isRequired();
	}

	@Override
	public boolean isMultiValue() {
		return delegate.isMultiValue();
	}

	@Override
	public DataType getDataType() {
		return delegate.getDataType();
	}

	@Override
	public DataType getValueType() {
		return delegate.getValueType();
	}

	@Override
	public ShapeType getDataTypeEnum() {
		return delegate.getDataTypeEnum();
	}

	@Override
	public Type_Mixed_Value_Complex setValues(String... values) {
		return delegate.setValues(values);
	}

	@Override
	public Optional<Type_Gp_Value_Featurerecordset> getParsedValues(List<String> values) {
		return delegate.getParsedValues(values);
	}

	@Override
	public Stream<GpParameter2> getFields() {
		// A new stream is built on each call, so callers can walk the children more than once.
		return children.stream();
	}

	/**
	 * Always 0, since minCount is never set to anything else.
	 */
	@Override
	public int getMinCount() {
		return minCount;
	}

}
