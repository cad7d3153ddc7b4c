/*
 * Implements EditService for WFS layers by running one transaction per call. create, update and
 * delete each pass a single batch to applySplit and return that operation's result list.
 * applySplit resolves the WFS capabilities parser from the batches' user layers, asks it for a
 * transaction request, performs it, and collects the create, update and delete results into a map
 * keyed by operation type. merge and applyFeatureChanges throw an exception, and the static
 * helpers test the service environment and the version of a capabilities parser.
 */
package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.AbstractWfsRequest;
import com.tormerel.functions.geoserver.wfs.request.transaction.TransactionResultHolder;
import com.tormerel.functions.impl.editing.EditService;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class WfsEditingService implements EditService {

	@Override
	public List<Type_Edit_Result> create(BaseEditBatch<AbstractEditingQuery> create) {
		return applySplit(create, null, null, false).get(EditOperationType.CREATE);
	}

	@Override
	public List<Type_Edit_Result> update(BaseEditBatch<AbstractEditingQuery> edit) {
		return applySplit(null, edit, null, false).get(EditOperationType.UPDATE);
	}

	@Override
	public List<Type_Edit_Result> delete(BaseEditBatch<AbstractEditingQuery> delete) {
		return applySplit(null, null, delete, false).get(EditOperationType.DELETE);
	}

	@Override
	public List<Type_Edit_Result> merge(BaseEditBatch<AbstractEditingQuery> edit) {
		throw UncheckedException.ni("Not implemented yet.");
	}

	@Override
	public Map<EditOperationType, List<Type_Edit_Result>> applyFeatureChanges(BaseEditBatch<AbstractEditingQuery> create,
			String globalIdFieldName, List<Feature> editableFeatures) {

		throw UncheckedException.ni("Not implemented yet.");
	}

	/**
	 * @param create The base container with newly added entities
	 * @param edit the base container with edited entities
	 * @param delete base container with the deleted entities
	 */
	@Override
	public EnumMap<EditOperationType, List<Type_Edit_Result>> applySplit(BaseEditBatch<AbstractEditingQuery> create, BaseEditBatch<AbstractEditingQuery> edit,
	        BaseEditBatch<AbstractEditingQuery> delete, boolean rollbackOnFailure) {

		// At least one batch must be non-null, because the resolved service is used on the next
		// line; create is checked first, then delete, then edit.
		WfsCapabilitiesParser< ? > service = resolveService(create, edit, delete);

		TransactionResultHolder request = service.createTransaction(create, edit, delete);

		// The results are read only after performTransaction has run.
		request.performTransaction();

		//process received transaction results....
		EnumMap<EditOperationType, List<Type_Edit_Result>> resultMap = new EnumMap<>(EditOperationType.class);
		// All three keys are always put into the map, even for operations whose batch was null, so
		// create, update and delete can each pick their own key.
		resultMap.put(EditOperationType.CREATE, request.getCreateResults());
		resultMap.put(EditOperationType.UPDATE, request.getUpdateResults());
		resultMap.put(EditOperationType.DELETE, request.getDeleteResults());

		return resultMap;
	}

	@Override
	public void applyEdits(List<AbstractEditingQuery> query) {
		for (AbstractEditingQuery authoringQuery : query) {
		}
	}

	public static boolean isAgsServer(WfsCapabilitiesParser< ? > capabilities) {
		// True only when the environment equals the AGS server value; calling equals on the
		// constant side also handles a null environment.
		if (Wfs_Service_Environment_List.AGSSERVER.equals(AbstractWfsRequest.getEnvironment(capabilities))) {
			return true;
		}

		return false;
	}

	public static boolean isVersionAtLeast2(WfsCapabilitiesParser< ? > capabilities) {
		// A null parser gives false; otherwise the version is compared with 2.0.0, e.g. 1.1.0
		// gives false while 2.0.0 gives true.
		if ((capabilities != null) && capabilities.getVersion().isEqualOrGreater(new VersionNumberMisc(new long[]{2L, 0L, 0L}))) {
			return true;
		}

		return false;
	}

	private static WfsCapabilitiesParser< ? > resolveService(BaseEditBatch<AbstractEditingQuery> create, BaseEditBatch<AbstractEditingQuery> edit,
	        BaseEditBatch<AbstractEditingQuery> delete) {

		if (create != null) {
			// Casts the layer source of the first non-null batch, so that batch must have a user
			// layer whose layer source is a WfsCapabilitiesParser.
			return (WfsCapabilitiesParser< ? >) create.getUserLayer().getLayerSource();
		} else if (delete != null) {
			return (WfsCapabilitiesParser< ? >) delete.getUserLayer().getLayerSource();
		} else if (edit != null) {
			return (WfsCapabilitiesParser< ? >) edit.getUserLayer().getLayerSource();
		}

		// Reached only when all three batches are null.
		return null;
	}
}
