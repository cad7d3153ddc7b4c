package com.tormerel.functions.impl.k5.config;

import com.tormerel.functions.impl.k5.model.AddressRecord;
import com.tormerel.functions.impl.k5.model.PersonRecord;
import com.tormerel.functions.impl.k5.model.QueryRecord;

import java.util.Collection;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Configured query.
 *
 */
public final class QueryConfig2 implements QueryRecord {

	// member
	private final int resultId;
	private final int relationIndent;
	private final int annotationGroupId;
	private final SearchDomain type;

	private final Collection<AddressRecord> joinFields;
	private final Collection<PersonRecord> displayFields;

	public QueryConfig2(
			final int resultId,
			final SearchDomain type,
			final int annotationGroupId,
			final int relationIndent,
			final Collection<AddressRecord> joinFields,
			final Collection<PersonRecord> displayFields) {
		this.resultId = resultId;
		this.type = type;
		this.annotationGroupId = annotationGroupId;
		this.relationIndent = relationIndent;
		// The collections are stored as given, so changes made by the caller after construction
		// are visible through the getters.
		this.joinFields = joinFields;
		this.displayFields = displayFields;
	}

	@Override
	public int getId() {
		return resultId;
	}

	@Override
	public SearchDomain getDomain() {
		return type;
	}

	/**
	 * Returns the AnnotationGroupID attribute value.
	 */
	@Override
	public int getAnnotationGroupId() {
		return annotationGroupId;
	}

	/**
	 * Returns the RelationIndent attribute value.
	 */
	@Override
	public int getRelationIndent() {
		return relationIndent;
	}

	@Override
	public Collection<AddressRecord> getJoinFields() {
		return joinFields;
	}

	@Override
	public Collection<PersonRecord> getDisplayFields() {
		return displayFields;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Exact class comparison instead of instanceof keeps equals symmetric. The class is final,
		// so the two behave the same here.
		if (obj.getClass() != getClass()) {
			return false;
		}

		QueryConfig2 rhs = (QueryConfig2)obj;
		return new EqualsBuilder().
				append(this.resultId, rhs.resultId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// The hash depends only on resultId, matching equals. For example, two instances with
		// resultId 5 always hash alike.
		return new HashCodeBuilder(17, 37).
				append(this.resultId)
				.toHashCode();
	}

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("resultId", resultId);
		sb.append("type", type);
		sb.append("annotationGroupId", annotationGroupId);
		sb.append("relationIndent", relationIndent);
		sb.append("joinFields", joinFields);
		sb.append("displayFields", displayFields);

		return sb.toString();
	}
}
