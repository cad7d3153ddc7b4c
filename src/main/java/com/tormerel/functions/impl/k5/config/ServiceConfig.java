package com.tormerel.functions.impl.k5.config;

import com.tormerel.functions.impl.k5.model.Catalog;
import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.Record2;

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
	Collection<Record2> queries = new LinkedHashSet<>(4);

	@Override
	public void loadContributions(final Collection<ContributionInfo> subjects) {
		// A null or empty collection is ignored. Repeated calls add to what was loaded earlier.
		if (CollectionUtils.isNotEmpty(subjects)) {
			annotationGroups.addAll(subjects);
		}
	}

	@Override
	public void loadRecords(final Collection<Record2> subjects) {
		if (CollectionUtils.isNotEmpty(subjects)) {
			queries.addAll(subjects);
		}
	}

	/**
	 * Linear scan by id. Returns null when no group matches, so callers must check.
	 */
	@Override
	public ContributionInfo findContribution(final int source) {
		for (ContributionInfo item : annotationGroups) {
			if (item.getId() == source) {
				return item;
			}
		}

		return null;
	}

	@Override
	public Record2 findRecord(final int requestedQuery) {
		for (Record2 query : queries) {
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
