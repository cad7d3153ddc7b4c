/*
 * Answers a request for WFS metadata by looking up the WFS service with credentials built from the
 * request's user and password. For each advertised feature type name it fetches a describe
 * response, saves it as an XSD file and adds the file path to the result. The service lookup is
 * repeated once when the first answer lists no feature types. A failure for a single feature type
 * is logged and that type is skipped, while any other failure is wrapped and rethrown. All
 * progress messages go to one TimedAction opened per request.
 */
package com.tormerel.functions.controller.services;

import com.google.inject.Key;
import com.tormerel.comm.beans.wocomm_cs.GET_WFS_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.WFS_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.WFS_SCHEMA_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.xml.QualifiedName;
import com.tormerel.functions.controller.action.AuthorizedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wfs.WfsServiceByName;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeResponseCache;
import com.tormerel.util.StringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class WfsMetadataHandler extends AuthorizedAction {

    public void handleGetWfsMetadata(GET_WFS_METADATA_Client request, RES_Client result) {
        // Credentials are built before the try block, so a failure here is not wrapped with the
        // "Metadata processing failed" prefix.
        WfsServiceByName wfsServiceByName = new WfsServiceByName(request.getUrl(), CredentialsFactory.create(request.getUser(), Passwords.of(request.getPassword())));
        try (TimedAction logger = new TimedAction("Fetching WFS metadata from " + request.getUrl(), Logs.UTIL)) {
            result.setWFS_METADATA(buildMetadata(findWfsService(wfsServiceByName, logger), logger));
            // Runs only after the metadata was set without an exception.
            clearUserMessage();
            logger.addMessage("=== Metadata processing finished.");
        } catch (Exception ex) {
            // Also catches the UncheckedException thrown by findWfsService when the service
            // reports an error.
            throw ThrowableUtil.wrap("Metadata processing failed :: ", ex);
        }
    }

    private static WFS_METADATA_Client buildMetadata(WfsCapabilitiesParser<?> wfsService, TimedAction logger) {
        WFS_METADATA_Client metadata = new WFS_METADATA_Client();
        for (QualifiedName each : wfsService.getFeatureTypeNames()) {
            // A null schema is skipped, so WFS_SCHEMAS holds only successfully saved files, in the
            // order of getFeatureTypeNames.
            Optional.ofNullable(fetchSchema(wfsService, each, logger)).ifPresent(wfsSchema -> metadata.getWFS_SCHEMAS().add(wfsSchema));
        }
        return metadata;
    }

    private static WFS_SCHEMA_Client fetchSchema(WfsCapabilitiesParser<?> wfsService, QualifiedName name, TimedAction logger) {
        try {
            String schemaPath = null;
            // The describe request covers every feature type kept by filterFeatureTypes, not only
            // the one named, and uses UTF-8 encoding.
            DomResponse schemaDescription = DescribeResponseCache.getDomResponse(wfsService, filterFeatureTypes(wfsService, name), Url_Encoding_List.UTF___8);
            if (!wfsService.isErrorResponse(schemaDescription)) {
                logger.addMessage("=== Fetching the feature type description...");
                schemaPath = saveSchemaFile(name, schemaDescription, logger);
            }
            // Null here means either the service answered with an error response or saveSchemaFile
            // returned null.
            if (schemaPath == null) {
                logger.addMessage(String.format("=== Feature type description schema not available for WFS service: %s ", wfsService.getIdentifier()));
                return null;
            } else {
                WFS_SCHEMA_Client wfsSchema = new WFS_SCHEMA_Client();
                wfsSchema.setFile(schemaPath);
                return wfsSchema;
            }
        } catch (Exception e) {
            // Any exception ends in a log entry and a null return, so buildMetadata moves on to
            // the next feature type instead of aborting.
            ThrowableUtil.logError(Logs.GEOSERVER, "Error :: ", e);
            return null;
        }
    }

    private static List<WfsFeatureType<?, ?>> filterFeatureTypes(WfsCapabilitiesParser<?> wfsService, QualifiedName name) {
        List<WfsFeatureType<?, ?>> all = new ArrayList<>();
        for (WfsFeatureType<?, ?> candidate : wfsService.getFeatureTypes()) {
            // Keeps a candidate when matchesNamespace(name) holds or when it has no namespace at
            // all. For example, with types in namespace A, in namespace B and with none, a name in
            // A keeps the A and the namespace-free types.
            if (candidate.matchesNamespace(name) || !candidate.hasNamespace())
                all.add(candidate);
        }
        return all;
    }

    private static WfsCapabilitiesParser<?> findWfsService(WfsServiceByName wfsService, TimedAction logger) {
        // The injector returns the WfsService bound with the ConfigBinding annotation. The cast
        // assumes its lookup result is a WfsCapabilitiesParser.
        WfsCapabilitiesParser<?> response = (WfsCapabilitiesParser<?>) InjectorHolder.getInjector().getInstance(Key.get(WfsService.class, ConfigBinding.class)).lookup(wfsService);
        UncheckedException notAvailable = response.getError();
        if (notAvailable != null) {
            logger.addMessage("=== WFS service not available :: " + notAvailable.getMessage());
            throw notAvailable;
        }
        // no feature types yet: ask once more
        if (CollectionUtils.isEmpty(response.getFeatureTypeNames())) {
            // The second answer is used even if it still lists no feature types, in which case
            // buildMetadata returns metadata with no schemas.
            response = (WfsCapabilitiesParser<?>) InjectorHolder.getInjector().getInstance(Key.get(WfsService.class, ConfigBinding.class)).lookup(wfsService);
            notAvailable = response.getError();
            if (notAvailable != null) {
                logger.addMessage("=== WFS service not available :: " + notAvailable.getMessage());
                throw notAvailable;
            }
        }
        logger.addMessage("=== WFS service found.");
        return response;
    }

    private static String saveSchemaFile(QualifiedName name, DomResponse domResponse, TimedAction logger) {
        if (name == null || domResponse == null)
            return null;
        // The unique ID prefix keeps files from separate calls apart even though each name ends in
        // "schema.xsd".
        String fileName = createSchemaFileName();
        // The resolved target namespace is passed as the first argument of createResponse, and the
        // path of the written file is returned.
        String schemaPath = OutputManager.createResponse(resolveNamespace(domResponse).toString(), fileName, domResponse).getFile().toPath().toString();
        logger.addMessage("=== Feature typ description saved to: " + schemaPath);
        return schemaPath;
    }

    private static String createSchemaFileName() {
        return String.format("%s-%s", StringUtil.createUID(), "schema.xsd");
    }

    // The target namespace of the described schema, with a fixed fallback if it can not be parsed
    private static URI resolveNamespace(DomResponse describeResponse) {
        URI parsed = UrlUtil.toUri(describeResponse.getTargetNamespace());
        if (parsed == null)
            return UrlUtil.toUri("http://localhost/targetns/");
        return parsed;
    }

    @Override
    public void process(Request request, RES_Client result) {
        // The cast throws ClassCastException if this action receives any other request type.
        handleGetWfsMetadata((GET_WFS_METADATA_Client) request, result);
    }

}
