/*
 * Builds the geolocator queries that a group's project configures and answers lookups on them. The
 * constructor creates one GeolocatorTypeQuery per GEOLOCATOR_Config of the project. It attaches
 * each one to a matching WFS feature type when one exists, initializes its service and hands the
 * config to that service, and only then adds it to the list. A config that fails with an
 * UncheckedException is logged and skipped, so the list can be shorter than the configs.
 * getGeolocator works from a different source: it reads the list through AuthorizationQueries and
 * returns the container of the first entry.
 */
package com.tormerel.core.authorization.query;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.access.AuthorizationQueries;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.impl.querying.Queryable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;

public class GeolocatorRegistry
{

    // ***********************************/
    // PRIVATE FIELDS
    // ***********************************/

    // the geolocator accessor
    private final GroupProject authorizationContext;

    // the list of geolocators
    private List<GeolocatorTypeQuery> geolocators = new ArrayList<>();

    // ***********************************/
    // CONSTRUCTORS
    // ***********************************/

    // Erzeugt ein neues GeolocatorRegistry Objekt
    public GeolocatorRegistry(GroupProject authorizationContext, TimedAction log) {
        // Must be assigned before createGeolocators runs, because that method and newGeolocator
        // both read this field.
        this.authorizationContext = authorizationContext;
        this.createGeolocators(log);
    }

    // ***********************************/
    // PRIVATE HELPERS
    // ***********************************/

    private void createGeolocators(TimedAction log) {
        // Without a context the registry stays empty, and getGeolocators then returns an empty
        // list.
        if (null == authorizationContext) {
            return;
        }
        GEOLOCATOR_Config[] configs = authorizationContext.getProject().getConfigs(GEOLOCATOR_Config.class);
        // ArrayUtils.isEmpty covers both a null array and a zero-length one.
        if (ArrayUtils.isEmpty(configs)) {
            return;
        }
        for (GEOLOCATOR_Config geolocator : configs) {
            createGeolocator(geolocator, log);
        }
    }

    /**
     * The steps run in a fixed order: create and attach to a feature type, initialize the service,
     * set the config, then add to the list. The add is last, so a config that fails at any step
     * never shows up in the list. Only UncheckedException is caught here; any other exception
     * leaves the constructor.
     */
    private void createGeolocator(GEOLOCATOR_Config geolocator, TimedAction log) {
        try {
            GeolocatorTypeQuery userGeolocator = newGeolocator(geolocator);
            loadGeolocator(userGeolocator.getGeolocator());
            attachConfig(userGeolocator.getGeolocator(), geolocator);
            geolocators.add(userGeolocator);
        } catch (UncheckedException e) {
            // The short message goes to the caller's timed log; the warning with the exception
            // text goes to the GEOSERVER log.
            log.addMessage(String.format("%s ... failed", geolocator.getDisplayName()));
            Logs.GEOSERVER.warn(String.format("FAILED :: geolocator '%s' cannot be created: %s", geolocator.getDisplayName(), e));
        }
    }

    private static void loadGeolocator(GeolocatorService2 geolocatorService) {
        geolocatorService.ensureInitialized();
    }

    private GeolocatorTypeQuery newGeolocator(GEOLOCATOR_Config geolocator)
    {
        GeolocatorTypeQuery configExtension = new GeolocatorTypeQuery(geolocator);
        // When findFor finds no feature type for this query, the query is returned as it is,
        // without being attached.
        authorizationContext.getWfsFeatureTypes().findFor(configExtension).ifPresent(wfsFeatureType -> {
            configExtension.attachTo(wfsFeatureType);
        });
        return configExtension;
    }

    private static void attachConfig(GeolocatorService2 geolocatorService, GEOLOCATOR_Config geolocatorConfig) {
        geolocatorService.getConfig().setConfig(geolocatorConfig);
    }
    
    // ***********************************/
    // PUBLIC METHODS 
    // ***********************************/

    public Geolocator getGeolocator() {
        if (authorizationContext == null) {
            return null;
        }

        // The list comes from AuthorizationQueries rather than from this registry's own field.
        List<GeolocatorTypeQuery> geolocators = AuthorizationQueries.listGeolocators(authorizationContext);
        if (geolocators.isEmpty()) {
            return null;
        }

        // Only the first entry counts. For example, with three geolocators the first is returned
        // and an info message names its identifier.
        Queryable userQueryable = geolocators.get(0).getQueryable();
        if (userQueryable instanceof GeolocatorFeatureQuery) {
            GeolocatorFeatureQuery container = (GeolocatorFeatureQuery) userQueryable;            
            Geolocator geolocator = container.requireContainer();
            
            if (geolocators.size() > 1) {
                String message = "More than one Geolocator found. The first of the configured Geolocators is used (" + geolocator.getNewGenIdentifier().toString() + ")";            
                ThrowableUtil.logInfo(Logs.CONFIG, message, null);
            }

            return geolocator;
        } else {
            // Any queryable that is not a GeolocatorFeatureQuery ends the call with an exception
            // instead of returning null.
            throw UncheckedException.thisShouldNeverHappen("A view of UserFeatureTypeLocator was expected, '" + userQueryable + "' was found insted. Aborting...");
        }  
    }

    public List<GeolocatorTypeQuery> getGeolocators() {
        // Returns the live internal list, so changes a caller makes to it change the registry.
        return this.geolocators;
    }

    public Optional<GeolocatorTypeQuery> findGeolocator(Object queryId) {
        // Compares each query's identifier to queryId with equals and returns the first match, or
        // empty when none matches.
        return this.geolocators.stream().filter(geolocator -> geolocator.getUserQuery().getIdentifier().equals(queryId)).findFirst();
    }

    /** Same as {@link #getGeolocator()}: the first geolocator the group may use; null when there is none. */
    public Geolocator findGeolocator() {
        return getGeolocator();
    }

    /** Same as {@link #getGeolocator()}. */
    public Geolocator authorizationContext() {
        return getGeolocator();
    }
}
