/*
 * Handles a create request for one feature by wrapping it in a multi-feature request, so the
 * inherited buildEditContext parses, splits and validates it into edit sessions. After the create
 * edits are applied, applyOperation rewrites joined fields, may notify the export listener,
 * updates the full-text index, sends the response and records the request. No update or delete
 * batches are built, and validation is always enabled.
 */
package com.tormerel.functions.controller.create;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;

import java.util.List;

/**
 * A single edit feature handler is implemented. This one receives a single feature in the request and will respond
 * with a single feature as result.
 */
public class SingleCreateEdit extends AbstractCreateEdit<EDIT_CREATE_FEATURE_Client, CREATE_FEATURE_Client>
{
	/**
	 * Export listener started with the response message, but only when neither service mode nor
	 * custom XML mode is active.
	 */
	private final ExportListener LAYERSOURCE;

	/**
	 * Public constructor for SingleCreateEdit.
	 * @param editorLookup the editor lookup service.
	 * @param layerSource the export listener.
	 * @param editorFactory the editor factory
	 */
	@Inject
	public SingleCreateEdit(EditorLookup editorLookup, ExportListener layerSource, EditorFactory editorFactory)
	{
		super(editorLookup, editorFactory);

		this.LAYERSOURCE = layerSource;
	}



	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(
		EDIT_CREATE_FEATURE_Client clientRequest, EditableLayer<T> editLayer)
	{
		try
		{
			final EDIT_CREATE_FEATURES_Client newRequest = new EDIT_CREATE_FEATURES_Client();
			newRequest.getEDIT_CREATE_FEATURES().add(clientRequest);
			// This call sets the join-warning flag and the entries list that updateJoinedFields
			// and getEntries read later, so it must run on this instance before applyOperation.
			return buildEditContext(newRequest, editLayer);
		}
		catch (final InvalidValueException ex)
		{
			// Rethrown unchanged so that the generic catch below does not wrap it; any other
			// failure is wrapped with a create-specific message.
			throw ex;
		}
		catch (final Exception ex)
		{
			throw ThrowableUtil.wrap("failed to set up the values for create", ex);
		}
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildUpdateValues(
		EDIT_CREATE_FEATURE_Client clientRequest, EditableLayer<T> editLayer)
	{
		// A create request yields no update batch.
		return null;
	}

	@Override
	protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildDeleteValues(
		EDIT_CREATE_FEATURE_Client clientRequest, EditableLayer<T> editLayer)
	{
		// A create request yields no delete batch.
		return null;
	}

	@Override
	protected <T extends ServiceMarker> void applyOperation(EditActionLists result, EDIT_CREATE_FEATURE_Client originalRequest,
		RES_Client requestMessage, EditableLayer<T> editLayer)
	{
		final List<EditChange> changes = result.getCreateEdits();
		// With a join warning, each entry's parameters are written again to the inserted feature
		// whose ID is taken by position from changes; this fails if the counts differ.
		updateJoinedFields(changes, editLayer);
		final boolean isServiceMode = InjectorHolder.getInjector().getInstance(GuiResolver.class).isServiceMode();
		final boolean isCustomXml = InjectorHolder.getInjector().getInstance(GuiResolver.class).isCustomXml();
		if (!(isServiceMode || isCustomXml))
		{
			this.LAYERSOURCE.onStart(requestMessage);
		}

		new FtsIndexUpdater(editLayer, changes).updateIndex();
		// The builder returns a list of feature responses, and only the first is set on the
		// message and passed to the responder.
		final CREATE_FEATURE_Client response = CreateResponseBuilder.buildResponse(editLayer, getEntries(), changes)
			.getCREATE_FEATURES().get(0);
		requestMessage.setCREATE_FEATURE(response);
		getControllerFactory().getResponder().respond(EditAction.CREATE, changes, editLayer, originalRequest, response);

		EditRecords.get().add(originalRequest);
	}

	@Override
	protected void respondInvalid(RES_Client requestMessage)
	{
		// An empty response marked unsuccessful is still attached, so the message always carries a
		// CREATE_FEATURE result.
		final CREATE_FEATURE_Client singleResponse = new CREATE_FEATURE_Client();
		requestMessage.setCREATE_FEATURE(singleResponse);
		singleResponse.setSuccess(false);
	}



	@Override
	protected Boolean isValidationEnabled()
	{
		return Boolean.TRUE;
	}
}
