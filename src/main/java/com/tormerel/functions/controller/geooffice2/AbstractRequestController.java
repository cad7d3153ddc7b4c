package com.tormerel.functions.controller.geooffice2;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.user.UserSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.G;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.geooffice.environment.UserEnvironment;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;

import java.rmi.RemoteException;

/**
 * @param <T>
 *            Type of {@link Request} this handler processes
 */
public abstract class AbstractRequestController<T extends Request> extends AbstractRequestHandler<T> {

    /**
     * The user's credentials are captured once, when the controller is constructed, from the
     * current user session. Every later service call made through this instance uses that user.
     */
    protected final GeoOfficeService service;
    protected final UserEnvironment environment;
    /** The same as {@link #environment}: the user's GeoOffice Online credentials. */
    protected final UserEnvironment credentials;

    public AbstractRequestController(GeoOfficeService service) {
        this.service = service;
        this.environment = new UserEnvironment(UserSession.getCurrentOrThrow());
        this.credentials = this.environment;
    }

    /**
     * Calls {@link GeoOfficeService#getVersion(ServiceEndpoint)} on the GeoOffice Online server and returns the result
     * of the method call, which is used to build the GeoOffice Online login Url.
     *
     * @return The result of the service call, or null if the call failed.
     */
    protected final String requestGeoOfficeUrl(TOOL_AGDA_GEOOFFICE_ONLINE_Config geoOfficeConfig) {
        // Failures are not rethrown. They are logged and reported as a user message, and the
        // method returns null, so callers must check the result before building a login Url.
        try {
            return service.getVersion(new ServiceEndpoint(geoOfficeConfig.getBase_Url(), environment));
        } catch (RemoteException e) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", e);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
        } catch (UncheckedException ue) {
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ue);
            // The message of the unchecked exception is passed on to the user message.
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ue.getMessage());
        }
        return null;
    }

    /**
     * Builds a login Url for GeoOffice Online from the configured base Url.
     *
     * @param geoOfficeConfig The configuration that holds the base Url.
     * @param geoOfficeUrl The value passed as OS parameter.
     * @param parcelNo The value passed as W parameter.
     * @return A formatted Url which can be used to login to GeoOffice Online.
     */
    protected static String buildLoginUrl(TOOL_AGDA_GEOOFFICE_ONLINE_Config geoOfficeConfig, String geoOfficeUrl, String parcelNo) {
        // Parts are joined as given, without encoding, so the base Url must end with its path
        // separator. For example, base "X/", OS "V" and W "7" give
        // "X/login.aspx?OS=V&W=7&NEWUI=1".
        return geoOfficeConfig.getBase_Url() + "login.aspx?OS=" + geoOfficeUrl + "&W=" + parcelNo + "&NEWUI=1";
    }

    /**
     * Same as {@link #requestGeoOfficeUrl(TOOL_AGDA_GEOOFFICE_ONLINE_Config)}.
     */
    protected final String getGeoofficeUrl(TOOL_AGDA_GEOOFFICE_ONLINE_Config geoOfficeConfig) {
        return requestGeoOfficeUrl(geoOfficeConfig);
    }

    /**
     * Same as {@link #buildLoginUrl(TOOL_AGDA_GEOOFFICE_ONLINE_Config, String, String)}.
     */
    protected static String buildGeoofficeUrl(TOOL_AGDA_GEOOFFICE_ONLINE_Config geoOfficeConfig, String geoOfficeUrl, String parcelNo) {
        return buildLoginUrl(geoOfficeConfig, geoOfficeUrl, parcelNo);
    }
}
