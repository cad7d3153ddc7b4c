/*
 * Builds a DescribeFeatureType request for a list of feature types. During construction, each type
 * name is passed to the subclass hook onTypeName and joined into a comma-separated string. For GET
 * requests, that string becomes the TYPENAME parameter only if its length is in range and it has
 * no unicode characters. For other methods the body is the config element given to the
 * constructor, unchanged, so type names reach the server only through what subclasses do in
 * onTypeName.
 */
package com.tormerel.functions.geoserver.wfs.request.describe2;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.AbstractWfsRequest;
import com.tormerel.functions.geoserver.wfs.request.WfsParameter;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.xml.namespace.QName;

public abstract class DescribeFeatureTypeRequest<T extends WFSConfigElement> extends AbstractWfsRequest {

    /**
     * Exclusive upper bound: a joined string of 2000 characters or more is dropped.
     */
    private static final int MAX_TYPE_NAMES_LENGTH = 2000;

    protected final T config;

    private final Map<IParameterDescription<?>, String> parameters;
    private final List<? extends WfsFeatureType<?, ?>> featureTypes;

    public DescribeFeatureTypeRequest(WfsCapabilitiesParser<?> service, List<? extends WfsFeatureType<?, ?>> featureTypes, T config,
                                      RequestMethod requestMethod, Url_Encoding_List encoding) {
        super(service, WfsOperationType.DESCRIBE_FEATURE_TYPE, requestMethod, encoding);
        this.featureTypes = ListCopier.copy(featureTypes);
        this.config = config;

        // The map must exist before collectTypeNames runs, because appendTypeNames writes into it.
        parameters = new HashMap<>();

        // Called from this constructor, so onTypeName runs before the subclass's own field
        // initializers and constructor body. An override cannot rely on subclass fields being set
        // yet.
        collectTypeNames();
    }

    protected abstract void onTypeName(QName typeName);

    protected List<? extends WfsFeatureType<?, ?>> getFeatureTypes() {
        return ListCopier.copy(featureTypes);
    }

    @Override
    public ConnectionConfig getConnectionConfig() {
        return ConnectionConfig.of(ConnectorType.CONNECTOR_WFS, ConnectionMode.EXTERNAL_LONG);
    }

    protected void collectTypeNames() {
        StringJoiner sj = new StringJoiner(",");

        for (WfsFeatureType<?, ?> featureType : getFeatureTypes()) {
            QName typeName = featureType.getTypeName();
            onTypeName(typeName);
            // Example: types ns:roads and ns:rivers produce "ns:roads,ns:rivers", in list order.
            sj.add(QNameUtil.toQualifiedName(typeName));
        }

        appendTypeNames(sj);
    }

    protected void appendTypeNames(StringJoiner sj) {
        // isGetRequest relies on getRequestMethod, which may fall back to the method declared in
        // the capabilities.
        if (!isGetRequest()) {
            return; // TYPE_NAMES is only need for GET request
        }

        String typeNames = sj.toString();
        // An empty list joins to "", which is invalid, so the request has no TYPENAME parameter at
        // all. The same holds for a string that is too long.
        if (isValidTypeNames(typeNames)) {
            // type names containing unicode characters are not added as parameter
            if (TextUtil.containsUnicodeCharacters(typeNames)) {
                return;
            }

            parameters.put(WfsParameter.TYPENAME, typeNames);
        }
    }

    protected static boolean isValidTypeNames(String typeNames) {
        // Accepts lengths 1 to 1999, for example 17 for "ns:roads,ns:rivers".
        return typeNames.length() > 0 && typeNames.length() < MAX_TYPE_NAMES_LENGTH;
    }

    protected boolean isGetRequest() {
        return getRequestMethod() == RequestMethod.GET;
    }

    @Override
    protected Map<IParameterDescription<?>, String> getParameters() {
        return parameters;
    }

    @Override
    protected Object getRequestObject() {
        return getConfigElement();
    }

    protected WFSConfigElement getConfigElement() {
        return config;
    }
}
