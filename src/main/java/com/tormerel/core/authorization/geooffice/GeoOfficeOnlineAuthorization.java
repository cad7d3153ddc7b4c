/*
 * Decides when it is built whether the GeoOffice Online tool can be offered for a project and
 * group, and later answers per-user availability. The constructor takes a GeoOfficeService from
 * the injector and runs checkConfiguration. That method clears the enabled flag when a config
 * part, the user token, a usable projection, the SOE map services or the AGDA server info is
 * missing. It clears uploadEnabled when the upload service check fails, and stores the server
 * version. isToolAvailable is called per user: it requires a login, access to the layer above the
 * resultview config, and a successful folder listing against the AGDA service. Problems are
 * written as warnings to the CONFIG or CONTROLLER logs.
 */
package com.tormerel.core.authorization.geooffice;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.UploadGeodataCheck;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.config.project.GEOOFFICE_ONLINE_CONFIG_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geooffice.auth.UserAuthentication;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.geooffice.projection.GeoOfficeProjections;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.geom.ISpatialReference;

import java.rmi.RemoteException;

import org.apache.log4j.Level;

public class GeoOfficeOnlineAuthorization {

    /**
     * Starts true and is only ever set to false. Any failed check in checkConfiguration,
     * checkProjection or fetchServiceVersion therefore disables the tool for the life of this
     * object.
     */
    private boolean          enabled        = true;

    private final GeoOfficeService  agdaService;

    /**
     * Stays true whenever checkConfiguration returns early, for example when the tool config is
     * missing or the upload tool is off. It therefore reflects only the upload service check.
     */
    private boolean          uploadEnabled  = true;

    /**
     * Version string reported by the AGDA service. It stays null when the tool config is missing
     * or the server info call throws RemoteException.
     */
    private String           version;

