/*
 * Commits a merge of one feature with one or more others on the edited layer. The primary id and
 * the separator-split merge ids form the feature set. The selection geometry is parsed in the
 * session's spatial reference, and a topology relation set is built from a temporary fidset. A
 * MERGE edit session then runs through the editing ops. On success, the export listener, the
 * full-text index and the edit listener are notified in that order. Invalid values become a user
 * message and a failed flag instead of an exception.
 */
package com.tormerel.functions.controller.i.merge;

import com.tormerel.comm.beans.wocomm_cs.Edit_Merge_Feature_Base;
import com.tormerel.comm.beans.wocomm_cs.Merge_Base;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.topology.TopologyRelationSet;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.util.StringUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class MergeHandler<R extends Merge_Base> extends BaseEditController<Edit_Merge_Feature_Base, R> {

	/**
	 * Distinct from the local layer variable in edit, which shadows it there. That is why the call
	 * after the merge uses this qualifier.
	 */
	private ExportListener layer;

	MergeHandler(EditorLookup editorLookup, ExportListener layer) {
		super(editorLookup);
		this.layer = layer;
	}

	/**
	 * Subclasses create the response bean and attach it to the result. The returned bean receives
	 * the success flag and is passed to the edit listener.
	 */
	protected abstract R createMergeBase(RES_Client result);

	@Override
	public void edit(Edit_Merge_Feature_Base request, RES_Client result) {
		try {
			EditableLayer<?> layer = getEditData(request);
			ISpatialReference sref = MapServiceGroup.fromCurrentSession().getSpatialReference();
			// The primary id comes first, then the merge ids. For example, primary "7" and a merge
			// string that PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN splits into "8" and "9" give [7,
			// 8, 9].
			List<String> featureids = new LinkedList<>();
			featureids.add(request.getFeatureid());
			featureids.addAll(Arrays.asList(
					PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(request.getFeatureid_Merge())));
			SubsessionEditingQuery editingQuery = new SubsessionEditingQuery(layer, featureids);
			EditingOps ops = MapServiceGroup.fromCurrentSession().getEditService()
					.createEditingOps(layer);
			// The client's geometry type is overwritten with the layer's own type before parsing,
			// so the selection is read as the layer's shape.
			request.getSELECTION().getGEOMETRY()
					.setType(layer.getResource().getLayerDefinition().getGeometryType().toCommType());
			// Z, M and ID values are parsed only when the layer reports complete values for that
			// axis.
			IPointColl polygon = PointColl
					.parseCommGeometry(request.getSELECTION().getGEOMETRY(),
							layer.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
							layer.getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
							layer.getIDStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES, sref,
							RequestContext.getInstance());
			// The bean is created before the inner try so that the invalid-value branch can mark
			// it as failed.
			R data = createMergeBase(result);

			try {
				// The fidset holds the primary and merge ids joined by ";" only while relations
				// are built, and is cleared right after. If createRelationSet throws, the fidset
				// stays set.
				request.getSELECTION().setFidset(
						StringUtil.concat(";", "", "", "", "", request.getFeatureid(),
								request.getFeatureid_Merge()));
				TopologyRelationSet relations = layer.createRelationSet(request);
				request.getSELECTION().setFidset(null);
				EditSession session = InjectorHolder.getInjector()
						.getInstance(EditFactory.class)
						.createEditSession(layer, polygon, relations, EditAction.MERGE);
				List changes = ops.queryRelated(
						new BaseEditBatch<AbstractEditingQuery>(editingQuery, layer, fromEditAction(session)),
						layer.getAttributeSettings());
				// The listener and the success flag come before the index update. If the update or
				// the edit listener throws, the response already carries success true while the
				// exception is rethrown.
				this.layer.onStart(result);
				data.setSuccess(true);
				new FtsIndexUpdater(layer, changes).updateIndex();
				getControllerFactory().getEditListener().onEdit(EditAction.MERGE,
						changes, layer, request, data);
			} catch (InvalidValueException e) {
				// Invalid values do not propagate: the user gets the error code together with the
				// record's layer, and the response reports failure.
				StatusTracker.getInstanceFromSession().setUserMessage(e.getErrorCode(),
						e.getErrorRecord().getEditableLayer());
				ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "invalid edit values found", e);
				data.setSuccess(false);
			} catch (Exception e) {
				// Other failures are wrapped here and then wrapped a second time by the outer
				// catch.
				throw ThrowableUtil.wrap("failed to set up the values for editing", e);
			}
		} catch (Exception e) {
			throw ThrowableUtil.wrap("failed to process the edit operation", e);
		}
	}

}
