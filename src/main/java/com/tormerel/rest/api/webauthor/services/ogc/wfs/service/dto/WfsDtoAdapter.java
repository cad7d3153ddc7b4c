/*
 * Converts a parsed WFS capabilities document into a WfsDto. fromService copies the version and
 * the two lists of operation names. It then resolves the schema once through DescribeResponseCache
 * and builds one WfsFeatureTypeDto per feature type, each with its namespace and fields.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.capabilities.FeatureTypeOperation;
import com.tormerel.functions.geoserver.wfs.capabilities.Operation;
import com.tormerel.functions.geoserver.wfs.capabilities.OperationName;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.describe2.DescribeResponseCache;
import com.tormerel.functions.geoserver.wfs.request.describe2.SchemaTypeResolver;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Adapter class for building a {@linkplain WfsDto} from another representation.
 * 
 */
public final class WfsDtoAdapter {

    private WfsDtoAdapter() {
    }

    /**
     * Steps run in order on a fresh DTO, and feature types are added last because that step needs
     * the schema resolver.
     */
    public static WfsDto fromService(WfsCapabilitiesParser<? extends WFSConfigElement> wfsParser) {
        WfsDto wfsDto = new WfsDto();
        wfsDto.setVersion(wfsParser.getVersion().toString());
        wfsDto.setOperations(operationNames(wfsParser.getOperations()));
        wfsDto.setFeatureTypeOperations(featureTypeOperationNames(wfsParser.getFeatureTypeOperations()));
        addFeatureTypes(wfsParser, wfsDto);
        return wfsDto;
    }

    private static void addFeatureTypes(WfsCapabilitiesParser<? extends WFSConfigElement> wfsParser, WfsDto wfsDto) {
        // Fetched once and shared by every feature type, so the describe response is resolved a
        // single time per service.
        SchemaTypeResolver schemaResolver = DescribeResponseCache.getXsdResponse(wfsParser);
        wfsParser.getFeatureTypes()
                .stream()
                .forEach(featureType -> wfsDto.addFeatureType(WfsFeatureTypeDtoAdapter.fromFeatureType(schemaResolver, featureType)));
    }

    /**
     * Operations without a name are dropped before mapping, so the result can be shorter than the
     * input. For example, three operations with one unnamed give two names.
     */
    private static List<String> operationNames(List<? extends Operation> operations) {
        return operations.stream()
                .filter(operation -> operation.getName() != null)
                .map(Operation::getName)
                .map(OperationName::value)
                .collect(Collectors.toList());
    }

    /**
     * Keeps input order and size, mapping each entry to its value string.
     */
    private static List<String> featureTypeOperationNames(List<FeatureTypeOperation> operations) {
        return operations.stream()
                .map(FeatureTypeOperation::value)
                .collect(Collectors.toList());
    }

}
