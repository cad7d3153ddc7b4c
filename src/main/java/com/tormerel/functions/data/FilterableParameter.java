package com.tormerel.functions.data;

import com.tormerel.core.config.ConfigParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * A configured item the user can choose (a layer, table or query) and that can be filtered: its
 * configuration, its id and its texts.
 *
 * @param <T> the kind of configuration
 */
public interface FilterableParameter<T extends ConfigParameter> extends LabelProvider {

	/**
	 * @return the configuration of the item, or null
	 */
	T getConfig2();

	/**
	 * Same as {@link #getConfig2()}.
	 */
	default T getConfig() {
		return getConfig2();
	}

	/**
	 * @return the configuration of the item as a plain configuration parameter
	 */
	default ConfigParameter getConfigParameter() {
		return getConfig2();
	}

	/**
	 * @return the identifier of the configuration, or null without one
	 */
	default String getId() {
		final T config = getConfig2();
		return config == null ? null : config.getIdentifier();
	}

	/**
	 * @return the id the item is chosen by in a list
	 */
	default String getChoiceId() {
		return getId();
	}

	/**
	 * @return the text of the item; by default its id
	 */
	@Override
	default String getText() {
		return getId();
	}

	default String getName() {
		return getText();
	}

	/**
	 * @return the items whose id or name is the given name, in list order
	 */
	static <P extends FilterableParameter<?>> List<P> filterByName(final List<P> items, final String name) {
		final List<P> result = new ArrayList<>();
		if (items == null || name == null) {
			return result;
		}
		for (final P item : items) {
			if (name.equals(item.getId()) || name.equals(item.getName())) {
				result.add(item);
			}
		}
		return result;
	}
}
