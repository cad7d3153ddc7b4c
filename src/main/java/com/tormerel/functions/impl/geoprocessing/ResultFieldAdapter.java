/*
 * Presents a DataColumn as a configurable result column. Name, length, generic type, identifier
 * and QName come from the source, the converter is built from it, and an optional hyperlink
 * becomes the only child. All other properties are fixed: no id or alias, not nullable, indexed,
 * read-only or multi-valued, and domain FALSE. Setters and the visualization and cache calls do
 * nothing, so configuration applied through the interface leaves the adapter unchanged.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.ConverterProvider;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.logic.DescribedBoolean;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp3.ExternalAppHyperlink;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

class ResultFieldAdapter implements ConverterProvider, ConfigurableColumn<RESULTFIELD_Config>{
	
	private final DataColumn source;
	private final List<ExternalAppHyperlink> children;

	/**
	 * A null child gives an empty children list. Both list forms are immutable.
	 */
	ResultFieldAdapter(DataColumn source, ExternalAppHyperlink child) {
		this.source = source;
		if (child != null) {
			children = Collections.singletonList(child);
		}else {
			children = Collections.emptyList();
		}
	}

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public String getDisplayName() {
		// Same as getName, since there is no alias to prefer.
		return source.getName();
	}

	@Override
	public void enableMapVisualization() {
		
	}

	@Override
	public void clearCache() {
		
	}

	@Override
	public List<ExternalAppHyperlink> getChildren() {
		return children;
	}

	@Override
	public void setSearchable(boolean val) {
		
	}

	@Override
	public boolean isMultiValued() {
		return false;
	}

	@Override
	public void setLabel(String val) {
		
	}

	@Override
	public String getAlias() {
		return null;
	}

	@Override
	public DataColumn getSourceColumn() {
		return source;
	}

	@Override
	public String getName() {
		return source.getName();
	}

	@Override
	public int getColumnLength() {
		return source.getColumnLength();
	}

	@Override
	public EGenericType getGenericType() {
		return source.getGenericType();
	}

	@Override
	public ValueConverter getConverter() {
		// Builds a new converter from the source on every call; nothing is cached.
		return ValueConverter.converterOf(source);
	}

	@Override
	public boolean isNullable() {
		// Reports non-nullable regardless of the source column.
		return false;
	}

	@Override
	public boolean isIndexed() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	@Override
	public String getIdentifier() {
		return source.getIdentifier();
	}

	@Override
	public QName getQName() {
		return source.getQName();
	}
}
