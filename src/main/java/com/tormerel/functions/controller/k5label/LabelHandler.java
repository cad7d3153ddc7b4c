package com.tormerel.functions.controller.k5label;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;

/**
 * Label feature handler for multifeature labels: the same as {@link LabelFeatureController}, but the
 * labels are built from the multifeature labeling query results of the layers, as the multifeature
 * label styles are (see {@link AlternateQueryResultController}).
 */
public class LabelHandler extends LabelFeatureController {

	@Override
	protected List<QUERYRESULT_Config> queryResults(final AuthorizableUserLayer layer) {
		return layer.getMultiFeatureResults();
	}
}
