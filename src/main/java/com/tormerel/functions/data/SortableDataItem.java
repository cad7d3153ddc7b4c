package com.tormerel.functions.data;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Sortalgorithm_List;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupItem;

import java.util.Optional;

/**
 * A configured field (result, search or input field) as a data item: its configuration, its lookup
 * (value list), its label and display name, and how its values are sorted.
 *
 * @param <T> the kind of field configuration
 */
public abstract class SortableDataItem<T extends ConfigParameter> implements LookupItem {

	private final T parameter;
	private final LookupDefinition definition;

	protected SortableDataItem(final T parameter, final LookupDefinition definition) {
		this.parameter = parameter;
		this.definition = definition;
	}

	/**
	 * @return the name of the configured field
	 */
	public abstract String getLabel();

	/**
	 * @return the resource bundle holding the alias of the field, or null
	 */
	public abstract RESOURCE_BUNDLE getBundle();

	protected abstract Sortalgorithm_List getSortAlgorithm();

	protected abstract Sortorder_List getSortOrder();

	/**
	 * @return the field configuration; empty when the item wraps no configuration
	 */
	public Optional<T> getParameter() {
		return Optional.ofNullable(parameter);
	}

	/**
	 * @return the lookup (value list) of the field, or null
	 */
	@Override
	public LookupDefinition getDefinition() {
		return definition;
	}

	/**
	 * @return the alias of the field from its resource bundle, or else its label
	 */
	public String getDisplayName() {
		final RESOURCE_BUNDLE bundle = getBundle();
		if (bundle != null) {
			final String alias = ResourceLookup.getDefaultValue(bundle);
			if (!Objects.isVoid(alias)) {
				return alias;
			}
		}
		return getLabel();
	}

	/**
	 * @return true if the values are sorted as text, not by the type of the field
	 */
	public boolean isAlphanumericSort() {
		return getSortAlgorithm() == Sortalgorithm_List.ALFANUMERIC;
	}

	/**
	 * @return true for an input field configured not to be shown
	 */
	public boolean isHidden() {
		return parameter instanceof INPUTFIELD_Config && !((INPUTFIELD_Config) parameter).isShow_Field();
	}

	/**
	 * @return true when the values are sorted in descending order
	 */
	public boolean isSortDescending() {
		return getSortOrder() == Sortorder_List.DESCENDING;
	}

	/**
	 * The lookup item of a field is identified by the field's name (its label).
	 */
	@Override
	public String getKey() {
		return getLabel();
	}

	/**
	 * As for the lookup filter parameters, the lookup of a field uses the consistency checks.
	 */
	@Override
	public boolean isCheckConsistency() {
		return true;
	}
}
