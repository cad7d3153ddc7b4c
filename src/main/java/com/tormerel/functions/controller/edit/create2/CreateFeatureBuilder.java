/*
 * Builds a single-feature create request from the first action of a REST edit request, runs it
 * through the handler registered for SingleCreateEdit, and turns the outcome into a map center and
 * feature locations on the REST client. createFeature fixes the order of the work. buildRequest
 * assembles the selection geometry, parameters and result fields; dispatch lets the handler fill
 * the shared RES_Client; applyCreateResult then reads the CREATE_FEATURE part of that same
 * response. When a key column is given, the caller's key value takes the place of any same-named
 * parameter sent in the action.
 */
package com.tormerel.functions.controller.edit.create2;

import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.NoOpTimedAction;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.create.SingleCreateEdit;
import com.tormerel.functions.controller.edit3.EditRequestHandler;
import com.tormerel.functions.controller.edit3.FeatureExtentCalculator;
import com.tormerel.functions.controller.edit3.FeatureKey;
import com.tormerel.functions.controller.feature.response.FeatureLocationFactory;
import com.tormerel.functions.controller.feature.response.FeatureLocationsFactory;
import com.tormerel.functions.controller.externaledit2.GeometryValidator;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.EditingQuery;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.querying.spatial.EditFeatureQuery;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Level;

public class CreateFeatureBuilder {

	private CreateFeatureBuilder() {
	}

	/**
	 * Returns null when the create fails, and may also return null after a success when no center
	 * can be computed for the layer. The success flag on restClient is set on every call, whatever
	 * the outcome.
	 */
	public static Center createFeature(ExtEditForRest restRequest, IDisplaySize displaySize, RES_Client response,
			EditableLayer<?> layer, DataColumn keyColumn, String keyValue, LayerQueryable<?> layerQueryable,
			REST_Client restClient) {
		CreateFeatureRequest createFeatureRequest = buildRequest(restRequest, layer, keyColumn, keyValue);
		dispatch(createFeatureRequest, response);
		return applyCreateResult(displaySize, response.getCREATE_FEATURE(), layer, keyColumn, keyValue, layerQueryable,
				restClient);
	}
	
