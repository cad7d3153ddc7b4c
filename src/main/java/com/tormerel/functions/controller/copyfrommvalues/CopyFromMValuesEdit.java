package com.tormerel.functions.controller.copyfrommvalues;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.COPYFROMM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROMM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.changes.InvalidValueException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.geom.IAxisAware.EGeometryStatus;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.List;

/**
 * Controller for the copy-from-m-values edit: parses the client geometry with the layer's Z, M and
 * ID flags and inserts exactly one new feature built from it and the request parameters.
 */
public class CopyFromMValuesEdit extends BaseEditController
{
	/**
	 * Reassigned on every copyFeatures call and read by createFeature, so one instance cannot
	 * serve two copy requests at the same time.
	 */
	private TimedAction log;
	private final ExportListener layerSource;

	/**
	 * Public constructor for CopyFromMValuesEdit.
	 * @param editorLookup the editor lookup service.
	 * @param layerSource the export listener
	 */
	@Inject
	public CopyFromMValuesEdit(EditorLookup editorLookup, ExportListener layerSource)
	{
		super(editorLookup);

		this.layerSource = layerSource;
	}



	/**
	 * Resolve the layer id from the client input.
	 * @param clientRequest the client request
	 * @return the resolved string identifier
	 */
	protected StringIdentifier resolveLayer(EDIT_COPYFROMM_FEATURE_Client clientRequest)
	{
		return Identifiers.ofString(clientRequest.getLayerid());
	}

	/**
	 * Create a new feature from the geometry and values sent with the request.
	 * @param clientRequest the client input with the selected features.
	 * @param clientResponse the response to set the new feature results.
	 */
	public void copyFeatures(EDIT_COPYFROMM_FEATURE_Client clientRequest, RES_Client clientResponse)
	{
		final EditableLayer<?> editLayer = getEditData(clientRequest);
		// The timed action is opened before the try block so the finally block can always close
		// it; if getEditData throws, no log is created and nothing needs closing.
		this.log = new TimedAction("Creating new feature from a feature with m-values, in layer " + editLayer.getLayerName(),
			Logs.FUNCTIONS_EDITING);

		try
		{
			// Must run before parseGeometry, because parsing reads the geometry type that this
			// call writes into the request.
			applyGeometryType(clientRequest, editLayer);
			final IPointColl mergedFeature = parseGeometry(clientRequest, editLayer);
			createFeature(clientRequest, editLayer, mergedFeature, clientResponse);
		}
		catch (final Exception ex)
		{
			// Any failure, including one already wrapped lower down, is wrapped again with this
			// operation's context before it reaches the caller.
			throw ThrowableUtil.wrap("failed to process the edit " + "- copy-from-layer with m-values " + "- operation", ex);
		}
		finally
		{
			this.log.close();
		}
	}

