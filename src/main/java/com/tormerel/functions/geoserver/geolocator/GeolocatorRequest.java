/*
 * Builds a locator URL request. The caller's name/value parameters are added first, then the
 * locale, the output format and a request for all output fields. The request is sent over the
 * locator connector in external medium mode.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;

import java.util.List;

public class GeolocatorRequest extends AbstractUrlRequest
{
    private static final String LOCALE_CODE = "localeCode";
    private static final String FORMAT = "f";
    private static final String FORMAT_JSON = "json";
    private static final String FORMAT_PJSON = "pjson";
    private static final String OUT_FIELDS = "outFields";
    private static final String ALL_FIELDS = "*";

    public GeolocatorRequest(String url, List<NvParameter> nvParams) {
        super(url, AUrlResponse.RESPONSE_TYPE.LOCATOR);
        addParameters(nvParams);
        addLocale();
        addFormat();
        addOutFields();
    }

    private void addParameters(List<NvParameter> nvParams) {
        for (NvParameter nvParameter : nvParams) {
            addParameter(nvParameter.getName(), nvParameter.getValue());
        }
    }

    private void addFormat()
    {
        // Debug builds ask for pretty-printed JSON (pjson) and other builds for compact JSON;
        // GeolocatorResponse reads both as JSON.
        addParameter(FORMAT, BuildInfo.isDebugBuild() ? FORMAT_PJSON : FORMAT_JSON);
    }

    private void addLocale() {
        // The resolver's default language wins, and its fallback is used only when there is no
        // default. With neither, the localeCode parameter is left out. The language is sent as its
        // ISO three-letter bibliographic code.
        ELanguage language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getDefaultLanguage();
        if(language == null){
        	language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getFallbackLanguage();
        }

        if (language != null) {
        	addParameter(LOCALE_CODE, language.getIso3LettersBibliographic());
        }
    }
    
    private void addOutFields()
    {
        // The star asks the locator to return every output field with each candidate.
        addParameter(OUT_FIELDS, ALL_FIELDS);
    }

    @Override
    public ConnectionConfig getConnectionConfig() {
        return ConnectionConfig.of(ConnectorType.CONNECTOR_LOCATOR, ConnectionMode.EXTERNAL_MEDIUM);
    }

}
