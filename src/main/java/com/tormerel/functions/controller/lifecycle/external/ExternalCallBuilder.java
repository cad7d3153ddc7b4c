/*
 * Builds the EXTCALL_Client bean that carries the parameters of an external call into the init
 * response. setRequest must be called before buildExtCall. With no request nothing is assembled,
 * and null is stored in the init response. Otherwise a fixed sequence of apply steps copies the
 * profile, print fields, query, service, GUI name, mode and marker position from the
 * CallParameters into a lazily created client bean. The profile step is delegated to
 * ProfileResolver, which reads the request back through getRequest.
 */
package com.tormerel.functions.controller.lifecycle.external;

import com.tormerel.comm.beans.wocomm_cs.EXTCALL_Client;
import com.tormerel.comm.beans.wocomm_cs.EXT_MARKERPOSITION;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;

public class ExternalCallBuilder extends AbstractLifecycleBuilder<EXTCALL_Client> {

    
    private CallParameters request;

    /**
     * Created on first use by getClient. applyService always calls getClient, so an assembled
     * result with a request is never null.
     */
    private EXTCALL_Client client;
    

    public ExternalCallBuilder(final GetInitHandler master) {
        super(master);
    }

    public ExternalCallBuilder setRequest(final CallParameters request) {
        this.request = request;
        return this;
    }

    CallParameters getRequest() {
        return this.request;
    }

    public EXTCALL_Client buildExtCall() {
        logStart();
        try {
            final EXTCALL_Client extCallClient = assemble();
            // The result is stored in the init response even when it is null.
            this.getHandler().getInitResponse().setEXTCALL(extCallClient);
            return extCallClient;
        }
        finally {
            logDone();
        }
    }

    private EXTCALL_Client assemble() {
        if (this.request == null) {
            return null;
        }
        applyProfile();
        applyPrintFields();
        applyQuery();
        applyService();
        applyGui();
        applyMode();
        applyMarkerPosition();
        return this.client;
    }

    private void applyProfile() {
        final String profile = new ProfileResolver(this).resolve();
        if (profile != null) {
            getClient().setExt_Profile(profile);
        }
    }

    private EXTCALL_Client getClient() {
        if (this.client == null) {
            this.client = new EXTCALL_Client();
        }
        return this.client;
    }

    private void applyPrintFields() {
        final String requestedPrintfields = this.request.buildDisplayState();
        if (!Objects.isVoid(requestedPrintfields)) {
            getClient().setExt_Printfields(requestedPrintfields);
        }
    }

    /**
     * The condition parses as noEdit || (noCenterScale && hasLocation). Without an EXTEDIT the
     * query is set even when it is empty (null). With an EXTEDIT that lacks a centerpoint scale,
     * it is set only if a location search exists. With a centerpoint scale it is not set.
     */
    private void applyQuery() {
        if (this.getHandler().getInitResponse().getEXTEDIT() == null ||
                    this.getHandler().getInitResponse().getEXTEDIT().getCENTERPOINT_SCALE() == null
                            && this.request.getLocationSearch().orElseGet(() -> null) != null) {
            getClient().setExt_Query(this.request.getLocationSearch().orElseGet(() -> null));
        }
    }

    private void applyService() {
        try {
            // getClient runs before the argument, so the client exists even when reading the
            // suggestion search throws. Such a failure is logged and turned into an
            // INVALID_SERVICE_PARAMS user message instead of aborting the build.
            getClient().setExt_Service(this.request.getSuggestionSearch().orElseGet(() -> null));
        }
        catch (final Exception e) {
            ThrowableUtil.logWarn(Logs.CONTROLLER, "the service information was incomplete", e);
            this.getHandler().setUserMessage(CLIENT_ERROR_CODE.INVALID_SERVICE_PARAMS);
        }
    }

    private void applyGui() {
        final String guiName = this.request.getGuiName();
        if (guiName != null) {
            getClient().setGui(guiName);
        }
    }


    private void applyMode() {
        final String mode = this.request.getMode();
        if (mode != null) {
            getClient().setExt_Mode(mode);
        }
    }

    /**
     * The marker takes the request's second coordinate pair, X2 and Y2.
     */
    private void applyMarkerPosition() {
        if (this.request.isMarkerShown()) {
            final EXT_MARKERPOSITION markerPosition = new EXT_MARKERPOSITION();
            markerPosition.setX_Coord(this.request.getX2());
            markerPosition.setY_Coord(this.request.getY2());
            getClient().setEXT_MARKERPOSITION(markerPosition);
        }
    }

    @Override
    public AGui5Bean build() {
        return buildExtCall();
    }
}
