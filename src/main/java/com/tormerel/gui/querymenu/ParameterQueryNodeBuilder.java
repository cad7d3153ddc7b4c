package com.tormerel.gui.querymenu;

import com.tormerel.comm.beans.wocomm_cs.QUERY_NODE_Client;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * Converts the found {@linkplain QUERY_Config query definitions} to {@link QUERY_NODE_Client}s an makes them available for later use
 * by {@link QueryNodeBuilder#getQueries()}, {@link QueryNodeBuilder#getQueriesWithoutSearchForm()} and {@link QueryNodeBuilder#getNamedQueries()}.
 * 
 */
public class ParameterQueryNodeBuilder extends QueryNodeBuilder {
	@Override
	protected final void buildNodes(Project project, List<UserQuerySource> found) {
		// Keyed by the config parent of each query. When two sources share a parent, the later one
		// is merged into the earlier node.
		HashMap<ConfigParameter, QUERY_NODE_Client> nodeByParent = createNodesByParent(found);

		// Nodes are added in container order, layers first and full text searches last, then in
		// each container list's order.
		attachNodes(project.getProjectContext().getMapContainers().getLayers(), nodeByParent);
		attachNodes(project.getProjectContext().getTableContainers().getTables(), nodeByParent);
		attachNodes(project.getProjectContext().getTableContainers().getMapServiceTables(), nodeByParent);
		attachNodes(project.getProjectContext().getTableContainers().getFeatureServiceTables(), nodeByParent);
		attachNodes(project.getProjectContext().getFeatureTypes(), nodeByParent);
		attachNodes(project.getProjectContext().getFulltextSearches(), nodeByParent);
	}

	private HashMap<ConfigParameter, QUERY_NODE_Client> createNodesByParent(List<UserQuerySource> found) {
		HashMap<ConfigParameter, QUERY_NODE_Client> nodeByParent = new HashMap<ConfigParameter, QUERY_NODE_Client>();
		for (UserQuerySource source : found) {
			QUERY_NODE_Client node = nodeByParent.get(source.getQueryConfig().getParent());
			if (node == null) {
				node = new QUERY_NODE_Client();
				node.setName(source.getDisplayName());
			}

			UserQuery query = source.getUserQuery();
			if (query != null) {
				boolean hasQb = query.isAuthorized();
				// Keeps any flag already set by an earlier source under the same parent.
				node.setHas_Querybuilder(node.isHas_Querybuilder() || hasQb);
				node.getQUERY_NAMES().addAll(collectQueryNames(query));
			}

			if (!node.getQUERY_NAMES().isEmpty()) {
				// Sources with no names get no node.
				nodeByParent.put(source.getQueryConfig().getParent(), node);
			}
		}
		return nodeByParent;
	}

	private void attachNodes(List<? extends ConfigParameter> containerCandidates, HashMap<ConfigParameter, QUERY_NODE_Client> nodeByParent) {
		for (ConfigParameter p : containerCandidates) {
			// remove ensures a parent listed in more than one container list is added only once.
			// Parents found in none are never added.
			Optional.ofNullable(nodeByParent.remove(p)).ifPresent(this::addNode);
		}
	}
}
