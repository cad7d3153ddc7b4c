/*
 * Builds a merge preview for an editing request. The single primary feature id is read from the
 * selection, and the layer is queried at the selection geometry. Matching rows are chosen for the
 * merge, the session's merge queries merge them with the primary feature, and the source
 * geometries plus the merged geometry are written into the result. The request's runtime class
 * picks the mode: a plain preview takes one single-part match, while the multipart variant also
 * carries a pre-selected fidset that matches toggle in and out. Empty or failed outcomes are
 * reported as user messages through the session's status tracker.
 */
package com.tormerel.functions.controller.i.merge;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_MERGE_MP_PREVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_MERGE_PREVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Merge_Preview_Base;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.MERGE_PREVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.controller.editing.BaseEditController;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MergedFeature;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.feature.FeatureQueries;
import com.tormerel.functions.impl.querying.spatial.FeatureQuery;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPartCollMulti;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Every helper is static and takes the request and layer as arguments, so nothing is shared
 * between calls except through the session objects they look up.
 */
public class MergePreviewHandler extends BaseEditController<Edit_Merge_Preview_Base,
		MERGE_PREVIEW_Client> {

	@Inject
	public MergePreviewHandler(EditorLookup editorLookup) {
		super(editorLookup);
	}

	@Override
	public void edit(Edit_Merge_Preview_Base request, RES_Client result) {

		try {
			// Throws unless the selection has a geometry and exactly one fid, so every later step
			// can rely on a primary id being present.
			final String primaryFeatureId =
					extractFeatureId(request.getSELECTION());
			// Multipart mode decides whether a selected fidset is read and whether an empty search
			// can still produce a preview.
			boolean multipleEnabled = request instanceof EDIT_MERGE_MP_PREVIEW_Client;
			List<String> selectedFeatures =
					parseSelectedFidset(request, multipleEnabled);
			EditableLayer<?> layer = getEditData(request);
			// In HTML mode only the first multipart match is kept, and fillPreview puts the second
			// feature into FEATURE_B instead of the MERGE_FEATURES list.
			boolean htmlClient = InjectorHolder.getInjector().getInstance(
					GuiResolver.class).isHtml();
			List<FeatureDescription> features =
					collectFeatures(request, layer, primaryFeatureId, selectedFeatures,
							htmlClient);

			// Load both features, merge them into one, and return the preview:
			// Features (A + B) + Merged.
			MERGE_PREVIEW_Client previewData = new MERGE_PREVIEW_Client();
			// In plain mode an empty list ends the request without setting any preview;
			// collectFeatures or reportEmptyResult may already have set a user message.
			if (features.isEmpty() && !multipleEnabled)
				// No features returned: nothing to preview.
				return;
			else if (features.isEmpty() && multipleEnabled) {
				// Reached when the query found no rows or every pre-selected id was toggled off by
				// a match; a preview is sent only when the client supplied a fidset.
				if (!selectedFeatures.isEmpty()) {
					// Return only the primary feature
					final RestFeatureDescription mergedFeature =
							new RestFeatureDescription(null, layer.getIdentifier(),
									primaryFeatureId,
								GeometryMode.NO_GEOMETRY);
					// The placeholder has no geometry, and no merge runs in this branch; only its
					// id goes into FEATURE_A.
					layer.registerFeature(mergedFeature);
					FEATURE_GEOMETRY featureA = new FEATURE_GEOMETRY();
					featureA.setFeatureid(mergedFeature.getDescription());
					previewData.setFEATURE_A(featureA);
					result.setMERGE_PREVIEW(previewData);
				}
				return;
			}

			// Merge the feature and their geometries.
			MergedFeature<?> merged =
					executeMerge(request, layer, primaryFeatureId, features);

			// The merge operation may still fail for whatever other reasons.
			if (null == merged) {
				// A null merge becomes a user-facing GEOMETRY_MERGE_FAILED message plus a warning
				// log, and no MERGE_PREVIEW is set on the result.
				StatusTracker.getInstanceFromSession().setUserMessage(
						CLIENT_ERROR_CODE.GEOMETRY_MERGE_FAILED);
				ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING,
						"failed to execute the merge preview operation", null);
				previewData.setSuccess(false);
				return;
			}

			// The HTML flag is looked up again here and decides the layout of the source features
			// in the preview.
			fillPreview(previewData, merged, InjectorHolder.getInjector().getInstance(
					GuiResolver.class).isHtml());
			result.setMERGE_PREVIEW(previewData);
		} catch (UncheckedException e) {
			// Only UncheckedException is wrapped with the generic message; exceptions of other
			// types leave the method as thrown.
			throw ThrowableUtil.wrap("failed to process the edit " + "operation",
					e);
		}
	}

	/**
	 * Collect all features that should be included into the merged geometry.
	 *
	 * @param request
	 *            Editing request.
	 * @param layer
	 *            Target layer.
	 * @param primaryFeatureId
	 *            Primary feature id.
	 * @param selectedFeatures
	 *            Selected feature id set.
	 * @param htmlClient
	 *            <code>true</code>, when an HTML client is used (and only the
	 *            first matching feature is relevant).
	 * @param <T>
	 *            Service type.
	 * @return All features found for merging.
	 */
	private static <T extends ServiceMarker>
	List<FeatureDescription> collectFeatures(final Edit_Merge_Preview_Base request,
			final EditableLayer<T> layer, final String primaryFeatureId,
			final List<String> selectedFeatures, final boolean htmlClient) {
		// A query with no rows sets NO_FEATURES_FOUND and yields an empty list, which the caller
		// treats as nothing to merge.
		final RowIterator iterator = queryFeatures(request.getSELECTION(), layer);
		if (iterator.getRowCount() < 1) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
			return Collections.emptyList();
		}
		return scanFeatures(request, layer, primaryFeatureId, selectedFeatures,
				htmlClient, iterator);
	}

	/**
	 * Seeds the list with the pre-selected ids, then judges each row by its geometry and the
	 * request type. A single-part match in plain mode is added and ends the scan. A multipart
	 * match toggles the id: seeded with [f1, f2], a row f2 leaves [f1], and a later row f3 gives
	 * [f1, f3]. isSystemPresent turns false only when a row matches neither rule while the list is
	 * empty.
	 */
	private static <T extends ServiceMarker>
	List<FeatureDescription> scanFeatures(final Edit_Merge_Preview_Base request,
			final EditableLayer<T> layer, final String primaryFeatureId, final List<String> selectedFeatures,
			final boolean htmlClient, final RowIterator iterator) {
		// The do-while body reads the current row before any moveNext, which relies on
		// collectFeatures having confirmed at least one row.
		iterator.reset();
		List<FeatureDescription> features = createFeatureList(layer, selectedFeatures);
		boolean isSystemPresent = true;
		do {
			// Every row must provide a feature description; any other row type aborts the whole
			// preview.
			final ValueSource secondFeatureRaw = iterator.current();
			if (!(secondFeatureRaw instanceof FeatureGeometryProvider))
				throw ThrowableUtil.create("HandlerEditMergePreview method, "
						+ "variable secondRow is not a feature (IFeature)!");
			FeatureDescription secondFeature =
					((FeatureGeometryProvider) secondFeatureRaw).getFeatureDescription();
			// The primary feature never merges with itself; continue inside a do-while still
			// evaluates moveNext, so the scan goes on.
			if (primaryFeatureId.equals(secondFeature.getDescription()))
				continue;
			final IPointColl polygon = layer.extractGeometry(secondFeature);
			if (isSinglePartMatch(request, polygon)) {
				features.add(secondFeature);
				isSystemPresent = true;
				break;
			} else if (isMultiPartMatch(request, polygon)) {
				isSystemPresent = true;
				// Toggle step: a row whose id is already listed removes it, and an unlisted one is
				// added.
				if (!removeById(features, secondFeature))
					features.add(secondFeature);
				if (htmlClient)
					// Return only the first found feature in HTML mode.
					break;
			} else if (features.isEmpty()) {
				// No matches so far and at current also no match.
				isSystemPresent = false;
			}
		} while (iterator.moveNext());
		reportEmptyResult(selectedFeatures, features, isSystemPresent);
		return features;
	}

	/**
	 * Removes every entry whose description equals the row's, not just the first, and reports
	 * whether anything was removed.
	 */
	protected static boolean removeById(List<FeatureDescription> list,
			FeatureDescription secondRow) {
		boolean removed = false;
		Iterator<FeatureDescription> iterator = list.iterator();
		while (iterator.hasNext()) {
			final FeatureDescription next = iterator.next();
			if (next.getDescription().equals(secondRow.getDescription())) {
				iterator.remove();
				removed = true;
			}
		}
		return removed;
	}

	/**
	 * One geometry-less placeholder per selected id, in fidset order; a duplicated id yields
	 * duplicate entries, which a single removeById call removes together.
	 */
	protected static <T extends ServiceMarker> List<FeatureDescription>
	createFeatureList(final EditableLayer<T> layer, final List<String> selectedFeatures) {
		List<FeatureDescription> features = new ArrayList<>();
		for (String selectedFeature: selectedFeatures)
			features.add(new RestFeatureDescription(null, layer.getIdentifier(),
					selectedFeature, GeometryMode.NO_GEOMETRY));
		return features;
	}

	/**
	 * Sets a message only when both lists are empty; the flag's value after the last row chooses
	 * between NO_FEATURES_FOUND and EDIT_OPERATION_SP_ONLY.
	 */
	private static void reportEmptyResult(final List<String> selectedFeatures,
			final List<FeatureDescription> features,
			boolean isSystemPresent) {
		if (features.isEmpty() && selectedFeatures.isEmpty() && isSystemPresent)
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
		else if (features.isEmpty() && selectedFeatures.isEmpty() && !isSystemPresent)
			StatusTracker.getInstanceFromSession().setUserMessage(
					CLIENT_ERROR_CODE.EDIT_OPERATION_SP_ONLY);
	}

	private static boolean isMultiPartMatch(final Edit_Merge_Preview_Base request,
			final IPointColl polygon) {
		// Multipart requests accept both multi-part and single-part geometries.
		return (polygon instanceof IPartCollMulti || polygon instanceof IPartCollSingle)
				&& request instanceof EDIT_MERGE_MP_PREVIEW_Client;
	}

	private static boolean isSinglePartMatch(final Edit_Merge_Preview_Base request,
			final IPointColl polygon) {
		// Plain requests accept only single-part geometries, so a multi-part geometry in a plain
		// request matches neither rule.
		return polygon instanceof IPartCollSingle
				&& request instanceof EDIT_MERGE_PREVIEW_Client;
	}

	protected static List<String> parseSelectedFidset(
			Edit_Merge_Preview_Base request, boolean mpFeature) {
		List<String> selectedFeatures = new ArrayList<>();
		// The && short-circuits before the cast, so plain requests are never cast; a blank or null
		// fidset yields an empty list.
		if (mpFeature && StringUtils.isNotBlank(
				((EDIT_MERGE_MP_PREVIEW_Client) request).getSelected_Fidset()))
			selectedFeatures.addAll(Arrays.asList(
					PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(
							((EDIT_MERGE_MP_PREVIEW_Client) request).getSelected_Fidset())));
		return selectedFeatures;
	}


	private static <T extends ServiceMarker>
	RowIterator queryFeatures(final SELECTION_Client selection,
			final EditableLayer<T> layer) {
		// The result map is keyed by this LayerQuery instance, so the same object is used to look
		// up the row iterator afterwards.
		final LayerQuery query = EditingQueryFactory.createFeatureQuery(layer, selection);
		SpatialQueryService spatialQueryService = LayerResources.requireFeatureService(layer.getFeatureDataSource());
		FeatureQuery featureQuery = FeatureQueries.of(query);
		// The feature query also carries the selection geometry, parsed from the same selection
		// that built the layer query.
		featureQuery.setSelectionGeometry(CenterResolver.parseGeometry(selection));
		Map<?, ?> results = spatialQueryService.runQuery(featureQuery);
		return (RowIterator) results.get(query);
	}

	/**
	 * Extract the primary feature id from the client request.
	 *
	 * @param selection
	 *            Client request.
	 * @return Extracted feature id.
	 */
	protected static String extractFeatureId(SELECTION_Client selection) {
		final GEOMETRY geometry = selection.getGEOMETRY();
		String[] featureIds = CenterResolver.parseFidset(selection);
		// Both a geometry and a non-void fidset are required before the id count is checked.
		if (null == geometry || Objects.isVoid(featureIds))
			throw ThrowableUtil.wrap("request must contain both fidset ("
					+ selection.getFidset() + ") and geometry (" + selection.getGEOMETRY()
					+ ")", null);
		// A fidset with two ids fails here even though it passed the check above.
		if (1 != featureIds.length)
			throw ThrowableUtil.wrap("request must contain exactly one featureid to be"
					+ " valid (fidset: " + selection.getFidset() + ")", null);
		return featureIds[0];
	}

	private static <T extends ServiceMarker> MergedFeature<?>
	executeMerge(final Edit_Merge_Preview_Base request,
			final EditableLayer<T> layer, final String featureId,
			final List<FeatureDescription> features) {
		MergedFeature<?> merged;
		// In plain mode scanFeatures stops after the first single-part match, so a non-empty list
		// holds exactly one feature, taken by get(0).
		if (request instanceof EDIT_MERGE_PREVIEW_Client)
			merged = MapServiceGroup.fromCurrentSession()
					.getLayerQueries()
					.getMergeQueries()
					.mergeFeatures(layer, featureId, features.get(0));
		else if (request instanceof EDIT_MERGE_MP_PREVIEW_Client)
			merged = MapServiceGroup.fromCurrentSession()
					.getLayerQueries()
					.getMergeQueries()
					.mergeFeatures(layer, featureId, features);
		else
			throw ThrowableUtil.wrap("unexpected edit_merge_preview class ("
					+ request.getClass() + ")", null);
		return merged;
	}


	/**
	 * FEATURE_A is always the merge's first feature. For HTML clients a single second feature goes
	 * into FEATURE_B, falling back to the first entry of the features list. Other clients get the
	 * second feature, or every listed feature, in MERGE_FEATURES.
	 */
	protected static void fillPreview(MERGE_PREVIEW_Client previewData,
			MergedFeature<?> merged, boolean htmlClient) {
		previewData.setFEATURE_A(toFeatureGeometry(merged.getFirstFeature()));
		if (htmlClient) {
			if (merged.getSecondFeature() != null)
				previewData.setFEATURE_B(toFeatureGeometry(merged.getSecondFeature()));
			else if (merged.getFeatures() != null)
				previewData.setFEATURE_B(toFeatureGeometry(merged.getFeatures()
						.get(0)));
		} else {
			if (merged.getSecondFeature() != null)
				previewData.getMERGE_FEATURES().add(
						toFeatureGeometry(merged.getSecondFeature()));
			else if (merged.getFeatures() != null)
				for (FeatureDescription row : merged.getFeatures())
					previewData.getMERGE_FEATURES().add(toFeatureGeometry(row));
		}
		// The merged geometry is serialized with the same coordinate parameters and shape-type
		// mapping as the source features.
		GEOMETRY geometry = new GEOMETRY();
		geometry.setGeometry(merged.getMergedGeometry().toCoordString(
				ECoordStringParams.DEFAULT, CoordFormat.full()));
		geometry.setType(ShapeType.commTypeOf(merged.getMergedGeometry().getPointCollType()));
		previewData.setMERGED(geometry);
	}

	/**
	 * Copies the description's id, coordinate string and comm shape type; used for every source
	 * feature placed in the preview.
	 */
	protected static FEATURE_GEOMETRY toFeatureGeometry(FeatureDescription row) {
		FEATURE_GEOMETRY g = new FEATURE_GEOMETRY();
		g.setFeatureid(row.getDescription());
		g.setGeometry(row.getGeometry().toCoordString(ECoordStringParams.DEFAULT,
				CoordFormat.full()));
		g.setType(ShapeType.commTypeOf(row.getGeometry().getPointCollType()));
		return g;
	}

}
