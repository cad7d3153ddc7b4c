/*
 * Carries the key of a join: a layer id, a table id, the joined field column and the set of field
 * values to match. The constructor rejects a blank id, a null column or an empty value set with an
 * IllegalArgumentException whose message names the parameter. Equality and hash code use the layer
 * id, the column's name and the values but not the table id, so keys that differ only in table
 * compare equal.
 */
package com.tormerel.functions.data.join.kind.table;

import com.tormerel.core.data.DataColumn;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class JoinKey {

	private final String layerId;
	private final String tableId;
	private final DataColumn fieldColumn;

	/**
	 * Held as given; addFieldValues adds to this same set, so the set passed in must be
	 * modifiable.
	 */
	private final Set<String> fieldValues;

	public JoinKey(String layerId, String tableId, DataColumn fieldColumn, Set<String> fieldValues) {
		if(StringUtils.isBlank(layerId))
			throw new IllegalArgumentException("layerId");
		if(StringUtils.isBlank(tableId))
			throw new IllegalArgumentException("tableId");
		if(fieldColumn == null)
			throw new IllegalArgumentException("fieldColumn");
		if(CollectionUtils.isEmpty(fieldValues))
			throw new IllegalArgumentException("fieldValues");

		this.layerId = layerId;
		this.tableId = tableId;
		this.fieldColumn = fieldColumn;
		this.fieldValues = fieldValues;
	}

	public String getLayerId() {
		return layerId;
	}

	public String getTableId() {
		return tableId;
	}

	public DataColumn getFieldColumn() {
		return fieldColumn;
	}

	public void addFieldValues(Set<String> fieldValues) {
		this.fieldValues.addAll(fieldValues);
	}

	public Set<String> getFieldValues() {
		return fieldValues;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder b = new HashCodeBuilder();
		b.append(layerId);
		// Hashes the column by name to match equals; because the values are hashed too, adding
		// values changes the hash, so don't add to a key while it sits in a hash-based set or map.
		b.append(fieldColumn != null ? fieldColumn.getColumnName() : "");
		b.append(fieldValues);
		return b.toHashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o)
			return true;
		if (getClass() != o.getClass())
			return false;

		JoinKey other = (JoinKey) o;
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(layerId, other.layerId);
		// Columns match by name alone, so two distinct column objects with the same name are equal
		// here.
		builder.append(fieldColumn != null ? fieldColumn.getColumnName() : "",
				other.fieldColumn != null ? other.fieldColumn.getColumnName() : "");
		builder.append(fieldValues, other.fieldValues);

		return builder.isEquals();
	}

	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("layerId", layerId);
		tsb.append("tableId", tableId);
		tsb.append("fieldColumn", fieldColumn);
		tsb.append("fieldValues", fieldValues);

		return tsb.toString();
	}

}