    public GeoOfficeOnlineAuthorization(final Project project, final IUserToken userToken,
            final String groupName) {
        agdaService = InjectorHolder.getInjector().getInstance(GeoOfficeService.class);
        final TOOL_AGDA_GEOOFFICE_ONLINE_Config mainGeoOfficeConfig = project
                .findConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);
        checkConfiguration(project, userToken, mainGeoOfficeConfig, groupName);
    }

    /**
     * Only a missing tool config stops the checks at once. The other failures just clear enabled
     * and let the later checks run, so one project can log several warnings. Projections are
     * checked against the main map service's spatial reference, and again against the print
     * service's when the upload check passes.
     */
    protected final void checkConfiguration(final Project project, final IUserToken userToken,
            final TOOL_AGDA_GEOOFFICE_ONLINE_Config mainGeoOfficeConfig, final String groupName) {
        //Basic checks all users have to pass
        if (mainGeoOfficeConfig == null) {
            enabled = false;
            return;
        }
        if (project.findConfig(GEOOFFICE_ONLINE_CONFIG_Config.class) == null) {
            Logs.CONFIG
                    .warn("The tool 'GeoOffice Online' is configured but the second part of the configuration in a resultview is missing. "
                            + "Please configure the 'GEOOFFICE_ONLINE_CONFIG' element on a resultview of a query on Project: '"
                            + project.getTitle() + "'.");
            enabled = false;
        }
        // Without a user token the tool is always disabled. The user management warning is logged
        // only when that config is absent or not in use.
        if (userToken == null) {
            final USERMANAGEMENT_Config userManagementConfig = DefaultApplicationConfiguration
                    .getCurrent().findConfig(USERMANAGEMENT_Config.class);
            if (userManagementConfig == null || !userManagementConfig.isUse()) {
                Logs.CONFIG
                        .warn("The tool 'GeoOffice Online' is configured but User Management is not active. Please activate User Management if you want to use this tool. Project: '"
                                + project.getTitle() + "'" + ", group: '" + groupName + "'.");
            }
            enabled = false;
        }

        //Check projection
        final int projectionCodeInput = GeoOfficeProjections.getInputEpsg(mainGeoOfficeConfig);
        final int projectionCodeOutput = GeoOfficeProjections
                .toEpsg(GeoOfficeProjections.getOutputIndex(mainGeoOfficeConfig));
        final MapServiceGroup serviceGroup = MapServiceGroup.fromCurrentSession();
        final ISpatialReference mainServiceSR = serviceGroup.getSpatialReference();

        checkProjection("\"Projection input\" ('projection_input')", projectionCodeInput,
                mainServiceSR);
        checkProjection("\"Projection output\" ('projection_output')", projectionCodeOutput,
                mainServiceSR);

        fetchServiceVersion(mainGeoOfficeConfig, project.getTitle());

        // only continue with additional upload tool related checks if upload tool is enabled
        if (!mainGeoOfficeConfig.isUse_Add_Online_Data_Tool()) {
            return;
        }

        //check that there is a service for the upload tool
        if (project.getMapServicesFromContext().isEmpty()) {
            Logs.CONFIG
                    .warn("The tool 'GeoOffice Online' is configured but there are no SOE enabled service configs."
                            + " Please add add an SOE enabled service to the project configuration to use this tool."
                            + " Project: '" + project.getTitle() + "'.");
            enabled = false;
        }

        //Check if there is a functional service for the upload tool
        final CheckResult result = new CheckResult();
        UploadGeodataCheck.checkUploadService(result, project.getMapContext());

        if (!result.isValid()) {
            //If the service is invalid, log in warn level for CONFIG that the upload functionality is not available, but allow user to work
            Logs.CONFIG
                    .warn("The tool 'GeoOffice Online' is configured but the upload functionality is broken. Reason: "
                            + result.getReasonText() + " - Project: '" + project.getTitle() + "'.");
            uploadEnabled = false;
        } else {
            // Runs only after the upload service check passed. The print service is read through a
            // MapServiceRest cast, and both projections are checked against its spatial reference.
            final ISpatialReference serviceSR = ((MapServiceRest) serviceGroup.getPrintService()
                    .getService()).getSpatialReference();
            checkProjection("\"Projection input\" ('projection_input')", projectionCodeInput,
                    serviceSR);
            checkProjection("\"Projection output\" ('projection_output')", projectionCodeOutput,
                    serviceSR);
        }
    }

    /**
     * Disables the tool only when the two spatial references are incompatible and the session
     * resolver returns null from findUnresolvedTransformation, looking from the service reference
     * to the projection. Compatible references pass silently, and so do incompatible ones for
     * which a transformation is returned.
     */
    private void checkProjection(final String projectionType, final int projectionCode,
            final ISpatialReference serviceSR) {
        final ISpatialReference projectionSR = SpatialReferenceRegistry
                .getOrCreate(projectionCode);
        final ProjectionResolver resolver = MapServiceGroup.fromCurrentSession().getResolver();
        if (SpatialReferenceRegistry.isIncompatible(projectionSR, serviceSR)
                && resolver.findUnresolvedTransformation(serviceSR, projectionSR) == null) {
            Logs.CONFIG
                    .warn("The tool 'GeoOffice Online' is configured but the coordinate reference system"
                            + " referred in the attribute "
                            + projectionType
                            + " is not configured under \"List of Projections\" ('PROJECTIONLIST')."
                            + " Please configure a coordinate reference system with epsg='"
                            + projectionCode
                            + "' as \"Projection ID/String\" ('projection_string') and the desired \"Geographic Transformation Code/String\" ('datum_string') for transformation to the coordinate reference system with epsg='"
                            + serviceSR.getEPSGCode() + "'.");
            enabled = false;
        }
    }

    private void fetchServiceVersion(final TOOL_AGDA_GEOOFFICE_ONLINE_Config mainGeoOfficeConfig,
            final String projectTitle) {
        final ServiceEndpoint endpoint = new ServiceEndpoint(mainGeoOfficeConfig.getBase_Url());
        try {
            // The version must equal the literal string exactly. Any other value only logs a
            // warning and keeps the tool enabled.
            version = agdaService.getServerInfo(endpoint);
            if (!"14.08.14.01".equals(version)) {
                Logs.CONFIG
                        .warn("GeoOffice Online AGDA Service version is : '"
                                + version
                                + "'. WO is expecting the version to be: '14.08.14.01'."
                                + " WO will try to use this version of the API but it cannot be guaranteed that the calls to the API will be successful.");
            }
        } catch (final RemoteException re) {
            // After a RemoteException, version keeps its previous value (null on first
            // construction) and the tool is disabled.
            if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                Logs.CONFIG
                        .warn("GeoOffice Online AGDA Service version could not be fetched from: '"
                                + endpoint.getServiceUrl() + "'. Project: " + projectTitle, re);
            }
            enabled = false;
        }
    }

    /**
     * Checks run in order and stop at the first failure: the login check, then the config-tree
     * layer lookup, then a live call to the AGDA service. That call is made only when both earlier
     * checks pass.
     */
    public boolean isToolAvailable(final GEOOFFICE_ONLINE_CONFIG_Config configPart1,
            final TOOL_AGDA_GEOOFFICE_ONLINE_Config configPart2, final GroupProject groupfilter,
            final AuthorizedUser user) {
        if (user == null || !user.hasLogin()) {
            Logs.CONFIG
                    .warn("The tool 'GeoOffice Online' is configured but the user does not have an associated login. Please add an associated login in UM if you want to use this tool.");
            return false;
        }

        //Layer configuration validation
        if (!hasLayerAccess(configPart1, groupfilter)) {
            Logs.CONFIG
                    .warn("The tool 'GeoOffice Online' is configured but the but the layer for which it is configured is not available. "
                            + "Please check the log messages for the layer for which the tool is configured.");
            return false;
        }

        //Check that a connection to the GeoOffice Online AGDA service can be established
        return canConnect(configPart2, user);
    }

    /**
     * The connection is tested by listing folders with the user's credentials, and the listing
     * itself is discarded. RemoteException and UncheckedException are both turned into false, so
     * these two failures do not reach the caller.
     */
    public boolean canConnect(final TOOL_AGDA_GEOOFFICE_ONLINE_Config toolAGDAConfig,
            final AuthorizedUser user) {
        try {
            agdaService.listFolders(new ServiceEndpoint(toolAGDAConfig.getBase_Url(),
                    new UserAuthentication(user)));
            return true;
        } catch (final RemoteException | UncheckedException e) {
            if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                Logs.CONTROLLER.warn("GeoOffice Online failure, the tool will be disabled", e);
            }
            return false;
        }
    }

    /**
     * Walks up the config tree expecting QUERYRESULT, then QUERYRESULTS, then QUERY, whose parent
     * is taken as the LAYER_Config. Any other shape returns false. Access is granted when a user
     * layer that the group filter authorizes for any action holds a layer config equal to that
     * one.
     */
    public static boolean hasLayerAccess(final GEOOFFICE_ONLINE_CONFIG_Config configPart1,
            final GroupProject groupfilter) {
        final ConfigParameter geoofficeConfigParent = configPart1.getParent();
        if (!(geoofficeConfigParent instanceof QUERYRESULT_Config)) {
            return false;
        }

        final ConfigParameter queryResult = ((QUERYRESULT_Config) geoofficeConfigParent)
                .getParent();
        if (queryResult instanceof QUERYRESULTS_Config) {
            final ConfigParameter queryResults = ((QUERYRESULTS_Config) queryResult).getParent();
            if (queryResults instanceof QUERY_Config) {
                final LAYER_Config layer = (LAYER_Config) ((QUERY_Config) queryResults).getParent();
                return groupfilter.getGroupFilter().getUserLayers()
                        .getAuthorized(EAuthorizableAction.ANY).stream()
                        .filter(e -> layer.equals(e.getLayerConfig())).findFirst().isPresent();
            }
        }
        return false;
    }

    public String getVersion() {
        // Null until fetchServiceVersion has succeeded.
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUploadEnabled() {
        // False only after the upload service check failed, so it says nothing about whether the
        // upload tool is configured.
        return uploadEnabled;
    }


    /** Same as {@link #isToolAvailable(GEOOFFICE_ONLINE_CONFIG_Config, TOOL_AGDA_GEOOFFICE_ONLINE_Config, GroupProject, AuthorizedUser)}. */
    public boolean isAllowed(final GEOOFFICE_ONLINE_CONFIG_Config configPart1,
            final TOOL_AGDA_GEOOFFICE_ONLINE_Config configPart2, final GroupProject groupfilter,
            final AuthorizedUser user) {
        return isToolAvailable(configPart1, configPart2, groupfilter, user);
    }

    /** Same as {@link #isUploadEnabled()}: whether the online data (upload) tool works. */
    public boolean isOnlineDataEnabled() {
        return isUploadEnabled();
    }
}
