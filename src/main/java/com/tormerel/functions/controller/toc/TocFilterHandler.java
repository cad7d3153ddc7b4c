/*
 * Answers a table-of-contents filter request by matching TOC nodes from the user TOC service
 * against a search text and returning the matches under a synthetic root. It also builds the
 * filter settings from the project's TOC configuration. process casts the request and delegates to
 * applyFilter.
 */
package com.tormerel.functions.controller.toc;

import com.tormerel.comm.beans.wocomm_cs.GET_TOC_FILTERED_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE_FILTERED;
import com.tormerel.comm.beans.wocomm_cs.TOC_FILTERED_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_FILTER_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResult;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;
import com.tormerel.functions.impl.toc.user.filter.match.IgnoreCaseContainsMatcher;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class TocFilterHandler extends AbstractRequestHandler {

	public void applyFilter(final GET_TOC_FILTERED_Client data, final RES_Client response) {
		// A blank or null search text returns early, leaving the response without a filtered tree.
		if (StringUtils.isBlank(data.getValue())) {
			return;
		}
		
		// Matches by case-insensitive containment of the value, wrapped as a conjunction of that
		// single predicate.
		final UserTocFilterResult filterResult = this.getUserTocService().getFilterService().filter(PredicateGroup.conjunctionOf(IgnoreCaseContainsMatcher.of(data.getValue())));

		final TOC_FILTERED_Client filterClient = new TOC_FILTERED_Client();
		final TOC_5_NODE_FILTERED filteredNode = buildTocNode(filterResult);
		filterClient.setTOC_5_NODE(filteredNode);
		// Guarded so that describe() is only built when user debug logging is on.
		if (Logs.USER.isDebugEnabled()) {
			Logs.USER.debug(String.format("GET_TOC_FILTERED :: processed with requested value: '%s':%n%s", data.getValue(), filterResult.describe()));
		}
		response.setTOC_FILTERED(filterClient);
	}

	public static Optional<TOC_FILTER_Client> loadFilterConfig() {
		final TOC_CONFIG_Config prjConfig = GroupProjectSession.requireGroupProject().getProject().getTocConfig();
		final Optional<TOC_FILTER_Client> result;

		// Filter settings are offered only when the TOC is shown and filtering is active;
		// otherwise the result is empty.
		if (prjConfig.isShow() && prjConfig.isFilter_Active()) {
			TOC_FILTER_Client filterClient = new TOC_FILTER_Client();
			filterClient.setStart_Min_Length(prjConfig.getFilter_Start_Min_Length());
			filterClient.setStart_Search_Timeout(prjConfig.getFilter_Start_Search_Timeout());
			result = Optional.of(filterClient);
		}
		else {
			result = Optional.<TOC_FILTER_Client>empty();
		}
		
		return result;
	}

	private static TOC_5_NODE_FILTERED buildTocNode(final UserTocFilterResult filterResult) {
		final TOC_5_NODE_FILTERED newNode = new TOC_5_NODE_FILTERED();
		// The root has the fixed id and label TOC_ROOT. Each filter result node is converted and
		// added in the order getNodes returns them.
		newNode.setId("TOC_ROOT");
		newNode.setLabel("TOC_ROOT");
		for (UserTocFilterableNode child : filterResult.getNodes()) {
			final TOC_5_NODE_FILTERED childTocNode = child.toTocNode();
			newNode.getTOC_5_NODES().add(childTocNode);
		}
		return newNode;
	}

	@Override
	public void process(Request request, RES_Client response) {
		// Assumes the request is a GET_TOC_FILTERED_Client; any other type throws
		// ClassCastException.
		this.applyFilter((GET_TOC_FILTERED_Client) request, response);
	}
}
