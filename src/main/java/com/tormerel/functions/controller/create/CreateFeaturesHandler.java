/*
 * Handles a create-features edit request. buildInsertValues turns the request into an insert batch
 * through buildEditContext. applyOperation, the AbstractCreateEdit hook for the executed edit,
 * forwards the resulting EditActionLists to applyCreate. applyCreate refreshes joined fields on
 * the created changes, notifies the injected ExportListener for GUIs that are neither flexjs nor
 * custom XML, and updates the full-text index. It then writes a CREATE_FEATURES response and, for
 * flexjs only, publishes the created changes to the editing controller.
 */
package com.tormerel.functions.controller.create;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;

import java.util.List;

public class CreateFeaturesHandler extends AbstractCreateEdit<EDIT_CREATE_FEATURES_Client, CREATE_FEATURES_Client> {
	/**
	 * Injected listener, reached through resolveUserMessage so that subclasses share the same
	 * instance.
	 */
	private ExportListener responder;
	
	@Inject
	public CreateFeaturesHandler(EditorLookup editData, ExportListener responder, EditorFactory controllerFactory) {
		super(editData, controllerFactory);
		this.responder = responder;
	}

	/**
	 * Writes the created features into the response; the external handler publishes them differently.
	 */
	protected <T extends ServiceMarker> void applyCreate(EditActionLists editActions, EDIT_CREATE_FEATURES_Client request,
			RES_Client response, EditableLayer<T> editLayerData) {
		List<EditChange> result = editActions.getCreateEdits();
		// Joined fields are refreshed first, so both the index update and the response below see
		// the completed values.
		updateJoinedFields(result, editLayerData);
		boolean isFlexjs = InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs();
		boolean isCustomXml = InjectorHolder.getInjector().getInstance(GuiResolver.class).isCustomXml();
		// The start notification goes out only when both flags are false; for example, with flexjs
		// true it is skipped here and the flexjs branch below publishes instead.
		if (! isFlexjs && !isCustomXml) {
			this.resolveUserMessage().onStart(response);
		}
		
		// The index is rebuilt from the same created changes before the response is built.
		FtsIndexUpdater updater = new FtsIndexUpdater(editLayerData, result);
		updater.updateIndex();
		
		// The response combines the layer, the base class entries and the created changes.
		CREATE_FEATURES_Client client = CreateResponseBuilder.buildResponse(editLayerData, getEntries(), result);
		response.setCREATE_FEATURES(client);
		// Only flexjs clients get the created changes published; custom XML clients get neither a
		// publication nor the start notification.
		if (isFlexjs) {
			getControllerFactory().getEditingController().publish(EditAction.CREATE, result, editLayerData, request, client);
		}
		
	}

	/**
	 * An invalid request still gets a CREATE_FEATURES node, with success false and no feature
	 * entries.
	 */
	@Override
	protected void respondInvalid(RES_Client response) {
		CREATE_FEATURES_Client client = new CREATE_FEATURES_Client();
		response.setCREATE_FEATURES(client);
		client.setSuccess(false);
	}

	/**
	 * Create requests are always validated.
	 */
	@Override
	protected Boolean isValidationEnabled() {
		return Boolean.TRUE;
	}

	public ExportListener resolveUserMessage() {
		return this.responder;
	}

	@Override
	protected <T extends ServiceMarker> void applyOperation(EditActionLists result, EDIT_CREATE_FEATURES_Client request,
			RES_Client response, EditableLayer<T> editLayerData) {
		applyCreate(result, request, response, editLayerData);
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildUpdateValues(EDIT_CREATE_FEATURES_Client request,
			EditableLayer<T> editLayerData) {
		return this.createTypedResult(request, editLayerData);
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(EDIT_CREATE_FEATURES_Client request,
			EditableLayer<T> editLayerData) {
		return this.buildEntries(request, editLayerData);
	}
	
	/**
	 * Any exception from buildEditContext, checked or not, is rethrown wrapped with a
	 * create-specific message.
	 */
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildEntries(EDIT_CREATE_FEATURES_Client request, EditableLayer<T> editLayerData) {
		try {
			return buildEditContext(request, editLayerData);
		} catch (Exception e) {
			throw ThrowableUtil.wrap("failed to set up the values for create", e);
		}
	}
	
	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildDeleteValues(EDIT_CREATE_FEATURES_Client request,
			EditableLayer<T> editLayerData) {
		return this.createTypedFallbackResult(request, editLayerData);
	}
	
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createTypedResult(EDIT_CREATE_FEATURES_Client request, EditableLayer<T> editLayerData) {
		return null;
	}
	
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createTypedFallbackResult(
			EDIT_CREATE_FEATURES_Client request, EditableLayer<T> editLayerData) {
		return null;
	}

}
