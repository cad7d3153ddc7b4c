/*
 * Unlinks upload protocol entries for one upload source through a single SSC subrequest. The
 * constructor reads the data source type, names, workspace id and state id from the UploadSource,
 * getHigh copies them into an unlink subrequest, and processSubresponses keeps the returned error
 * and entries. A server-side error is stored, not thrown, so callers read getError3 before they
 * trust onSuccess.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.beans.esri.Enum_Data_Source;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Upload_Protocol_Unlink;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Upload_Protocol_Unlink;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.Collection;
import java.util.List;

public class UploadProtocolUnlinkRequest extends AbstractSscOperation {

    private final Enum_Data_Source datasourceType;
    private final String workspaceId;
    private final String syncStateId;
    private final Collection<String> datasourceNames;
    private Type_Error error;
    private Collection<Type_Upload_Protocol_Entry> protocolEntries;

    public UploadProtocolUnlinkRequest(PingableRestService service, UploadSource source) {
        super(service);
        // A null source is rejected before any of its getters is called.
        if (source == null) {
            throw new NullPointerException("param");
        }

        // The source is read only here; later steps use these stored fields.
        this.datasourceType = source.getDatasourceType();
        this.datasourceNames = source.getDatasourceNames();
        this.workspaceId = source.getWorkspaceId();
        this.syncStateId = source.getStateId();
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_Upload_Protocol_Unlink request = new Type_Subrequest_Upload_Protocol_Unlink();
        request.setDatasource_Type(datasourceType);
        request.setWorkspace_Id(workspaceId);
        request.setSyn_State_Id(syncStateId);
        // Names are copied one at a time into the subrequest's own list, in iteration order.
        for (String name : datasourceNames) {
            request.getSyn_Datasource_Names().add(name);
        }

        return new Type_Subrequest_Ssc[]{request};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> subResponses) {
        Type_Subresponse_Upload_Protocol_Unlink response = findResponse(
                Type_Subresponse_Upload_Protocol_Unlink.class, subResponses);

        // Only a missing unlink subresponse throws; an error inside a present subresponse does
        // not.
        if (response == null) {
            throw ThrowableUtil.wrap("no upload protocol unlink response contained in SOE response", (Throwable) null);
        }

        // Stored as received, so both can be null, and an error does not remove the returned
        // entries.
        this.error = response.getError();
        this.protocolEntries = response.getPROTOCOL_ENTRIES();
    }

    @Override
    protected RestOperation2 getOperationType() {
        return RestOperation2.UploadProtocolUnlink;
    }

    /**
     * Null when no error was reported, or when no response has been processed yet.
     */
    public Type_Error getError3() {
        return error;
    }

    /**
     * Entries from the last processed response, or null if none has been processed.
     */
    public Collection<Type_Upload_Protocol_Entry> onSuccess() {
        return protocolEntries;
    }

    @Override
    protected RestOperationType isInclusive() {
        return getOperationType();
    }
}
