package com.tormerel.functions.impl.k5.config;

import com.tormerel.functions.impl.k5.model.Catalog;
import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.QueryRecord;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Config wrapper.
 *
 */
public class ServiceConfig implements Catalog {

	/**
	 * Insertion order is kept, so lookups return the first loaded match.
	 */
	Collection<ContributionInfo> annotationGroups = new LinkedHashSet<>(2);
	Collection<QueryRecord> queries = new LinkedHashSet<>(4);

	@Override
	public void loadAnnotationGroups(final Collection<ContributionInfo> subjects) {
		// A null or empty collection is ignored. Repeated calls add to what was loaded earlier.
		if (CollectionUtils.isNotEmpty(subjects)) {
			annotationGroups.addAll(subjects);
		}
	}

	@Override
	public void loadRecords(final Collection<QueryRecord> subjects) {
		if (CollectionUtils.isNotEmpty(subjects)) {
			queries.addAll(subjects);
		}
	}

	/**
	 * Linear scan by id. Returns null when no group matches, so callers must check.
	 */
	@Override
	public ContributionInfo findAnnotationGroup(final int source) {
		for (ContributionInfo item : annotationGroups) {
			if (item.getId() == source) {
				return item;
			}
		}

		return null;
	}

	@Override
	public QueryRecord findRecord(final int requestedQuery) {
		for (QueryRecord query : queries) {
			if (query.getId() == requestedQuery) {
				return query;
			}
		}

		return null;
	}

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("annotationGroups", annotationGroups);
		sb.append("queries", queries);
		return sb.toString();
	}

}
