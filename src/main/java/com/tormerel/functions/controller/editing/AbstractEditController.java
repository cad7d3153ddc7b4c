package com.tormerel.functions.controller.editing;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.data.recordsets.OverlayState;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controllers that change features of an edit layer: create, edit, delete and the combined
 * apply-edits request.
 * <p>
 * Processing a request commits it against the editing state of the subsession
 * ({@link #commitData(OverlayState)}): the concrete controller builds the batches of features to insert,
 * update and delete ({@link #buildInsertValues}, {@link #buildUpdateValues}, {@link #buildDeleteValues},
 * each may be null), the edit service of the layer applies them in one call, and the controller writes
 * the outcome into the response ({@link #applyOperation}). Invalid edit values found while the batches
 * are built make the controller answer with an unsuccessful response ({@link #respondInvalid}) when
 * validation is enabled for it ({@link #isValidationEnabled()}).
 *
 * @param <Q> the kind of edit request
 * @param <R> the kind of response the controller builds
 */
public abstract class AbstractEditController<Q extends Edit_Request, R> extends BaseEditController<Q, R> {

	private final EditorFactory editorFactory;

	/** The response of the request being processed; set by {@link #process}. */
	private RES_Client response;

	protected AbstractEditController(final EditorLookup editorLookup, final EditorFactory editorFactory) {
		super(editorLookup);
		this.editorFactory = editorFactory;
	}

	public EditorFactory getEditorFactory() {
		return editorFactory;
	}

	/**
	 * Commits the request against the editing state of the current subsession.
	 */
	@Override
	public void process(final Q request, final RES_Client response) {
		this.response = response;
		commitData(EditRecords.get());
	}

	/**
	 * Applies the current request (see {@link #getRequest()}). Subclasses that read the editing state
	 * store what they need before calling this.
	 *
	 * @param overlayState the editing state of the subsession
	 */
	protected void commitData(final OverlayState overlayState) {
		final Q request = getRequest();
		applyChanges(request, response, getLayerData(request));
	}

	/**
	 * @return the edit layer the request changes; by default the layer of the request's selection among
	 *         the user's edit layers, see {@link #getLayer}
	 */
	public EditableLayer<?> getLayerData(final Q request) {
		return getLayer(request);
	}

	private <T extends ServiceMarker> void applyChanges(final Q request, final RES_Client response,
			final EditableLayer<T> layer) {
		try {
			final BaseEditBatch<AbstractEditingQuery> inserts = buildInsertValues(request, layer);
			final BaseEditBatch<AbstractEditingQuery> updates = buildUpdateValues(request, layer);
			final BaseEditBatch<AbstractEditingQuery> deletes = buildDeleteValues(request, layer);
			final EditActionLists results = applyBatches(request, layer, inserts, updates, deletes);
			applyOperation(results, request, response, layer);
		} catch (final InvalidValueException e) {
			if (!Boolean.TRUE.equals(isValidationEnabled())) {
				throw e;
			}
			// The user is told which field is invalid; the response only says the edit failed.
			StatusTracker.getInstanceFromSession().setUserMessage(e.getErrorCode(), layer);
			ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "invalid edit values found", e);
			respondInvalid(response);
		}
	}

	/**
	 * Applies the batches through the edit service of the layer. Without any batch nothing is sent to
	 * the service and the result lists are empty.
	 */
	private <T extends ServiceMarker> EditActionLists applyBatches(final Q request, final EditableLayer<T> layer,
			final BaseEditBatch<AbstractEditingQuery> inserts, final BaseEditBatch<AbstractEditingQuery> updates,
			final BaseEditBatch<AbstractEditingQuery> deletes) {
		if (inserts == null && updates == null && deletes == null) {
			return new EditActionLists(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		}
		return MapServiceGroup.fromCurrentSession().getEditService().getEditService(layer)
				.applyEdits(inserts, updates, deletes, createExternalApp(request), isSplitting());
	}

	/**
	 * @return the external application that takes part in the edit, chosen by the editor factory;
	 *         null for a request that is no edit request
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> createExternalApp(final Q request) {
		if (!(request instanceof Edit_Request)) {
			return null;
		}
		return editorFactory.createEditor((AbstractEditController) this, (Edit_Request) request);
	}

	/**
	 * @return whether the edit service splits the features while applying the batches; false unless a
	 *         controller overrides it
	 */
	protected boolean isSplitting() {
		return false;
	}

	/**
	 * @return true if deleting a feature of the layer changes no attribute values, so the features are
	 *         really deleted; false if fields are set on delete, so a delete becomes an update of the
	 *         features
	 */
	protected static boolean hasNoEdits(final EditableLayer<?> layer) {
		final List<?> fields = layer.getFieldsFor(EditAction.DELETE);
		return fields == null || fields.isEmpty();
	}

	/**
	 * @return the features to insert, or null for none
	 */
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(final Q request,
			final EditableLayer<T> layer) {
		return null;
	}

	/**
	 * @return the features to update, or null for none
	 */
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildUpdateValues(final Q request,
			final EditableLayer<T> layer) {
		return null;
	}

	/**
	 * @return the features to delete, or null for none
	 */
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildDeleteValues(final Q request,
			final EditableLayer<T> layer) {
		return null;
	}

	/**
	 * Writes the outcome of the applied batches into the response.
	 *
	 * @param results the changes of the insert, update and delete batch, in this order
	 */
	protected abstract <T extends ServiceMarker> void applyOperation(EditActionLists results, Q request,
			RES_Client response, EditableLayer<T> layer);

	/**
	 * Writes an unsuccessful result into the response, after invalid edit values were found.
	 */
	protected abstract void respondInvalid(RES_Client response);

	/**
	 * @return whether invalid edit values are answered with an unsuccessful response ({@code true}) or
	 *         thrown ({@code false})
	 */
	protected abstract Boolean isValidationEnabled();
}
