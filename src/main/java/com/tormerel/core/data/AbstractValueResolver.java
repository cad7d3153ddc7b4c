package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.functions.impl.filtering.Filter;
import java.util.List;
import java.util.Set;

public abstract class AbstractValueResolver {

	public abstract boolean isKnown(String name);

	public abstract ValueList buildQuery(DomainType domain);

	public abstract ValueList buildFilterQuery(Filter filter);

	public abstract ValueList buildSearchQuery(Filter filter);

	public abstract int getCount();

	public abstract String[] resolveCodes(Object name);

	public abstract String resolveName(String code);

	public abstract String resolveCode(String name);

	public abstract String[] splitCodes(String s);

	public abstract ValueList buildLikeQuery(String s, boolean loggingAllowed);

	public abstract Set<String> findNames(String name, boolean wildcardBackwards);

	public abstract Set<String> findCodes(String code, boolean wildcardBackwards);

	public abstract boolean isReadOnly();

	public abstract void refresh();

	public abstract DataColumn getPrimaryField();

	public abstract List<String> resolveDistinct(List<String> values);

	public abstract DataColumn[] getFields();

	public abstract DomainLookupType getLookupType();

	public abstract boolean isLoaded();

	public abstract EGenericType getDataType();

	public abstract String describe();
}
// gen2
