/*
 * Asks the server, through one SSC subrequest, whether a share path is valid, and keeps the answer
 * for isValid. getHigh sends the path as a string. processSubresponses finds the matching
 * subresponse and either stores its validity flag or throws when the subresponse carries an error
 * or is missing.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Validate_Share;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Validate_Share;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.nio.file.Path;
import java.util.List;

public class ShareValidationRequest extends AbstractSscOperation {

    private final Path sharePath;
    /**
     * Stays false until a subresponse without an error has been processed, so isValid reports
     * false if it is called before the request has run.
     */
    private boolean valid;

    public ShareValidationRequest(PingableRestService service, Path sharePath) {
        super(service);
        this.sharePath = sharePath;
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_Validate_Share subrequest = new Type_Subrequest_Validate_Share();
        subrequest.setSharePath(sharePath.toString());
        return new Type_Subrequest_Validate_Share[]{subrequest};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> subResponses) {

        Type_Subresponse_Validate_Share response = findResponse(Type_Subresponse_Validate_Share.class, subResponses);
        if (response != null) {
            // A reported error is converted with toFailure and thrown wrapped, so valid keeps its
            // earlier value.
            if (response.getError() == null) {
                valid = response.isShareValid();
            } else {
                throw ThrowableUtil.wrap("failed to process share validation", toFailure(response.getError()));
            }
        } else {
            // A missing subresponse throws with no cause attached.
            throw ThrowableUtil.wrap("no share validation response available", (Throwable) null);
        }
    }

    @Override
    protected RestOperation2 getOperationType() {
        return RestOperation2.ValidateShare;
    }

    /**
     * Returns <code>true</code> if the share was reported as valid.
     */
    public boolean isValid() {
        return valid;
    }

    @Override
    protected RestOperationType isInclusive() {
        // The inclusive type is the same ValidateShare operation type.
        return getOperationType();
    }
}
