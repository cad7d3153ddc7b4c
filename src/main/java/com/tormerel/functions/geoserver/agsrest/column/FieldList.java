package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.functions.geoserver.EConcreteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Stores a list of {@link AbstractField}.
 * 
 * @param <F>
 *            the actual implementation of the list items.
 */
public class FieldList<F extends AbstractField> {
	private List<F> fields = new ArrayList<>();

	public void add(final F field) {
		fields.add(field);
	}

	public List<F> getFields() {
		// Returns the list itself; changes made through it change this FieldList.
		return fields;
	}

	public Optional<F> findByType(final EConcreteType type) {
		// When several fields share a type, the first one added wins.
		return fields.stream().filter(field -> field.getFieldType() == type).findFirst();
	}

	/**
	 * Looks for the field by its name (case-sensitive, then ignoring case, then without quotation marks), then by its
	 * alias (case-sensitive, then ignoring case), then by a name ending with a dot followed by the given name.
	 *
	 * @param name
	 *            of the field to return
	 * 
	 * @return the first field matching the given {@code name}, or null if the name is blank or no field matches
	 */
	public F findField(final String name) {
		if (StringUtils.isBlank(name)) {
			return null;
		}
		// Lookups run in a fixed order, and the first match stops the search, so a name match
		// always beats an alias match.
		final Optional<F> loose = findByNameLoosely(name);
		if (loose.isPresent()) {
			return loose.get();
		}
		final Optional<F> loose2 = findByAliasLoosely(name);
		if (loose2.isPresent()) {
			return loose2.get();
		}
		final Optional<F> suffixed = findByNameSuffix(name);
		if (suffixed.isPresent()) {
			return suffixed.get();
		}
		return null;
	}

	private Optional<F> findByNameLoosely(final String name) {
		final Optional<F> exact = findExactName(name);
		if (exact.isPresent()) {
			return exact;
		}
		final Optional<F> ignoreCase = findIgnoreCaseName(name);
		if (ignoreCase.isPresent()) {
			return ignoreCase;
		}
		final Optional<F> noQuotes = findUnquotedName(name);
		if (noQuotes.isPresent()) {
			return noQuotes;
		}
		return Optional.empty();
	}

	private Optional<F> findExactName(final String name) {
		// A field with a null name throws an exception here.
		return getFields().stream().filter(field -> field.getName().equals(name)).findFirst();
	}

	private Optional<F> findIgnoreCaseName(final String name) {
		return getFields().stream().filter(field -> field.getName().equalsIgnoreCase(name)).findFirst();
	}

	private Optional<F> findUnquotedName(final String name) {
		// Only names containing a double quote get this attempt, and the comparison then ignores
		// case.
		if (name.indexOf("\"") == -1) {
			return Optional.empty();
		}
		return findIgnoreCaseName(name.replace("\"", ""));
	}

	private Optional<F> findByAliasLoosely(final String alias) {
		final Optional<F> exact = findExactAlias(alias);
		if (exact.isPresent()) {
			return exact;
		}
		final Optional<F> ignoreCase = findIgnoreCaseAlias(alias);
		if (ignoreCase.isPresent()) {
			return ignoreCase;
		}
		return Optional.empty();
	}

	private Optional<F> findExactAlias(final String alias) {
		// A field with a null alias throws an exception here, because getFieldName() returns the
		// alias.
		return getFields().stream().filter(field -> field.getFieldName().equals(alias)).findFirst();
	}

	private Optional<F> findIgnoreCaseAlias(final String alias) {
		return getFields().stream().filter(field -> field.getFieldName().equalsIgnoreCase(alias)).findFirst();
	}

	/**
	 * Finds a field whose name, ignoring case, ends with a dot followed by the given name, e.g. a name qualified by a
	 * schema prefix.
	 */
	private Optional<F> findByNameSuffix(final String name) {
		// A fixed locale keeps the upper-casing independent of the default locale. For example,
		// "id" matches a field named "SCHEMA.ID".
		final String suffix = '.' + name.toUpperCase(Locale.ENGLISH);
		return getFields()
				.stream()
				.filter(field -> field.getName().toUpperCase(Locale.ENGLISH).endsWith(suffix))
				.findFirst();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("fields", fields);
		return builder.toString();
	}
}
