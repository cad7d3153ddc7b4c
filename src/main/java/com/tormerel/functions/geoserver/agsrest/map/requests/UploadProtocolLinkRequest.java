/*
 * Asks the server for protocol entries about data sources prepared for upload. The constructor
 * copies the data source type, workspace id, data source names, state id, owner key and user name
 * from an UploadSource. getHigh puts these values into one protocol link subrequest, and
 * processSubresponses stores both the reply's error and its entries. A server-reported error does
 * not throw here, so callers need to read getError5 alongside onSuccess; only a missing section
 * throws.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.esri.Enum_Data_Source;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Upload_Protocol_Link;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Upload_Protocol_Link;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.Collection;
import java.util.List;

/**
 * Issues upload protocol link request to retrieve to some server-managed
 * protocol entries relative to a list of layer names prepared for upload.
 *
 */
public class UploadProtocolLinkRequest extends AbstractSscOperation {

    private final Enum_Data_Source datasourceType;
    private final String workspaceId;
    private final Collection<String> datasourceNames;
    private final String syncStateId;
    private final String syncClientId;
    private final String syncUsername;

    private Type_Error error;
    private Collection<Type_Upload_Protocol_Entry> protocolEntries;

    public UploadProtocolLinkRequest(PingableRestService serviceReference, UploadSource uploadSource) {
        super(serviceReference);
        // A null source is rejected before any of its fields is read.
        if (uploadSource == null) {
            throw new NullPointerException("param");
        }
        this.datasourceType = uploadSource.getDatasourceType();
        this.workspaceId = uploadSource.getWorkspaceId();
        this.datasourceNames = uploadSource.getDatasourceNames();
        this.syncStateId = uploadSource.getStateId();
        this.syncClientId = uploadSource.getOwnerKey();
        this.syncUsername = uploadSource.getUserName();
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {

        Type_Subrequest_Upload_Protocol_Link subrequest = new Type_Subrequest_Upload_Protocol_Link();
        subrequest.setDatasource_Type(this.datasourceType);
        subrequest.setWorkspace_Id(this.workspaceId);
        subrequest.setSyn_State_Id(this.syncStateId);
        subrequest.setSyn_Client_Id(this.syncClientId);
        subrequest.setSyn_Username(this.syncUsername);
        // Each name is added to the subrequest's own list one by one; an empty collection sends no
        // names.
        for (String about : this.datasourceNames) {
            subrequest.getSyn_Datasource_Names().add(about);
        }

        return new Type_Subrequest_Ssc[]{subrequest};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {

        Type_Subresponse_Upload_Protocol_Link subresponse = findResponse(Type_Subresponse_Upload_Protocol_Link.class, responses);
        if (subresponse != null) {
            // The error and the entries are both taken as given, so either may be null, and a
            // reply that carries an error still counts as processed.
            this.error = subresponse.getError();
            this.protocolEntries = subresponse.getPROTOCOL_ENTRIES();
        } else {
            // expected upload protocol link section has not been given back
            throw ThrowableUtil.wrap("no upload protocol link response contained in SOE response", null);
        }

    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.UploadProtocolLink;
    }

    /**
     * Null until a reply is processed, and still null afterwards when the server reported no
     * error.
     */
    public Type_Error getError5() {
        return this.error;
    }

    /**
     * Null until a reply is processed; it may also stay null when the reply carries an error
     * instead of entries.
     */
    public Collection<Type_Upload_Protocol_Entry> onSuccess() {
        return this.protocolEntries;
    }
}
