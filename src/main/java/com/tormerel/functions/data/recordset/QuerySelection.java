package com.tormerel.functions.data.recordset;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Optional;

/**
 * Selection layer built from a query result, of type QUERY and always editable.
 */
public class QuerySelection extends AbstractSelectionLayer {

	public QuerySelection(
			MapService<?> service,
			KeyType type,
			GenIdentifier returnLayer,
			String fieldName,
			AbstractQueryResult owner,
			ConfigParameter sourceLayer,
			Optional<ProjectionSelection> projectInfo) {
		super(service, type, returnLayer, fieldName, owner, sourceLayer, projectInfo);
	}

	/*
	 * Recordset standards
	 */

	@Override
	protected RecordsetType getType() {
		return RecordsetType.QUERY;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

}