	/**
	 * Only the first action is used; an empty action list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private static ExtEditAction getFirstAction(ExtEditForRest restRequest) {
		return restRequest.getExtEditActions().get(0);
	}

	@SuppressWarnings("unchecked")
	private static CreateFeatureRequest buildRequest(ExtEditForRest restRequest, EditableLayer<?> layer,
			DataColumn keyColumn, String keyValue) {

		ExtEditAction action = getFirstAction(restRequest);

		CreateFeatureRequest createFeatureRequest = new CreateFeatureRequest();
		createFeatureRequest.setSELECTION(buildSelection(action, layer));

		// The key parameter is added before any action parameters, so with key column CODE and
		// keyValue 42 the list starts with CODE=42.
		if (keyColumn != null) {
			createFeatureRequest.getPARAMETERS().add(buildParameter(keyColumn, keyValue));
		}

		// The raw cast lets the untyped parameter list be read as PARAMETER_Client; each entry is
		// copied into a new parameter rather than reused.
		if (action.getPARAMETERS() != null && !action.getPARAMETERS().isEmpty()) {
			for (PARAMETER_Client param : (List<PARAMETER_Client>) (List) action.getPARAMETERS()) {
				addParametersExcludingAttribute(createFeatureRequest, param, keyColumn);
			}
		}

		addResultFields(restRequest, createFeatureRequest);
		return createFeatureRequest;
	}

	private static void addResultFields(ExtEditForRest restRequest, CreateFeatureRequest createFeatureRequest) {
		restRequest.getResultfields()
			.stream()
			.forEach(name -> addResultField(name, createFeatureRequest));
	}

	private static void addResultField(Json_Returnkey name, CreateFeatureRequest createFeatureRequest) {
		createFeatureRequest.addResultField(name.getName());
	}

	/**
	 * The warning branch can only run when keyColumn is non-null, because isExternalParameter
	 * returns true for a null key column, so getName9 is never called on null here.
	 */
	private static void addParametersExcludingAttribute(CreateFeatureRequest createFeatureRequest,
			PARAMETER_Client param, DataColumn keyColumn) {
		if (isExternalParameter(param, keyColumn)) {
			createFeatureRequest.getPARAMETERS().add(copyParameter(param));
		} else {
			if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external value for field (" + keyColumn.getName9()
						+ ") because this field is being used as editkeyfield", null);
			}
		}
	}

	private static boolean isExternalParameter(PARAMETER_Client parameter, DataColumn keyColumn) {
		// Names match case-insensitively: with key column CODE, an action parameter named code is
		// dropped and the caller's keyValue wins.
		return keyColumn == null || !keyColumn.getName9().equalsIgnoreCase(parameter.getName());
	}

	private static SELECTION_Client buildSelection(ExtEditAction editAction, EditableLayer<?> layer) {
		SELECTION_Client selection = new SELECTION_Client();
		selection.setLayerid(layer.getLayerId().getValue());
		// The submitted new geometry is checked against the layer for a CREATE action, with timing
		// discarded; the validated value is cast to IPointColl, and a null result leaves the
		// selection with only the layer id.
		IPointColl geometry = (IPointColl) new GeometryValidator().setEditLayer(layer).setAction(EditAction.CREATE)
				.setGeometry(editAction.getNew_Geometry()).setLogger(new NoOpTimedAction()).validate()
				.getValue();
		if (geometry != null) {
			selection.setGEOMETRY(buildGeometry(geometry));
		}
		return selection;
	}
	
	private static GEOMETRY buildGeometry(IPointColl geometry) {
		GEOMETRY syn_GEOMETRY = new GEOMETRY();
		// The geometry is sent as a coordinate string in full format with default string
		// parameters.
		syn_GEOMETRY.setGeometry(geometry.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
		return syn_GEOMETRY;
	}
	
	private static void dispatch(EDIT_CREATE_FEATURE_Client createFeatureRequest, RES_Client response) {
		RequestProcessorFactory.getHandler(SingleCreateEdit.class).handle(createFeatureRequest, response);
	}

	/**
	 * The key field decides which filter identifies the new feature. With a key column the query
	 * filters on keyField equal to keyValue; otherwise it filters on the layer's primary column
	 * equal to the object id the create returned. Either filter is combined with the layer's own
	 * editing filter.
	 */
	private static Center applyCreateResult(IDisplaySize displaySize, CREATE_FEATURE_Client createFeature,
			EditableLayer<?> layer, DataColumn keyField, String keyValue, LayerQueryable<?> layerQueryable,
			REST_Client restClient) {
		Center center = null;
		boolean successful = EditRequestHandler.isSuccessful(createFeature);
		restClient.setSuccess(successful);

		if (successful) {
			String objectId = createFeature.getObject_Id();
			if (keyField != null) {
				layerQueryable.getQueryResults(EditFeatureQuery.of(new EditingQuery(layer,
						layer.combineFilter(new ConditionFilter(new CompOneParam(keyField, ComparisonOperator.EQUAL_TO,
								false, keyValue)), FilterPurpose.FILTERING_WHEN_EDITING))));
			} else {
				layerQueryable.getQueryResults(EditFeatureQuery.of(new EditingQuery(layer,
						layer.combineFilter(
								new ConditionFilter(new CompOneParam(layer.getPrimaryColumn(),
										ComparisonOperator.EQUAL_TO, false, objectId)),
								FilterPurpose.FILTERING_WHEN_EDITING))));
			}
			// The center is computed from the object id alone, sized to the display and using the
			// project length unit. It is null for layers FeatureExtentCalculator does not support,
			// and the locations are still built with that null center.
			center = FeatureExtentCalculator.calculateCenter(layer, Collections.singletonList(objectId),
					displaySize.getDisplayWidth(), displaySize.getDisplayHeight(), EditRequestHandler.defaultUnit());
			restClient.setFEATURE_LOCATIONS(
					buildFeatureLocations(keyValue, createFeature.getResultfields_With_Values(), center, objectId, keyName(keyField)));
		}
		return center;
	}

	private static PARAMETER_Client buildParameter(DataColumn keyField, String keyValue) {
		return newParameter(keyField.getName9(), keyValue);
	}

	private static PARAMETER_Client copyParameter(PARAMETER_Client param) {
		return newParameter(param.getName(), param.getValue());
	}

	/**
	 * Public so other callers can build a name/value parameter; both values are stored as given.
	 */
	public static PARAMETER_Client newParameter(String name, String value) {
		PARAMETER_Client parameter = new PARAMETER_Client();
		parameter.setName(name);
		parameter.setValue(value);
		return parameter;
	}
	
	private static String keyName(DataColumn keyField) {
		return keyField != null ? keyField.getName9() : null;
	}
	
	private static FEATURE_LOCATIONS_Client buildFeatureLocations(String keyValue, Resultset_Result result, 
			Center center, String objectId, String keyName) {
		// The location list starts from the result set with a key that has a name but no value. It
		// then gets one more entry for the created feature carrying keyValue and the object id;
		// keyName is null when no key column was used.
		FEATURE_LOCATIONS_Client locations = FeatureLocationsFactory.build(new FeatureKey(keyName, null), result);
		locations.getFEATURE_LOCATIONS().add(FeatureLocationFactory.create(EditAction.CREATE, center,
				new FeatureKey(keyName, keyValue), result, null, objectId, null));
		return locations;
	}

	
}
