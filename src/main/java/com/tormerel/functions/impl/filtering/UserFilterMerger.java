/*
 * Provides the entry point for merging a filter with a source's user filters. A source that is an
 * AuthorizableUserLayer is replaced by the matching layer among the current project's edit layers,
 * and that layer is always combined for the attributive purpose, whatever purpose was requested.
 * Any other source combines with the given purpose.
 */
package com.tormerel.functions.impl.filtering;

import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.group.CurrentResourceGroup;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

public final class UserFilterMerger {

	private UserFilterMerger() {
	}

	public static Filter2 combine(Filter2 filter, FilterCombinable filterCombinable, FilterPurpose filterPurpose) {
		if (filterCombinable instanceof AuthorizableUserLayer) {
			ProjectResources projectResources = CurrentResourceGroup.getCurrent();
			// Without current project resources the session is treated as gone, and a
			// SubsessionException is thrown instead of falling back to the source itself.
			if (projectResources == null)
				throw SubsessionException.ofCause(ThrowableUtil.create("Cannot combine filter with um-filter. No project resources. Session is missing (expired?)"));
			return projectResources.getEditLayers().findLayer((AuthorizableUserLayer) filterCombinable)
					.combineWith(filter, FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT);
		}
		return filterCombinable.combineWith(filter, filterPurpose);
	}

	/**
	 * The filter combined with the filters of the source for the purpose; same as
	 * {@link #combine(Filter2, FilterCombinable, FilterPurpose)}.
	 */
	public static Filter2 getCondition(Filter2 filter, FilterCombinable source, FilterPurpose filterPurpose) {
		return combine(filter, source, filterPurpose);
	}
}
