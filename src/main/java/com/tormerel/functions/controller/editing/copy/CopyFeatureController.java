package com.tormerel.functions.controller.editing.copy;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_COPY_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.create.CreateResponseBuilder;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.editing.validation.values.RangeValidator;
import com.tormerel.functions.impl.editing.validation.values.StringLengthValidator;
import com.tormerel.geom.IAxisAware.EGeometryStatus;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles the copy of a feature: the feature named by the fid set of the selection is copied within
 * its edit layer to the geometry of the selection, with the field values of the request parameters.
 * The copy is inserted as a new feature and answered like a created feature.
 */
public class CopyFeatureController extends AbstractEditController<EDIT_COPY_FEATURE_Client, CREATE_FEATURE_Client> {

	private final ExportListener layerSource;

	/**
	 * The edit entries of the request being processed; set by {@link #buildInsertValues}.
	 */
	private List<EditSession<?>> entries = new ArrayList<>();

	@Inject
	public CopyFeatureController(EditorLookup editorLookup, ExportListener layerSource, EditorFactory editorFactory) {
		super(editorLookup, editorFactory);
		this.layerSource = layerSource;
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(EDIT_COPY_FEATURE_Client request,
			EditableLayer<T> editLayer) {
		// the feature the copy is made of
		final List<String> sourceIds = CenterResolver.fidsetToList(request.getSELECTION());
		if (sourceIds.isEmpty() || StringUtils.isBlank(sourceIds.get(0))) {
			throw ThrowableUtil.create("failed to copy the feature; the request names no feature to copy");
		}
		final IPointColl geometry = parseGeometry(request, editLayer);
		// EditAction.COPY selects the copy behaviour of the edit factory; the values are the ones of
		// the request.
		final EditSession<T> entry = InjectorHolder.getInjector().getInstance(EditFactory.class).createEditWithValues(editLayer,
				false, request.getPARAMETERS(), geometry, editLayer.resolveClientValue(request), EditAction.COPY);
		RangeValidator.validateRanges(editLayer, entry, new ArrayList<>());
		StringLengthValidator.validateStringLengths(entry);
		this.entries = toList(entry);
		return new BaseEditBatch<AbstractEditingQuery>(EditingQueryFactory.createEditingQuery(editLayer, sourceIds), editLayer,
				this.entries);
	}

	/**
	 * The geometry of the copy, read from the selection with the geometry type and the Z, M and ID flags
	 * of the layer; none for a table.
	 */
	private static <T extends ServiceMarker> IPointColl parseGeometry(EDIT_COPY_FEATURE_Client request, EditableLayer<T> editLayer) {
		if (editLayer.getResource().isGeometryless()) {
			return null;
		}
		if (request.getSELECTION().getGEOMETRY() == null) {
			throw ThrowableUtil.create("failed to copy the feature; the geometry of the copy is missing");
		}
		// The type is set first, the parser reads it.
		request.getSELECTION().getGEOMETRY().setType(editLayer.getResource().getLayerDefinition().getGeometryType().getCode());
		return PointColl.parseCommGeometry(request.getSELECTION().getGEOMETRY(),
				editLayer.getZStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
				editLayer.getMStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
				editLayer.getIDStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
				MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
	}

	@Override
	protected <T extends ServiceMarker> void applyOperation(EditActionLists results, EDIT_COPY_FEATURE_Client request,
			RES_Client response, EditableLayer<T> editLayer) {
		final List<EditChange> changes = results.getCreateEdits();
		final GuiResolver gui = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		if (!(gui.isServiceMode() || gui.isCustomXml())) {
			this.layerSource.onStart(response);
		}
		new FtsIndexUpdater(editLayer, changes).updateIndex();
		final CREATE_FEATURE_Client created = CreateResponseBuilder.buildResponse(editLayer, this.entries, changes)
				.getCREATE_FEATURES().get(0);
		response.setCREATE_FEATURE(created);
		getControllerFactory().getResponder().respond(EditAction.COPY, changes, editLayer, request, created);
	}

	@Override
	protected void respondInvalid(RES_Client response) {
		final CREATE_FEATURE_Client created = new CREATE_FEATURE_Client();
		response.setCREATE_FEATURE(created);
		created.setSuccess(false);
	}

	@Override
	protected Boolean isValidationEnabled() {
		return Boolean.TRUE;
	}
}
