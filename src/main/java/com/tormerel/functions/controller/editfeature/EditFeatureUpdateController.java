/*
 * Handles feature update requests for an editable layer. Only the update path builds a batch: the
 * request's subaction picks a multi-feature or single-feature batch, while insert and delete
 * return null. The edit sessions passed to the batch factory are only set by commitData, so they
 * stay null until it has run. applyOperation may signal the export listener, refreshes the
 * full-text index from the posted update edits, then notifies edit listeners and writes a
 * successful EDIT_FEATURE result holding the first change's feature id. Invalid requests get an
 * EDIT_FEATURE result with success set to false.
 */
package com.tormerel.functions.controller.editfeature;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.recordsets.OverlayState;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.batch.EditBatchFactory;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;

import java.util.List;
import java.util.Map;

public class EditFeatureUpdateController extends AbstractEditController<EDIT_EDIT_FEATURE_Client, EDIT_FEATURE_Client>
{
	/**
	 * Edit sessions keyed by string, taken from the overlay state in commitData and handed
	 * unchanged to the batch factory; null before commitData runs.
	 */
	private Map<String, EditSession<?>> values;

	/**
	 * Told of the start of an edit only when neither GUI resolver flag is set.
	 */
	private ExportListener updater;

	@Inject
	public EditFeatureUpdateController(EditorLookup editorLookup, ExportListener updater, EditorFactory controllerFactory)
	{
		super(editorLookup, controllerFactory);
		this.updater = updater;
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(
		EDIT_EDIT_FEATURE_Client responseWriter, EditableLayer<T> activeLayer)
	{
		return null;
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildUpdateValues(
		EDIT_EDIT_FEATURE_Client responseWriter, EditableLayer<T> activeLayer)
	{
		// The subaction alone picks the batch kind; any value other than EDIT___MULTIFEATURE
		// yields a single-feature batch.
		boolean isMultiEdit = responseWriter.getSubaction() == Subaction_List.EDIT___MULTIFEATURE;

		try
		{
			return isMultiEdit ?
				EditBatchFactory.createMultiFeatureBatch(responseWriter, activeLayer, values) :
				EditBatchFactory.createSingleFeatureBatch(responseWriter, activeLayer, values);
		}
		catch (Exception e)
		{
			// Any exception from either factory method is rethrown wrapped with this message, so
			// callers see a single failure type.
			throw ThrowableUtil.wrap("failed to set up the values for update", e);
		}
	}


	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildDeleteValues(
		EDIT_EDIT_FEATURE_Client responseWriter, EditableLayer<T> activeLayer)
	{
		return null;
	}

	@Override
	protected <T extends ServiceMarker> void applyOperation(
		EditActionLists actions, EDIT_EDIT_FEATURE_Client request, RES_Client response, EditableLayer<T> activeLayer)
	{
		// onStart fires only when the resolver reports neither synservice nor coresyn mode, as
		// isSimpleEdit requires both flags to be false.
		if (isSimpleEdit())
		{
			updater.onStart(response);
		}

		List<EditChange> posted = actions.getUpdateEdits();
		// The index is refreshed from the same list of update edits that is then reported to
		// listeners and used for the response.
		new FtsIndexUpdater(activeLayer, posted).updateIndex();

		applyEditedFeatures(request, activeLayer, posted, response);
	}

	private static boolean isSimpleEdit()
	{
		// Each flag lookup fetches the GuiResolver afresh from the global injector, so the result
		// reflects its current state at each call.
		return !isGuiBatchEnabled() && !resolveUserMessage();
	}

	private static boolean resolveUserMessage()
	{
		return InjectorHolder.getInjector().getInstance(GuiResolver.class).isCoresyn();
	}

	private static boolean isGuiBatchEnabled()
	{
		return InjectorHolder.getInjector().getInstance(GuiResolver.class).isSynservice();
	}

	private <T extends ServiceMarker> void applyEditedFeatures(
		EDIT_EDIT_FEATURE_Client request, EditableLayer<T> activeLayer, List<EditChange> posted, RES_Client response)
	{
		// With a null list, neither the notification nor the EDIT_FEATURE result is produced.
		if (posted != null)
		{
			// Only the first change sets the reported feature id, even when a multi-feature batch
			// posted several changes.
			EDIT_FEATURE_Client feature = toFeatureClient(posted.get(0));

			getControllerFactory()
				.getEditNotifier()
				.notifyEdited(EditAction.EDIT, posted, activeLayer, request, feature);

			response.setEDIT_FEATURE(feature);
		}
	}

	private static EDIT_FEATURE_Client toFeatureClient(EditChange editChange)
	{
		EDIT_FEATURE_Client res = new EDIT_FEATURE_Client();
		res.setSuccess(true);
		res.setFeatureid(getFeatureId(editChange));
		return res;
	}

	private static String getFeatureId(EditChange firstOperation)
	{
		// The id is the first key of the change's attribute map, so the key returned follows that
		// map's iteration order.
		return firstOperation.getData().getAttributes().keySet().iterator().next();
	}

	@Override
	protected void respondInvalid(RES_Client response)
	{
		EDIT_FEATURE_Client feature = new EDIT_FEATURE_Client();
		response.setEDIT_FEATURE(feature);
		feature.setSuccess(false);
	}

	@Override
	protected void commitData(OverlayState overlayState)
	{
		// The sessions are captured before delegating to the superclass commit.
		values = overlayState.getValues();
		super.commitData(overlayState);
	}

	@Override
	protected Boolean isValidationEnabled()
	{
		// Validation is enabled unconditionally for this controller.
		return Boolean.TRUE;
	}

}
