/*
 * Lists the layers and table views that a group project's authorization allows for one action,
 * optionally narrowed to a single name. The chained setters store the authorization, action and
 * arguments, and getFunctionalities then reads them. It first adds the layers from the layer
 * access resource of the current GUI, then the table views built from every WFS service, and
 * finally drops entries whose name differs from a String first argument. Without an authorization
 * the query returns an empty list.
 */
package com.tormerel.core.authorization.toolbar;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.tables.ActionFilterBuilder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.resources.layers.access.LayerAccessKey;
import com.tormerel.core.wfsservice.WfsServiceFilters;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.TableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

public class FunctionalityQuery {

	/**
	 * Looked up once, when the class loads, and shared by every query; only its current GUI is
	 * used, to choose the layer access key.
	 */
	private static final GuiResolver toolService = InjectorHolder.getInstance().getInstance(GuiResolver.class);
	private GroupProject authorization;
	private EAuthorizableAction action;
	private Object[] arguments;

	public FunctionalityQuery setAuthorization(GroupProject authorization) {
		this.authorization = authorization;
		return this;
	}

	public FunctionalityQuery setAction(EAuthorizableAction action) {
		this.action = action;
		return this;
	}

	public FunctionalityQuery setArguments(Object... arguments) {
		this.arguments = arguments;
		return this;
	}

	public List<FilterableParameter<?>> getFunctionalities() {
		// Returns Collections.emptyList(), which cannot be modified, unlike the ArrayList returned
		// on the normal path.
		if (authorization == null) return Collections.emptyList();

		// Stores the normalised empty array in the query itself, so it stays set for later calls
		// on the same query.
		if (arguments == null) arguments = new Object[0];
		List<FilterableParameter<?>> items = new ArrayList<>();

		// Order matters: project layers come before data tables in the result, and the name filter
		// runs last so that it narrows both sources.
		addProjectFunctionalities(items);
		addDataFunctionalities(items);
		filterByName(items);

		return items;
	}

	private void addProjectFunctionalities(List<FilterableParameter<?>> items) {
		LayerAccess layerAccess = authorization.getGroupFilter().getResourceAgent().getResource(LayerAccessKey.ofGui(toolService.getCurrentGui()));
		// A null or empty list adds nothing, because CollectionUtils.isNotEmpty returns false for
		// both.
		List<AuthorizableUserLayer> layers = layerAccess.getLayers(action);
		if (CollectionUtils.isNotEmpty(layers)) {
			for (AuthorizableUserLayer layer : layers) {
			    items.add(layer);
			}
		}
	}

	private void addDataFunctionalities(List<FilterableParameter<?>> items) {
		WfsServices wfsServices = authorization.getGroupFilter().getWfsAccess().getWfsServices(WfsServiceFilters.all());
		// All WFS services are fetched, and ActionFilterBuilder turns them into the table views
		// that match the stored action.
		List<? extends TableView<?>> tables = new ActionFilterBuilder().setAction(action).setItems(wfsServices.getServices()).build();
		if (CollectionUtils.isNotEmpty(tables)) {
			for (TableView table : tables) {
			    items.add(table);
			}
		}
	}

	private void filterByName(List<FilterableParameter<?>> items) {
		// Only the first argument counts, and only when it is a String. For example, with
		// arguments ("Roads", 3), only items whose getName() is exactly "Roads" are kept; with no
		// arguments, or a non-String first argument, nothing is removed.
		if (ArrayUtils.isNotEmpty(arguments) && arguments[0] instanceof String) {
			// filter only specific function
			String searchedName = (String)arguments[0];
			Iterator<FilterableParameter<?>> iterator = items.iterator();
			while (iterator.hasNext()) {
				FilterableParameter<?> item = iterator.next();
				// equals is called on the searched name, so an item with a null name is removed
				// instead of causing a NullPointerException.
				if (!searchedName.equals(item.getName())) {
					// Removing through the iterator avoids the ConcurrentModificationException
					// that List.remove would cause during iteration.
					iterator.remove();
				}
			}
		}
	}

}
