/*
 * Sends an upload-validation request to a server object extension and turns its reply into success
 * or an exception. getHigh builds one validate-upload subrequest carrying the service name and,
 * when a user is found, admin access details. processSubresponses picks the matching reply, passes
 * errors to token or general handling before throwing them, and rejects a reply that marks the
 * upload invalid. The operation returned by isInclusive also decides availability.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests.soe;

import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Validate_Upload;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Validate_Upload;
import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * RestOperation for Upload Validation using the SOE on AGS REST Endpoint
 */
public class ValidateUploadRequest extends SoeRequestBase {

    public ValidateUploadRequest(PingableRestService service) {
        super(service);
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        final Type_Subrequest_Validate_Upload upload = new Type_Subrequest_Validate_Upload();
        // Admin access is set only when findUser yields a user; otherwise the subrequest carries
        // just the service name.
        this.findUser().ifPresent(user-> upload.setAdmin_Access(buildAdminAccess(requireHost(), user)));
        upload.setService(getConnection().getServiceName());

        if (Logs.CONFIG.isDebugEnabled())
            Logs.CONFIG.debug(String.format("Upload Validation Request [Endpoint: %s, Service: %s, Username: %s]",  upload.getAdmin_Access()
                            .getEndpoint(), upload.getService(), upload.getAdmin_Access().getUsername()));

        return new Type_Subrequest_Ssc[]{upload};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        final Type_Subresponse_Validate_Upload upload = this.findResponse(Type_Subresponse_Validate_Upload.class, responses);

        if (null == upload) {
            // A reply without a validate-upload entry counts as failure, not success.
            throw ThrowableUtil.create("No SOE Response available.");
        }

        if (null != upload.getError()) {
            AgsRestException e = toFailure(upload.getError());

            // A token-required code goes to handleTokenRequired instead of handleError; in both
            // cases the converted failure is still thrown afterwards.
            if (upload.getError().getCode() == ECodeAgsRest.TOKEN_REQUIRED.getCode()) {
                handleTokenRequired();
            } else {
                handleError(e);
            }

            throw e;
        }

        // isFalse holds only for an explicit false, so a null flag is accepted as valid.
        if (BooleanUtils.isFalse(upload.isUpload_Valid())) {
            throw ThrowableUtil.create("Validation Upload: No Raster Upload Workspace found.");
        }
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.ValidateUpload;
    }

    @Override
    public boolean isAvailable() {
        // Availability is checked against the publisher using the operation's string form.
        return checkPublisher(isInclusive().toString());
    }
}