	/**
	 * Create the feature with the correct spatial attributes.
	 * @param clientRequest the client request
	 * @param editLayer the edit table layer
	 * @param mergedFeature the merged geometry
	 * @param clientResponse the response of this service call.
	 */
	private <T extends ServiceMarker> void createFeature(EDIT_COPYFROMM_FEATURE_Client clientRequest, EditableLayer<T> editLayer,
		IPointColl mergedFeature, RES_Client clientResponse)
	{
		// The result object is attached to the response before the edit runs, so the client gets a
		// COPYFROMM_FEATURE even when the values turn out to be invalid.
		final COPYFROMM_FEATURE_Client resultFeature = new COPYFROMM_FEATURE_Client();
		clientResponse.setCOPYFROMM_FEATURE(resultFeature);

		try
		{
			this.log.addMessage("Preparing edit values...");
			// The false argument and EditAction.COPY select copy behaviour in the edit factory;
			// the geometry is the one parsed from the request.
			final EditSession<T> entry = InjectorHolder.getInjector().getInstance(EditFactory.class).createEditWithValues(editLayer,
				false, getParameters(clientRequest), mergedFeature, editLayer.resolveClientValue(clientRequest), EditAction.COPY);

			this.log.addMessage("Creating new features using current edit context...");
			final List<EditChange> result = MapServiceGroup.fromCurrentSession().getEditService().forLayer(editLayer).applyEdits(
				newEditContext(editLayer, entry), editLayer.getAttributeSettings());

			// Only the first change and the first key of its value map are read; this assumes the
			// insert produced at least one change, otherwise get(0) or next() throws.
			resultFeature.setFeatureid(result.get(0).getData().getValueMap().keySet().iterator().next());

			// notify the listener about the edit
			this.layerSource.onStart(clientResponse, this.log);
			// Success is set only after the listener has been notified, so a failing listener
			// leaves the result unsuccessful and goes to the generic catch.
			resultFeature.setSuccess(true);

			this.log.addMessage("Updating FTS search index...");
			// The search index is updated only after the insert succeeded, and with the same
			// changes that will be rendered.
			new FtsIndexUpdater(editLayer, result).updateIndex();

			this.log.addMessage("Rendering the response...");
			this.getControllerFactory().getResponder().respond(EditAction.COPY_FROM_M, result, editLayer, clientRequest,
				resultFeature);
		}
		catch (final InvalidValueException ex)
		{
			// Invalid values are reported to the user through the session status and a warning,
			// not as an exception; the response then carries success false.
			StatusTracker.getInstanceFromSession().setUserMessage(ex.getErrorCode(), ex.getErrorRecord().getDisplayName());
			ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "invalid edit values found", ex);
			resultFeature.setSuccess(false);
		}
		catch (final Exception ex)
		{
			// Any other failure is wrapped, and copyFeatures wraps it once more.
			throw ThrowableUtil.wrap("failed to set up the values for editing", ex);
		}
	}

	/**
	 * Create a new edit context with the new entry. The new entry includes the merged geometry from the selected
	 * features and the values from the request.
	 * @param entry the new entry to insert through the database.
	 * @return a new edit context
	 */
	private static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> newEditContext(EditableLayer<T> editLayer,
		EditSession<T> entry)
	{
		// The batch holds exactly one entry, the new feature.
		return new BaseEditBatch<AbstractEditingQuery>(EditingQueryFactory.createEditingQuery(editLayer), editLayer, toList(entry));
	}

	private static List<PARAMETER_Client> getParameters(EDIT_COPYFROMM_FEATURE_Client clientRequest)
	{
		return clientRequest.getPARAMETERS();
	}

	private static <T extends ServiceMarker> IPointColl parseGeometry(EDIT_COPYFROMM_FEATURE_Client request,
		EditableLayer<T> editLayer)
	{
		return PointColl.parseCommGeometry(request.getGEOMETRY(), editLayer.getZStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
			editLayer.getMStatus() == EGeometryStatus.HAS_COMPLETE_VALUES, editLayer.getIDStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
			MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance());
	}

	private static <T extends ServiceMarker> void applyGeometryType(EDIT_COPYFROMM_FEATURE_Client request,
		EditableLayer<T> editLayer)
	{
		// Geometryless layers keep whatever geometry type the client sent.
		if (editLayer.getResource().isGeometryless() == false)
		{
			request.getGEOMETRY().setType(editLayer.getResource().getLayerDefinition().getGeometryType().getCode());
		}
	}



	/**
	 * Bridges the generic base-class signature; the cast throws ClassCastException if the request
	 * is not an EDIT_COPYFROMM_FEATURE_Client.
	 */
	@Override
	protected StringIdentifier resolveLayer(Edit_Request clientBaseRequest)
	{
		return resolveLayer((EDIT_COPYFROMM_FEATURE_Client) clientBaseRequest);
	}



	/**
	 * Generic entry point; it uses the same cast as resolveLayer and hands off to the typed
	 * overload.
	 */
	@Override
	public void copyFeatures(Edit_Request clientBaseRequest, RES_Client clientResponse)
	{
		copyFeatures((EDIT_COPYFROMM_FEATURE_Client) clientBaseRequest, clientResponse);
	}
}
