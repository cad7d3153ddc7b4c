/*
 * Converts the per-feature results of an apply-edits response, together with maps of error
 * messages, into FEATURE_LOCATIONS entries and an overall success status on a REST_Client. The
 * layer and column given to the constructor are used only to resolve created object ids to keys
 * through ExternalEditValidator, and only when column is non-null. sendResults appends locations
 * in a fixed order (creates, create errors, edits, edit errors, deletes, delete errors) and counts
 * each as a success or a failure, and EditStatus turns the two counts into the multi-edit status.
 * Edit and delete results get their keys by matching feature ids against the left values of the
 * updateCheck and deleteCheck pairs.
 */
package com.tormerel.functions.controller.edit.result;

import com.tormerel.comm.beans.wocomm_cs.APPLY_EDITS_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.comm.beans.wocomm_cs.Success_Multiedit_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.controller.edit3.FeatureKey;
import com.tormerel.functions.controller.feature.response.ExternalEditValidator;
import com.tormerel.functions.controller.feature.response.FeatureLocationFactory;
import com.tormerel.functions.controller.feature.response.FeatureLocationsFactory;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.tuple.MutablePair;

class EditResultWriter {

    private final EditableLayer<?> layer;
    /**
     * When null, no key lookup is done for created features and their FeatureKey carries a null
     * key.
     */
    private final DataColumn column;

    EditResultWriter( EditableLayer<?> layer, DataColumn column ) {
        this.layer = layer;
        this.column = column;
    }

