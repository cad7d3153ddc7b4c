package com.tormerel.functions.data.recordset;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.data.CliRecordItem;

import java.util.Optional;
import java.util.Set;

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

	/**
	 * Marks all records of the selection as selected (active) or none of them.
	 */
	public void setActive(final boolean active) {
		setAllSelected(active);
	}

	/**
	 * @return the records of the selection that are marked as selected
	 */
	public Set<CliRecordItem> getRecords() {
		return getSelectedFeatures();
	}

	/**
	 * @return the identifier of the view the records were queried from; the same as {@link #getViewId()}
	 */
	public GenIdentifier getNewGenIdentifier() {
		return getViewId();
	}
}
