/*
 * Describes one service endpoint as exposed through the clientjs REST API. Implementers must
 * supply its name, its relative, absolute and per-language URLs, its location type, its service
 * type and its category. The remaining methods have defaults: no sub-domains, no layer id,
 * parameter or native id, no image format, no transformation capability, no tile matrix set or
 * mode, an unlimited scale range and empty custom layer parameters.
 */
package com.tormerel.rest.api.clientjs.endpoint;

import com.tormerel.comm.beans.wocomm_cs.CustomLayerParameters;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceLocationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public interface IServiceEndpoint {
    String getServiceName();

    String getUrlRelative();

    String getUrl();

    String getUrlLocalized(ELanguage language);

    ERestServiceLocationTypeDto getServiceLocationType();

    ERestServiceTypeDto getServiceType();

    ERestServiceCategoryDto getServiceCategory();

    default List<String> getSubDomains() {
        return Collections.emptyList();
    }

    default Optional<String> getServiceLayerId() {
        return Optional.empty();
    }

    default Optional<String> getServiceLayerParam() {
        return Optional.empty();
    }

    default Optional<String> getServiceLayerIdNative() {
        return Optional.empty();
    }

    default Optional<EImageFormat> getImageFormatNative() {
        return Optional.empty();
    }

    default ScaleRange<Double> getServiceLayerScaleRange() {
        return ScaleRange.NO_LIMIT;
    }

    default Optional<Boolean> getTransformationsCapabilities() {
        return Optional.empty();
    }

    default Optional<String> getTileMatrixSetId() {
        return Optional.empty();
    }

    default Optional<String> getServiceMode() {
        return Optional.empty();
    }

    /**
     * The default builds a new CustomLayerParameters on every call, so a caller changing it does
     * not affect later calls.
     */
    default CustomLayerParameters getCustomLayerParameters(){
        return new CustomLayerParameters();
    }
}
