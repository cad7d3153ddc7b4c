package com.tormerel.functions.controller.create;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.validation.values.RangeValidator;
import com.tormerel.functions.impl.editing.validation.values.StringLengthValidator;
import com.tormerel.functions.impl.editing.validation.parameters.EditParameters;
import com.tormerel.geom.IAxisAware.EGeometryStatus;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * This controller implements the request handler for the create service. It will create new features based on the input
 * from the request.
 * @param <P> for the output type.
 * @param <Q> the type for the input
 */
public abstract class AbstractCreateEdit<Q extends Edit_Request, P extends Edit_Response>
	extends AbstractEditController<Q, P>
{
	/**
	 * Set by buildEditContext and read by addEntries and updateJoinedFields, so buildEditContext
	 * must run first on this instance.
	 */
	private boolean hasJoinWarning;
	/**
	 * Entries in request order; updateJoinedFields pairs them with the results by index.
	 */
	private List<EditSession<?>> entries;

	/**
	 * Public constructor for AbstractCreateEdit.
	 * @param editorLookup the comm data lookup service.
	 * @param editorFactory the editor factory to create the editor.
	 */
	public AbstractCreateEdit(EditorLookup editorLookup, EditorFactory editorFactory)
	{
		super(editorLookup, editorFactory);
	}



	/**
	 * @return get the entries.
	 */
	public List<EditSession<?>> getEntries()
	{
		// Returns a copy so callers cannot change the list that updateJoinedFields relies on.
		return ListCopier.copyOf(this.entries);
	}

	/**
	 * Build the edit context for all the edits supplied through the request.
	 * @param request the request to build the edit context from.
	 * @param editLayer the layer to build the edit context for.
	 * @return the edit context
	 */
	public final BaseEditBatch<AbstractEditingQuery> buildEditContext(EDIT_CREATE_FEATURES_Client request,
		EditableLayer<?> editLayer)
	{
		// Must be set before buildEntries, because addEntries uses it to decide whether request
		// parameters are fixed to the selection layer's config.
		this.hasJoinWarning = editLayer.getEditConfig().hasWarning(LOG_ERROR_CODE.EDITING_ON_JOIN_FIELDS);
		this.entries = buildEntries(request, editLayer);
		return new BaseEditBatch<AbstractEditingQuery>(EditingQueryFactory.createEditingQuery(editLayer), editLayer, this.entries);
	}

	/**
	 * Update the geo data layers for the joined fields. After the data have been inserted, we'll obtain the inserted
	 * feature IDs. Using these feature IDs, we can then update the displayed geo data layers.
	 * @param results the results from the create.
	 * @param editLayer the edit layer
	 */
	protected final void updateJoinedFields(List<EditChange> results, EditableLayer<?> editLayer)
	{
		if (this.hasJoinWarning == true)
		{
			final int entrySize = this.entries.size();
			final int resultSize = results.size();
			// The entries are matched to the results by position, so a count mismatch aborts the
			// update instead of writing values to the wrong features.
			Validate.isTrue(entrySize == resultSize,
				"The joined fields cannot be updated because the number if features to be inserted (%d) is not equal " +
					"to the number of features that acutually have been inserted (%d).",
				Integer.valueOf(entrySize), Integer.valueOf(resultSize));

			for (int i = 0; i < entrySize; ++i)
			{
				final EditSession<?> entry = this.entries.get(i);

				// get the feature ID from the result (assuming that the server returns the results in the same
				// order as the entries that were sent with the request)
				final String featureId = results.get(i).getData().getValueMap().keySet().iterator().next();

				// Each joined-field update is restricted to the one newly inserted feature ID.
				final SubsessionEditingQuery query = new SubsessionEditingQuery(editLayer, Collections.singletonList(featureId));

				final BaseEditBatch<AbstractEditingQuery> converted = new BaseEditBatch<AbstractEditingQuery>(query, editLayer,
					BaseEditController.toList(entry));
				MapServiceGroup.fromCurrentSession().getEditService().forLayer(editLayer).applyEditAction(converted,
					editLayer.getAttributeSettings());
			}
		}
	}



	/**
	 * Build the new entries from the request. This method will validate the request and raise exceptions if it does
	 * match the requirements.
	 * @param request the request to convert into an entry
	 * @param editLayer the edit layer id.
	 * @return the comm representation of the create features operation.
	 */
	private <T extends ServiceMarker> List<EditSession<?>> buildEntries(EDIT_CREATE_FEATURES_Client request,
		EditableLayer<T> editLayer)
	{
		final ArrayList<EditSession<?>> result = new ArrayList<EditSession<?>>();

		// Loop over 1+ items in the CREATE_FEATURES
		final Long epsgToUse = request.getEpsg_To_Use();
		// Resolved once for the whole request and shared by every feature in it.
		final ISpatialReference referenceToUse = resolveSpatialReference(epsgToUse);
		for (final EDIT_CREATE_FEATURE_Client single: request.getEDIT_CREATE_FEATURES())
		{
			addEntries(single, editLayer, epsgToUse, referenceToUse, result);
		}

		return result;
	}

	/**
	 * Verify the create feature and add the result to the result.
	 * @param request the request to add the client entries for.
	 * @param editLayer the edit layer
	 * @param epsgToUse the EPSG code based on parameter in request
	 * @param referenceToUse the spatial reference to use
	 * @param result an array to fill with {@link EditSession} objects.
	 */
	private <T extends ServiceMarker> void addEntries(EDIT_CREATE_FEATURE_Client request, EditableLayer<T> editLayer,
		Long epsgToUse, ISpatialReference referenceToUse, List<EditSession<?>> result)
	{
		// The entries carry the parameters; with a join warning updateJoinedFields writes them again
		// to each inserted feature.
		final List<PARAMETER_Client> requestMessage = request.getPARAMETERS();
		if (this.hasJoinWarning == false)
		{
			final StringIdentifier selectionLayerId = LayerIdResolver.fromSelectionClient(request.getSELECTION());
			if (selectionLayerId != null)
			{
				final EDITLAYER_Config editLayerConfig = getLayerConfig(selectionLayerId);
				// Parameters are adjusted to the selection layer's config only when the selection
				// names a layer.
				EditParameters.fixParameters(requestMessage, editLayerConfig);
			}
		}

		// Loop over 1+ items in the SELECTION.GEOMETRY
		final List<IPointColl> singleRequest = parseSelection(request, editLayer, referenceToUse);

		// Create the edit entries
		final EditFactory editFactory = InjectorHolder.getInjector().getInstance(EditFactory.class);
		// A geometryless layer gives an empty list, but one entry is still created, with a null
		// geometry; otherwise there is one entry per geometry, for example 3 after a polyline is
		// split into 3 segments.
		final int count = singleRequest.isEmpty() ? 1 : singleRequest.size();
		for (int i = 0; i < count; i++)
		{
			final EditSession<T> editSession = editFactory.createEditWithReference(editLayer, true, requestMessage,
				singleRequest.isEmpty() ? null : singleRequest.get(i), editLayer.resolveClientValue(request), epsgToUse,
				EditAction.CREATE);
			// Each entry is validated before it is added, so a range or length violation fails the
			// whole request before anything is applied.
			RangeValidator.validateRanges(editLayer, editSession, new ArrayList<>());
			StringLengthValidator.validateStringLengths(editSession);

			result.add(editSession);
		}
	}

	/**
	 * parse the SELECTION geometry from the request
	 * @param request the request
	 * @param editLayer the edit layer definition.
	 * @param referenceToUse spatial reference to be set for the geometry
	 * @return the list of point collections.
	 */
	private static <T extends ServiceMarker> List<IPointColl> parseSelection(EDIT_CREATE_FEATURE_Client request,
		EditableLayer<T> editLayer, ISpatialReference referenceToUse)
	{
		if (editLayer.getResource().isGeometryless() == true)
		{
			return new ArrayList<IPointColl>();
		}

		// Must come before parsing, because the parser reads the type that is written here from
		// the layer definition.
		applyGeometryType(editLayer, request);

		final IPointColl geometry = PointColl.parseCommGeometry(request.getSELECTION().getGEOMETRY(),
			editLayer.getZStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
			editLayer.getMStatus() == EGeometryStatus.HAS_COMPLETE_VALUES,
			editLayer.getIDStatus() == EGeometryStatus.HAS_COMPLETE_VALUES, referenceToUse, RequestContext.getInstance());

		return splitIfMultiline(editLayer, geometry);
	}

	/**
	 * Set the correct geometry type
	 * @param editLayer the edit layer definition
	 * @param request the request
	 */
	private static <T extends ServiceMarker> void applyGeometryType(EditableLayer<T> editLayer,
		EDIT_CREATE_FEATURE_Client request)
	{
		request.getSELECTION().getGEOMETRY().setType(editLayer.getResource().getLayerDefinition().getGeometryType().getCode());
	}

	/**
	 * Split the input geometry if the splitting options are set.
	 * @param editLayer the edit table layer config
	 * @param geometry the geometry
	 * @return a list of fixed geometries
	 */
	private static <T extends ServiceMarker> List<IPointColl> splitIfMultiline(EditableLayer<T> editLayer, IPointColl geometry)
	{
		final List<IPointColl> result = new ArrayList<IPointColl>();
		if (editLayer.getEditConfig().isMultiline_Split_On_Vertices())
		{
			result.addAll(splitPolyline(geometry));
		}
		else
		{
			result.add(geometry);
		}
		return result;
	}

	/**
	 * Get the edit layer configuration. The logic is different in the external feature handler resolving the source
	 * layer.
	 * @param selectionLayerId the layer id
	 * @return the edit layer config
	 */
	private EDITLAYER_Config getLayerConfig(StringIdentifier selectionLayerId)
	{
		EDITLAYER_Config result = null;
		// External handlers resolve through the displayed edit layers, which may return null; that
		// null case and a missing config both end in EDIT_LAYER_NOT_FOUND below.
		if (this instanceof ExternalCreateFeaturesHandler)
		{
			final EditableLayer<?> resolved = EditLayerLookup.getDisplayedEditLayer(selectionLayerId);
			if (resolved != null)
			{
				result = resolved.getEditConfig();
			}
		}
		else
		{
			result = EditorResolver.resolve(selectionLayerId).getEditConfig();
		}

		if (result == null)
		{
			throw new UncheckedException("edit layer " + selectionLayerId + " does not exist ", null,
				CLIENT_ERROR_CODE.EDIT_LAYER_NOT_FOUND, selectionLayerId);
		}

		return result;
	}

	/**
	 * Get the spatial reference
	 * @param epsgToUse the EPSG code, or null to use the map's spatial reference
	 * @return the spatial reference
	 */
	private static ISpatialReference resolveSpatialReference(Long epsgToUse)
	{
		if (epsgToUse != null)
		{
			// The EPSG code is narrowed to int; a null code falls back to the map's reference.
			return SpatialReferenceRegistry.getOrCreate(epsgToUse.intValue());
		}
		else
		{
			return MapServiceGroup.fromCurrentSession().getSpatialReference();
		}
	}

	/**
	 * Split the input geometry.
	 * @param geometry the selection geometry to split
	 * @return the list of fixed geometries
	 */
	private static List<IPointColl> splitPolyline(IPointColl geometry)
	{
		final List<IPointColl> result = new ArrayList<IPointColl>();
		if (geometry instanceof IPointCollPolyline)
		{
			// Produces one two-point line per consecutive vertex pair; for example 4 vertices give
			// 3 segments, and 0 or 1 vertices give an empty list.
			final Iterator<ICoordinate> iterator = ((IPointCollPolyline) geometry).getPointCollIterator();
			ICoordinate source = iterator.hasNext() ? iterator.next() : null;
			while (iterator.hasNext())
			{
				final ICoordinate next = iterator.next();
				final List<ICoordinate> coords = Arrays.asList(source, next);
				// Each segment keeps the spatial reference of the input geometry.
				result.add(PointCollPolyline.singlepart(coords, geometry.getSpatialReference()));
				source = next;
			}
		}
		else
		{
			result.add(geometry);
		}
		return result;
	}
}
