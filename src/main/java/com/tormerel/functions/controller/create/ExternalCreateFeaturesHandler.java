/*
 * Creates features for an external application. It reuses the parent's create flow but adds a
 * per-feature result list and a centre point with scale so the caller can zoom to the new
 * features. applyCreate refreshes joined fields and notifies the listener under the same GUI rule
 * as the parent. It then fills the response through fillCreateResponse, updates the full-text
 * index and sets CREATE_FEATURES from CreateResponseBuilder. Publication is the reverse of the
 * parent's rule: it happens for every GUI except flexjs. getLayerData resolves the edit layer from
 * the first create entry's selection.
 */
package com.tormerel.functions.controller.create;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ExternalCreateFeaturesHandler extends CreateFeaturesHandler {

	@Inject
	public ExternalCreateFeaturesHandler(EditorLookup editData, ExportListener responder,
			EditorFactory controllerFactory) {
		super(editData, responder, controllerFactory);
	}

	@Override
	protected <T extends ServiceMarker> void applyCreate(EditActionLists result,
			EDIT_CREATE_FEATURES_Client request, RES_Client response, EditableLayer<T> editLayerData) {
		List<EditChange> editResults = result.getCreateEdits();
		updateJoinedFields(editResults, editLayerData);
		boolean isFlexjs = InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs();
		boolean isCustomXml = InjectorHolder.getInjector().getInstance(GuiResolver.class).isCustomXml();
		if (! isFlexjs && !isCustomXml) {
			this.resolveUserMessage().onStart(response);
		}

		// Runs before the index update and builder step, and queries the feature service for the
		// extent of the just-created features.
		fillCreateResponse(editLayerData, editResults, response);

		FtsIndexUpdater changeUpdater = new FtsIndexUpdater(editLayerData, editResults);
		changeUpdater.updateIndex();

		CREATE_FEATURES_Client client = CreateResponseBuilder.buildResponse(editLayerData, getEntries(), editResults);
		response.setCREATE_FEATURES(client);

		// Every GUI except flexjs publishes here, so custom XML clients also publish in this
		// subclass.
		if (! isFlexjs) {
			getControllerFactory().getEditingController().publish(EditAction.CREATE, editResults, editLayerData, request, client);
		}
	}

	/**
	 * Builds one successful CREATE_FEATURE entry per created change, using the same id as object
	 * id and feature id. It then computes the extent of exactly those features to derive the
	 * centre point response.
	 */
	private static <T extends ServiceMarker> void fillCreateResponse(EditableLayer<T> editLayerData,
			List<EditChange> editResults, RES_Client response) {
		CREATE_FEATURES_Client client = new CREATE_FEATURES_Client();
		List<String> featureIds = new ArrayList<>();
		for (EditChange editChange : editResults) {
			CREATE_FEATURE_Client fc = new CREATE_FEATURE_Client();
			// The feature id is the first key of the type-checked values. An empty map makes
			// iterator().next() throw NoSuchElementException, and a non-String key fails the cast.
			Set<?> fids = editChange.getData().getTypeCheckedValues().keySet();
			String fid = (String) fids.iterator().next();
			featureIds.add(fid);
			fc.setObject_Id(fid);
			fc.setSuccess(true);
			fc.setFeatureid(fid);
			client.getCREATE_FEATURES().add(fc);
		}
		response.setCREATE_FEATURES(client);
		// The query is restricted to the collected ids, so the envelope below covers only the
		// created features.
		SubsessionEditingQuery localLayer = new SubsessionEditingQuery(editLayerData, featureIds);
		SpatialQueryService featureService = LayerResources.requireFeatureService(editLayerData.getDataSource2());
		featureService.addLayers(Collections.singletonList(localLayer));
		EnvelopeSyn envelope = featureService.computeEnvelope(Collections.singletonList(localLayer));
		CENTERPOINT_SCALE_Client cpClient = computeCenterPoint(envelope, GroupProjectSession.requireGroupProject(), editLayerData.getLayerConfig());
		response.setCENTERPOINT_SCALE(cpClient);
	}
	
	/**
	 * Expands the envelope by the display margin, which changes the caller's object, and derives a
	 * centre and scale within the project's full extent. Zero height or width takes the degenerate
	 * branch: the centre is kept only if the full extent contains the envelope, and the scale is
	 * the project scale for the layer.
	 */
	static CENTERPOINT_SCALE_Client computeCenterPoint(EnvelopeSyn envelope, GroupProject projectRecord, LAYER_Config layerRecord) {
		DisplayManager display = PrintDisplayHolder.getDisplay();
		envelope.expandByMargin(PrintDisplayHolder.getDisplay().getDisplayMarginFactor());
		EnvelopeSyn layoutEnvelope = projectRecord.getFullExtent();
		ICoordinate<Double> coord = null;
		double scale = 0;
		ICoordinate<Double> envCenter = null;
		if (envelope.getHeight() == 0 || envelope.getWidth() == 0) {
			if (layoutEnvelope.contains(envelope)) {
				envCenter = envelope.getCenter();
			}
			scale = projectRecord.getProject().getScale(layerRecord);
		} else {
			// A non-degenerate envelope is clipped to the full extent; a null intersection leaves
			// no centre.
			EnvelopeSyn layoutEnv;
			try {
				layoutEnv = layoutEnvelope.intersection(envelope);
			} catch (Exception e) {
				throw ThrowableUtil.wrap(e);
			}
			if (layoutEnv != null) {
				envCenter = layoutEnv.getCenter();

				// center and scale that fit the envelope into the display
				Center center = MapViewUtils.centerFromEnvelope(layoutEnv, display.getCenter()
						.getRotation(), display.getResolution(), display.getLengthUnit(),
						display.getViewState().getDisplayWidth(), display.getViewState()
								.getDisplayHeight());
				// With no fitted centre, the intersection's centre is kept and the scale stays 0.
				if (center != null) {
					envCenter = center.getCoordinate();
					scale = center.getScale();
				}
			}
		}

		coord = envCenter;
		// A missing centre, such as a point outside the full extent, is reported with
		// EXTCALL_INVALID_EXTENT.
		if (coord == null) {
			throw new UncheckedException("External editing: the feature is out of the maximal extent.", null, CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
		}

		return createCenterPointScale(coord, scale);
	}

	private static CENTERPOINT_SCALE_Client createCenterPointScale(ICoordinate<Double> coord, double scale) {
		CENTERPOINT_SCALE_Client client = new CENTERPOINT_SCALE_Client();
		client.setX(coord.getX());
		client.setY(coord.getY());
		client.setScale(scale);
		return client;
	}

	@Override
	public EditableLayer<?> getLayerData(EDIT_CREATE_FEATURES_Client request) {
		return EditLayerLookup.getDisplayedEditLayer(
				LayerIdResolver.fromSelectionClient(request.getEDIT_CREATE_FEATURES().get(0).getSELECTION()));
	}
	
}
