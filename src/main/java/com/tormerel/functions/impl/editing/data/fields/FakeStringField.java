/*
 * Presents a FakeField as a LayerField whose concrete type is STRING, for places that expect a
 * layer field, such as the base of an EditField. Column properties like name, length, generic
 * type, nullability, index and read-only flags are read from the wrapped fake field, while type,
 * domain, required, editability, default, range and compatibility are fixed answers.
 */
package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import javax.xml.namespace.QName;

public class FakeStringField<T extends ServiceMarker> implements LayerField<T> {
	
	/**
	 * Each delegating method reads this field; it is stored without a null check, so callers must
	 * pass a fake field.
	 */
	private FakeField fakeField;
	
	public FakeStringField(FakeField fakeField) {
		this.fakeField = fakeField;
	}

	@Override
	public String getName() {
		return fakeField.getName();
	}

	@Override
	public int getColumnLength() {
		return fakeField.getColumnLength();
	}

	@Override
	public EGenericType getGenericType() {
		return fakeField.getGenericType();
	}

	@Override
	public boolean isNullable() {
		return fakeField.isNullable();
	}

	@Override
	public boolean isIndexed() {
		return fakeField.isIndexed();
	}

	@Override
	public boolean isReadOnly() {
		return fakeField.isReadOnly();
	}

	@Override
	public DescribedBoolean getDomain() {
		// Constant TRUE; an EditField wrapping this field starts with it as its editability.
		return DescribedBoolean.TRUE;
	}

	@Override
	public boolean isCalculated() {
		return fakeField.isCalculated();
	}

	@Override
	public String getIdentifier() {
		return fakeField.getIdentifier();
	}

	@Override
	public QName getQName() {
		return fakeField.getQName();
	}

	@Override
	public String getFieldName() {
		// Uses the caption as field name, so it may differ from getName.
		return fakeField.getCaption();
	}

	public SpatialLayer<T> getGeoLayer() {
		throw new UnsupportedOperationException("GETTING LAYER FROM FAKE FIELD NOT IMPLEMENTED YET");
	}

	@Override
	public String getDisplayName() {
		throw new UnsupportedOperationException("GETTING CLIENT NAME FROM FAKE FIELD NOT IMPLEMENTED YET");
	}

	@Override
	public EConcreteType getFieldType() {
		// STRING regardless of the wrapped field's generic type; FieldCompatibility checks this
		// concrete type before the generic one.
		return EConcreteType.STRING;
	}

	@Override
	public Object getDefaultValue() {
		return null;
	}

	@Override
	public Integer getRangeMin() {
		return null;
	}

	@Override
	public Integer getRangeMax() {
		return null;
	}

	@Override
	public boolean isRequired() {
		// Constant true; EditField.isRequired ORs it with the configured mandatory flag, so a
		// wrapping edit field is always required.
		return true;
	}

	@Override
	public boolean isEditable() {
		// Ignores the read-only flag, which only isEditable2 looks at; EditField takes this as its
		// initial writable state.
		return true;
	}

	@Override
	public boolean isCompatibleWith(LayerField<T> otherField) {
		// No other field is ever accepted.
		return false;
	}

	@Override
	public QueryableLayer getLayer() {
		return getGeoLayer();
	}

	/**
	 * Same as {@link #getDisplayName()}.
	 */
	@Override
	public String getDisplayName4() {
		return getDisplayName();
	}

	/**
	 * Same as {@link #isNullable()}.
	 */
	@Override
	public boolean isNullable2() {
		return isNullable();
	}

	/**
	 * A fake field is editable unless it is read-only.
	 */
	@Override
	public boolean isEditable2() {
		return !isReadOnly();
	}
}
