/*
 * Fetches a metadata record from the project's METAINFO CSW catalog over SOAP 1.2, turns it into
 * an HTML file with XSLT, and returns a URL to that file together with the short info and target
 * echoed from the request. One ISO TC211 output schema both builds the catalog request and
 * supplies the stylesheet. Any failure in fetching, transforming or storing is logged and wrapped
 * with CATALOG_REQUEST_FAILED, and the response then carries no METAINFO_BY_ID.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.Export_Document;
import com.tormerel.comm.beans.wocomm_cs.GET_METAINFO_BY_ID_Client;
import com.tormerel.comm.beans.wocomm_cs.METAINFO_BY_ID_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.output.persisted.PersistedResource;
import com.tormerel.core.util.soap.v12.Soap12Response;
import com.tormerel.core.util.xml.XmlUtil;
import com.tormerel.functions.geoserver.csw.CSWResponseType;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.functions.geoserver.csw.IsoTc211OutputSchema;
import com.tormerel.functions.geoserver.csw.MetainfoByIdRequest;
import com.tormerel.functions.geoserver.csw.OutputSchema;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class MetaInfoByIdController extends AbstractRequestHandler {

    /**
     * A single static instance is shared by every request, both to build the CSW request and to
     * supply the stylesheet for GetRecordById responses.
     */
    private static final OutputSchema cswRequestBuilder = new IsoTc211OutputSchema();

    public void fillMetaInfoById(final GET_METAINFO_BY_ID_Client clientRequest, final RES_Client clientResponse) {

        final Project project = GroupProjectSession.requireGroupProject().getProject();

        /* build the request with the METAINFO catalog of the current project */
        final MetainfoByIdRequest metainfoRequest = new MetainfoByIdRequest(clientRequest,
                project.getCatalog(CatalogOperation.METAINFO), cswRequestBuilder);
        // The request is built outside the try, so a failure while building it is not caught or
        // logged here.
        try {
            /* execute the request and get the SOAP result */
            final Soap12Response soapResponse = (Soap12Response) InjectorHolder.getInjector()
                    .getInstance(UrlCommunicator.class)
                    .execute(metainfoRequest, AUrlResponse.RESPONSE_TYPE.SOAP_1_2);
            // The cast is expected to hold because the call asks for a SOAP_1_2 response type.
            final Element metainfoDocument = soapResponse.getContent();

            /* create an xslt transformed HTML document */
            final PersistedResource resource = OutputManager.createOutputFile(
                    XmlUtil.transform(cswRequestBuilder.getXsl(CSWResponseType.GET_RECORD_BY_ID), metainfoDocument),
                    "metainfo", ".html");

            /* completed response */
            clientResponse.setMETAINFO_BY_ID(buildMetaInfo(clientRequest, resource));
        } catch (final Exception ex) {
            // The level check avoids formatting the message when WARN is disabled; the log line
            // names the failed request.
            if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                Logs.CONTROLLER.warn(String.format("FAILED :: get the metadata info from the CSW catalog %s",
                        metainfoRequest.toString()));
            }
            // The wrapped exception is only logged, not thrown, so the caller returns normally
            // with no METAINFO_BY_ID set.
            ThrowableUtil.wrapWithCode("failed to get the catalog response", ex,
                    CLIENT_ERROR_CODE.CATALOG_REQUEST_FAILED).log();
        }
    }

    private static METAINFO_BY_ID_Client buildMetaInfo(final GET_METAINFO_BY_ID_Client clientRequest,
            final PersistedResource resource) {
        final METAINFO_BY_ID_Client metaInfo = new METAINFO_BY_ID_Client();
        metaInfo.setEXPORT_DOCUMENT(buildExportDocument(resource));
        metaInfo.setMetadata_Shortinfo(clientRequest.getMetadata_Shortinfo());
        metaInfo.setMetadata_Target(clientRequest.getMetadata_Target());
        return metaInfo;
    }

    private static Export_Document buildExportDocument(final PersistedResource persistedResource) {
        final Export_Document exportDocument = new Export_Document();
        // The client receives only this URL to the persisted HTML file, never the metadata content
        // itself.
        exportDocument.setUrl(OutputResourceUrl.getUrl(persistedResource));
        return exportDocument;
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        this.fillMetaInfoById((GET_METAINFO_BY_ID_Client) request, response);
    }

}
