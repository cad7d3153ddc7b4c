/*
 * Base for requests to a server object extension (SOE). It checks whether a publisher user is
 * available and reports SOE failures as warnings in the configuration log. handleResponse tells
 * apart a missing response, a token-required error and other errors, and each case only logs and
 * returns. All failure warnings share a fixed configuration checklist from buildFailureMessage,
 * with the specific reason appended after it.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests.soe;

import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public abstract class SoeRequestBase extends AbstractSscOperation implements PublisherCheck {

    public SoeRequestBase(PingableRestService service) {
        super(service);
    }

    /**
     * Returns true when a user is found. Otherwise it logs a warning naming the host path and
     * returns false.
     */
    protected boolean checkPublisher(String rest_operation) {
        if (this.findUser().isPresent()) {
            return true;
        }

        logMissingPublisher(rest_operation);

        return false;
    }

    private void logMissingPublisher(final String rest_operation) {
        // The level check also keeps requireHost from being called when WARN is off.
        if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            final String message = String.format(
                    "Known Reason :: No ArcGIS Publisher for SOE Output Service found @ endpoint '%s' :: please define one in your application configuration",
                    requireHost().getPath());
            Logs.CONFIG.warn(buildFailureMessage(rest_operation, message));
        }
    }

    protected void handleTokenRequired() {
        logUnauthorized(isInclusive().toString());
    }

    /**
     * A missing response is logged as a created exception and not thrown. Errors are converted by
     * toFailure and routed by the token-required code, and neither path throws.
     */
    protected void handleResponse(Type_Subresponse_Ssc response) {
        if (null == response) {
            ThrowableUtil.create("No SOE Response available.").log();
            return;
        }

        if (null != response.getError()) {
            AgsRestException e = toFailure(response.getError());

            if (response.getError().getCode() == ECodeAgsRest.TOKEN_REQUIRED.getCode()) {
                handleTokenRequired();
            } else {
                handleError(e);
            }
        }
    }

    protected void handleError(AgsRestException e) {
        logOperationFailure(isInclusive().toString(), e);
    }

    private void logUnauthorized(final String rest_operation) {
        if (!Logs.CONFIG.isEnabledFor(Level.WARN)) {
            return;
        }

        final String serviceIdentifier = getService().getIdentifier();

        final String message = String.format(
                "Known Reason :: Unauthorized Access for ArcGIS Publisher for WebOffice Server Object Extension (SOE) enabled service %s :: please define valid credentials in your application configuration",
                serviceIdentifier);
        ThrowableUtil.logWarn(Logs.CONFIG, buildFailureMessage(rest_operation, message), null);
    }

    private void logOperationFailure(final String rest_operation, final AgsRestException e) {
        if (!Logs.CONFIG.isEnabledFor(Level.WARN)) {
            return;
        }

        // Uses "N/A" when no user is found.
        final String usernameText = findUser().map(AuthorizedUser::getUserName).orElseGet(() -> "N/A");

        final String message = String.format(
                "Unable to perform operation on WebOffice Server Object Extension (SOE) on service %s with user %s :: please check your SOE status and your application configuration",
                getService().getIdentifier(), usernameText);

        ThrowableUtil.logWarn(Logs.CONFIG, buildFailureMessage(rest_operation, message), e);
    }

    // -----------------------------------------------------------------------------------------------------------------

    private static String buildFailureMessage(final String rest_operation, final String message) {
        final String request = StringUtils.isBlank(rest_operation) ? "" : rest_operation + " :: ";
        final String reason = StringUtils.isBlank(message) ? null : message;

        final StringBuilder result = new StringBuilder(String.format("%sRequest FAILED :: Please check your Configuration%n", request));
        result.append("WebOffice Application Configuration:\n");
        result.append("- Availability of ArcGIS Publisher for your WebOffice Output Service (SynOutputService)\n");
        result.append("- Availability of correct ArcGIS Publisher Credentials :: consider that an ArcGIS Publisher needs Credentials for administrative Access to the ArcGIS");
        result.append(" Admin GUI for upload Validation\n");
        result.append("- Availability of ArcGIS Publisher administrative Server URL if working with a Web Adaptor\n");
        result.append("ArcGIS Server:\n");
        result.append("- Availability of Dynamic Feature AND Raster Workspaces for your WebOffice Output Service (SynOutputService)");

        if (null != reason) {
            result.append("\n\n");
            result.append(message);
        }

        return result.toString();
    }

}
