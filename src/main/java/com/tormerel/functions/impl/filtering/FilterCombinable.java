/*
 * Lets a source supply a user filter for each purpose and merge it into a given filter through
 * FilterCombiner.
 */
package com.tormerel.functions.impl.filtering;

public interface FilterCombinable {
	default Filter2 userFilterFor(FilterPurpose filterPurpose) {
		return ConditionFilter.EMPTY;
	}

	default Filter2 combineWith(Filter2 filter, FilterPurpose purpose) {
		// The given filter is added first and the user filter second. With the default empty user
		// filter, the given filter comes back unchanged.
		return new FilterCombiner().add(filter).add(userFilterFor(purpose)).withPurpose(purpose).build();
	}

	default Filter2 combineRestricted(Filter2 filter, FilterPurpose purpose) {
		// withAuthorization forces an AND of the two filters whenever the user filter is not
		// empty.
		return new FilterCombiner().add(filter).add(userFilterFor(purpose)).withPurpose(purpose).withAuthorization().build();
	}

	/**
	 * The user filter for this purpose; same as {@link #userFilterFor(FilterPurpose)}.
	 */
	default Filter2 getFilter(FilterPurpose filterPurpose) {
		return userFilterFor(filterPurpose);
	}
}
