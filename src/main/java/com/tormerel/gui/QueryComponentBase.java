package com.tormerel.gui;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.SearchFieldCollector;

/**
 * Common methods for query builder dialogs
 */
public abstract class QueryComponentBase {

	private final SearchFieldCollector collector = new SearchFieldCollector();

	private final RenderedGui rootComponent;

	protected QueryComponentBase() {
		// Calls the abstract getComponentType from the constructor, so subclass implementations
		// must not depend on their own fields, which are not yet set at that point.
		rootComponent = TibcoRenderer.createGui(getComponentType());
	}

	/**
	 * Get the rendered GUI to which the search fields are added.
	 *
	 * @return the root rendered GUI
	 */
	protected final RenderedGui getRootComponent() {
		return rootComponent;
	}

	/**
	 * Get the field collection.
	 *
	 * @return the field collection container
	 */
	protected SearchFieldCollector getFieldCollection() {
		return collector;
	}

	abstract RenderedGui buildRootComponent();

	abstract GuiTemplate getComponentType();

	abstract void addSearchField(RenderedGui root, SearchField field, LogicalOperator nextLogical,
			Boolean addParenthesisRight);

	/**
	 * Wrapper method for the actual component builds
	 *
	 * @return the built root component
	 */
	final RenderedGui buildAndRegister() {
		// The fields are collected while the root is built, so registration has to come
		// afterwards.
		RenderedGui rootComponent = buildRootComponent();
		// register all data fields used in the query builder in the group project
		GroupProject project = GroupProjectSession.requireGroupProject();
		for (FilterableField dfield : collector.getFields()) {
			// Fields with the same identifier overwrite each other in the project.
			project.putDataField(dfield.getIdentifier(), dfield);
		}
		return rootComponent;
	}

}
