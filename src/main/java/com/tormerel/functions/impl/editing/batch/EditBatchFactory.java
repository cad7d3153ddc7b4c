/*
 * Turns an edit-feature client request into a BaseEditBatch that pairs an editing query over the
 * selected feature ids with one or more validated EditSession objects. Each path parses the
 * selection into ids and gets geometry either from the request or from the stored features. It
 * then asks the injected EditFactory for a session, optionally overlays earlier values, and runs
 * the not-null, range and string-length validators before wrapping the result. The single-session
 * path covers all ids with one session, and the client-list path makes one session per request.
 * The per-selection path makes one session per id and gathers failures into one thrown exception.
 */
package com.tormerel.functions.impl.editing.batch;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.editing.validation.values.NotNullValidator;
import com.tormerel.functions.impl.editing.validation.values.RangeValidator;
import com.tormerel.functions.impl.editing.validation.values.StringLengthValidator;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public class EditBatchFactory {

    private EditBatchFactory() {
        //empty constructor
    }

    /**
     * generates a BaseEditBatch based on the updated content from a {@link EDIT_EDIT_FEATURE_Client} and {@link EditableLayer}, based on the
     * selected fields a user has chosen. The returning values only relate to the corresponding user layer.
     *
     * @param MobileProject the source content with the complete feature description and its geometry combined with the user
     *                      inserted values
     * @param userLayer     the layer context used to access various additional information about a dedicated layer
     * @param <T>           the layer type
     * @return an {@link BaseEditBatch} instance with query value(s)
     */
    public static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createEditResult(final EDIT_EDIT_FEATURE_Client MobileProject,
                                                                                                 final EditableLayer<T> userLayer,
                                                                                                 final Map<String, EditSession<?>> editValues) {
        // Arrays.asList keeps the parsed array's order in a fixed-size list, so index 0 below is
        // the first id of the selection.
        final List<String> fids = Arrays.asList(CenterResolver.parseFidset(MobileProject.getSELECTION()));
        // One session covers every selected id, and its geometry comes from loadGeometry, so a
        // geometry sent with the request wins over the stored one.
        final EditSession<?> editResult = getBuilder().createEdit(userLayer, false, //
                MobileProject.getPARAMETERS(), loadGeometry(userLayer, MobileProject, fids), //
                userLayer.getClientLayer(MobileProject), EditAction.EDIT, false);
        // Earlier values are looked up only under the first id, even when several ids are
        // selected; a null map or a missing key leaves the session as built.
        if (editValues != null && editValues.containsKey(fids.get(0))) {
            applyPreviousValues(editValues.get(fids.get(0)), editResult);
        }
        // The validators run after the earlier values are merged, so those merged values are
        // checked as well.
        NotNullValidator.validateNotNull(editResult);
        RangeValidator.validateRanges(userLayer, editResult, fids);
        StringLengthValidator.validateStringLengths(editResult);
        // The query is built by EditingQueryFactory over all ids, while the batch holds the single
        // session.
        return new BaseEditBatch<>(EditingQueryFactory.createEditingQuery(userLayer, fids), userLayer, Collections
                .<EditSession<?>>singletonList(editResult));
    }


    /**
     * Builds one session per request and one SubsessionEditingQuery over the ids of all requests
     * combined; no earlier values are applied, and unlike the per-selection path an exception from
     * any request ends the loop.
     */
    public static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createEditResultForClients(final List<EDIT_EDIT_FEATURE_Client> MobileProjects,
                                                                                                           final EditableLayer<T> userLayer) {
        final List<EditSession<?>> editValues = new ArrayList<>();
        final List<String> fids = new ArrayList<>();
        for (final EDIT_EDIT_FEATURE_Client client : MobileProjects) {
            addClientEdits(client, userLayer, editValues, fids);
        }
        return new BaseEditBatch<>(new SubsessionEditingQuery(userLayer, fids), userLayer, editValues);
    }

    /**
     * Appends to the caller's two lists, so a request selecting ids a and b adds one session and
     * both ids; nothing is appended until all three validators have returned.
     */
    private static <T extends ServiceMarker> void addClientEdits(final EDIT_EDIT_FEATURE_Client MobileProject, final EditableLayer<T> userLayer,
                                                                 final List<EditSession<?>> editValues, final List<String> fids) {
        final List<String> fidList = Arrays.asList(CenterResolver.parseFidset(MobileProject.getSELECTION()));
        final EditSession<?> editResult = getBuilder().createEdit(userLayer, false, //
                MobileProject.getPARAMETERS(), loadGeometry(userLayer, MobileProject, fidList), //
                userLayer.getClientLayer(MobileProject), EditAction.EDIT, false);
        NotNullValidator.validateNotNull(editResult);
        RangeValidator.validateRanges(userLayer, editResult, fidList);
        StringLengthValidator.validateStringLengths(editResult);
        editValues.add(editResult);
        fids.addAll(fidList);
    }

    /**
     * Builds one session per selected id so each feature carries its own geometry and earlier
     * values, and reports the failures of all ids together instead of stopping at the first.
     */
    public static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createEditResultPerSelection(final EDIT_EDIT_FEATURE_Client MobileProject,
                                                                                                              final EditableLayer<T> userLayer, final Map<String, EditSession<?>> editValues) {
        final List<String> fids = Arrays.asList(CenterResolver.parseFidset(MobileProject.getSELECTION()));
        final Map<String, IPointColl> geometries = new HashMap<>();
        // Stored geometries for all ids are loaded in one query, but only when the request maps to
        // a client layer; otherwise every id gets a null geometry.
        if (userLayer.getClientLayer(MobileProject) != null) {
            geometries.putAll(PointCollLoader.loadPointColls(userLayer, fids));
        }
        final List<EditSession<?>> editValuesResult = new ArrayList<>();
        // Keyed by id, so a duplicate id in the selection keeps only its last failure.
        final Map<String, UncheckedException> exceptions = new HashMap<>(); // throwables cannot be null
        for (final String fid : fids) {
            try {
                // An id missing from the loaded map yields null here rather than an error.
                final IPointColl pk = geometries.get(fid);
                final EditSession<?> singlePointEditValues = getBuilder().createEdit(userLayer, false, //
                        MobileProject.getPARAMETERS(), pk, userLayer.getClientLayer(MobileProject), EditAction.EDIT, true);
                if (editValues != null && editValues.containsKey(fid)) {
                    applyPreviousValues(editValues.get(fid), singlePointEditValues);
                }
                NotNullValidator.validateNotNull(singlePointEditValues);
                RangeValidator.validateRanges(userLayer, singlePointEditValues, Collections.singletonList(fid));
                StringLengthValidator.validateStringLengths(singlePointEditValues);
                editValuesResult.add(singlePointEditValues);
            } catch (final UncheckedException x) {
                exceptions.put(fid, x);
            }
        }
        // Example: for ids 7, 8, 9 where only 8 fails, the wrapped failure for 8 is thrown; if 8
        // and 9 both fail, the aggregate is thrown; either way the sessions built for the other
        // ids are discarded.
        if (exceptions.isEmpty()) {
            return new BaseEditBatch<>(new SubsessionEditingQuery(userLayer, fids), userLayer, editValuesResult);
        } else if (exceptions.size() == 1) {
            throw singleFailure(exceptions);
        } else {
            throw aggregateFailures(exceptions);
        }
    }

    /**
     * Takes the map's sole entry and wraps its exception with a message naming that id.
     */
    private static UncheckedException singleFailure(final Map<String, UncheckedException> exceptions) {
        final Entry<String, UncheckedException> pair = exceptions.entrySet().iterator().next();
        return ThrowableUtil.wrap(String.format("failed to set up the values for updating feature (featureid: %s)", pair.getKey()), pair.getValue());
    }

    /**
     * Joins all failures into one message with a line per id plus a comma-separated id list; the
     * order follows HashMap iteration, not the selection order.
     */
    private static UncheckedException aggregateFailures(final Map<String, UncheckedException> exceptions) {
        final StringBuilder message = new StringBuilder(String.format("failed to set up edit values for update%n"));
        final StringBuilder idList = new StringBuilder();
        IErrorCode logErrorCode = null;
        for (final Entry<String, UncheckedException> failure : exceptions.entrySet()) {
            // The code stays that of the first failure while all codes match; codes A, A, B give
            // LOG_ERROR_CODE.DEFAULT, and once DEFAULT it stays DEFAULT for every later code.
            if (logErrorCode == null) {
                logErrorCode = failure.getValue().getCode();
            } else if (!failure.getValue().getCode().equals(logErrorCode)) {
                logErrorCode = LOG_ERROR_CODE.DEFAULT;
            }
            message.append(String.format("-- failed to set up the values for updating feature (featureid: %s, cause: %s)%n", failure.getKey(),
                    failure.getValue().getMessage()));
            // The comma goes only between entries, so ids 7 and 9 give "7,9".
            if (idList.length() > 0) {
                idList.append(",");
            }
            idList.append(failure.getKey());
        }
        return ThrowableUtil.merge(message.toString(), null, logErrorCode, idList.toString());
    }

    /**
     * Chooses the session geometry: a geometry sent with the request is used when
     * Editability.isLicensed accepts the layer, otherwise the stored geometry is read back.
     */
    private static <T extends ServiceMarker> IPointColl loadGeometry(final EditableLayer<T> userLayer, final EDIT_EDIT_FEATURE_Client MobileProject,
                                                                     final List<String> identifiers) {
        IPointColl geometry = null;
        if (Editability.isLicensed(userLayer) && MobileProject.getSELECTION().getGEOMETRY() != null) {
            geometry = GeometryLoader.parseGeometry(MobileProject, userLayer, identifiers);
            if (geometry != null) {
                // Only a geometry parsed from the request gets the intersection check; a stored
                // one is returned as loaded.
                geometry.checkIfGeometryIsIntersecting();
            }
        }
        // The fallback runs when parsing was skipped or gave null, and only for layers with a
        // client layer; all ids are queried, yet only the first id's entry is returned, which is
        // null when the query failed or found nothing.
        if (userLayer.getClientLayer(MobileProject) != null && geometry == null) {
            final Map<String, IPointColl> pointcolls = PointCollLoader.loadPointColls(userLayer, identifiers);
            return pointcolls.get(identifiers.get(0));
        }
        return geometry;
    }

    /**
     * A null previous session is ignored; otherwise its record is applied onto the freshly built
     * session.
     */
    private static void applyPreviousValues(final EditSession<?> previousValues, final EditSession<?> editSession) {
        if (previousValues != null) {
            editSession.applyRecord(previousValues);
        }
    }

    /**
     * Resolves EditFactory from the injector on every call rather than keeping it.
     */
    private static EditFactory getBuilder() {
        return InjectorHolder.getInjector().getInstance(EditFactory.class);
    }

    /**
     * One edit for all selected features; same as {@link #createEditResult(EDIT_EDIT_FEATURE_Client, EditableLayer, Map)}.
     */
    public static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createSingleFeatureBatch(final EDIT_EDIT_FEATURE_Client request,
                                                                                                         final EditableLayer<T> userLayer,
                                                                                                         final Map<String, EditSession<?>> editValues) {
        return createEditResult(request, userLayer, editValues);
    }

    /**
     * One edit per selected feature; same as
     * {@link #createEditResultPerSelection(EDIT_EDIT_FEATURE_Client, EditableLayer, Map)}.
     */
    public static <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> createMultiFeatureBatch(final EDIT_EDIT_FEATURE_Client request,
                                                                                                        final EditableLayer<T> userLayer,
                                                                                                        final Map<String, EditSession<?>> editValues) {
        return createEditResultPerSelection(request, userLayer, editValues);
    }
}