    void sendResults( String serviceName, Map<String, MutablePair<String, Integer>> updateCheck,
        Map<String, MutablePair<String, Integer>> deleteCheck,
        LayerQueryable<?> queryable, Map<String, String> createErrorMessageMap,
        Map<String, String> updateErrorMessageMap, Map<String, String> deleteErrorMessageMap, RES_Client parent,
        REST_Client result ) {
        // Locations start from the service name and the field values of the first edit result, or
        // an empty result set when there is none.
        FEATURE_LOCATIONS_Client locations = FeatureLocationsFactory.buildLocations(
            new FeatureKey( serviceName, null ), firstEditFields( parent ) );
        // Every location added below increments exactly one of these two counters, which feed
        // EditStatus at the end.
        int successes = 0;
        int fails = 0;

        APPLY_EDITS_FEATURES_Client response = parent.getAPPLY_EDITS_FEATURES();
        if ( response != null ) {
            if ( response.getCREATE_FEATURES() != null && !response.getCREATE_FEATURES().isEmpty() ) {
                // Stays empty when column is null, so each created feature's key lookup then
                // yields null.
                Map<String, String> featureIdToK = Collections.emptyMap();
                if ( column != null ) {
                    ExternalEditValidator validator =
                        new ExternalEditValidator( layer, column, serviceName, queryable );
                    // Maps the returned object ids of the created features to their keys through
                    // the validator.
                    featureIdToK = validator
                        .mapObjectIdsToKeys( response.getCREATE_FEATURES() );
                }
                for ( CREATE_FEATURE_Client createFeature : (List<CREATE_FEATURE_Client>) (List) response
                    .getCREATE_FEATURES() ) {
                    locations.getFEATURE_LOCATIONS()
                        .add( FeatureLocationFactory.create( EditAction.CREATE, null,
                            new FeatureKey( serviceName, featureIdToK.get( createFeature.getObject_Id() ) ),
                            new Resultset_Result(), createFeature.getError_Message(),
                            createFeature.getObject_Id(), createFeature.isSuccess() ) );
                    // Only Boolean.TRUE counts as a success; a null isSuccess counts as a failure.
                    if ( Boolean.TRUE.equals( createFeature.isSuccess() ) ) {
                        successes++;
                    } else {
                        fails++;
                    }
                }
            }
        }

        // Each create error becomes a failed location keyed by its map key, carrying the message
        // and no object id, and each one adds to fails.
        for ( Entry<String, String> entry : createErrorMessageMap.entrySet() ) {
            locations.getFEATURE_LOCATIONS()
                .add( FeatureLocationFactory.create( EditAction.CREATE, null,
                    new FeatureKey( serviceName, entry.getKey() ), new Resultset_Result(),
                    entry.getValue(), null, false ) );
            fails++;
        }

        if ( response != null ) {
            if ( response.getEDIT_FEATURES() != null && !response.getEDIT_FEATURES().isEmpty() ) {
                for ( int i = 0; i < response.getEDIT_FEATURES().size(); i++ ) {
                    EDIT_FEATURE_Client editFeature = response.getEDIT_FEATURES().get( i );
                    // Stays empty when no updateCheck entry has a left value equal to this feature
                    // id.
                    String keyValue = "";
                    // The scan does not stop at a match, so when several entries hold the same
                    // feature id, the last one iterated supplies the key.
                    for ( Entry<String, MutablePair<String, Integer>> entry : updateCheck.entrySet() ) {
                        if ( editFeature.getFeatureid()
                            .equals( entry.getValue().getLeft() ) ) {
                            keyValue = entry.getKey();
                        }
                    }
                    // Edit locations carry the field values returned for the feature rather than
                    // an empty result set.
                    locations.getFEATURE_LOCATIONS()
                        .add( FeatureLocationFactory.create( EditAction.EDIT, null,
                            new FeatureKey( serviceName, keyValue ),
                            editFeature.getResultfields_With_Values(), editFeature.getError_Message(),
                            editFeature.getFeatureid(), editFeature.isSuccess() ) );
                    if ( Boolean.TRUE.equals( editFeature.isSuccess() ) ) {
                        successes++;
                    } else {
                        fails++;
                    }
                }
            }
        }

        // Each update error becomes a failed location keyed by its map key, with no feature id,
        // and adds to fails.
        for ( Entry<String, String> entry : updateErrorMessageMap.entrySet() ) {
            locations.getFEATURE_LOCATIONS()
                .add( FeatureLocationFactory.create( EditAction.EDIT, null,
                    new FeatureKey( serviceName, entry.getKey() ), new Resultset_Result(),
                    entry.getValue(), null, false ) );
            fails++;
        }

        if ( response != null ) {
            if ( response.getDELETE_FEATURES() != null && !response.getDELETE_FEATURES().isEmpty() ) {
                for ( int i = 0; i < response.getDELETE_FEATURES().size(); i++ ) {
                    DELETE_FEATURE_Client deleteFeature =
                        response.getDELETE_FEATURES().get( i );
                    String keyValue = "";
                    // Same last-match key lookup as for edits, but against deleteCheck.
                    for ( Entry<String, MutablePair<String, Integer>> entry : deleteCheck.entrySet() ) {
                        if ( deleteFeature.getFeatureid()
                            .equals( entry.getValue().getLeft() ) ) {
                            keyValue = entry.getKey();
                        }
                    }
                    locations.getFEATURE_LOCATIONS()
                        .add( FeatureLocationFactory.create( EditAction.DELETE, null,
                            new FeatureKey( serviceName, keyValue ), new Resultset_Result(),
                            deleteFeature.getError_Message(), deleteFeature.getFeatureid(),
                            deleteFeature.isSuccess() ) );
                    if ( Boolean.TRUE.equals( deleteFeature.isSuccess() ) ) {
                        successes++;
                    } else {
                        fails++;
                    }
                }
            }
        }

        // Each delete error becomes a failed location keyed by its map key, with no feature id,
        // and adds to fails.
        for ( Entry<String, String> entry : deleteErrorMessageMap.entrySet() ) {
            locations.getFEATURE_LOCATIONS()
                .add( FeatureLocationFactory.create( EditAction.DELETE, null,
                    new FeatureKey( serviceName, entry.getKey() ), new Resultset_Result(),
                    entry.getValue(), null, false ) );
            fails++;
        }

        // E.g. two successful creates, one create error and one edit whose isSuccess is null give
        // successes 2 and fails 2; the result is marked successful only when EditStatus returns
        // SUCCESS for those counts.
        Success_Multiedit_List status = EditStatus.toSuccessStatus( successes, fails );
        result.setSuccess( Success_Multiedit_List.SUCCESS == status );
        result.setSuccess_Multiedit( status );
        result.setFEATURE_LOCATIONS( locations );
    }

    /**
     * Only the first edit result's field values are used; a missing apply-edits element or an
     * empty edit list gives a new, empty Resultset_Result.
     */
    private static Resultset_Result firstEditFields( RES_Client parent ) {
        if ( parent.getAPPLY_EDITS_FEATURES() != null &&
            !parent.getAPPLY_EDITS_FEATURES().getEDIT_FEATURES().isEmpty() ) {
            return ( parent.getAPPLY_EDITS_FEATURES().getEDIT_FEATURES().get( 0 ) )
                .getResultfields_With_Values();
        }
        return new Resultset_Result();
    }

}
