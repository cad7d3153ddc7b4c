package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Caches the basic REST description of ArcGIS image services (title and whether the service is
 * served from a tile cache), read once per service URL from {@code <service url>?f=json}.
 */
public enum ServiceInfoRegistry {

    INSTANCE;

    /**
     * The part of the service description the image service descriptors need.
     */
    public static final class Info {
        private final String title;
        private final boolean tiled;

        public Info(final String title, final boolean tiled) {
            this.title = title;
            this.tiled = tiled;
        }

        /**
         * The service name as reported by the server.
         */
        public String getTitle() {
            return title;
        }

        /**
         * True when the service has a single fused map cache (tiles can be fetched directly).
         */
        public boolean isTiled() {
            return tiled;
        }

        @Override
        public String toString() {
            return "Info[title=" + title + ", tiled=" + tiled + "]";
        }
    }

    private final Map<String, Info> infos = new ConcurrentHashMap<>();

    /**
     * The description of the image service, fetched on first use.
     */
    public Info getInfo(final AbstractRestImageService service) {
        final String url = service.getServiceConfig().getServer();
        return infos.computeIfAbsent(url, ServiceInfoRegistry::fetch);
    }

    /**
     * Drops the cached description so the next call reads it again.
     */
    public void invalidate(final AbstractRestImageService service) {
        infos.remove(service.getServiceConfig().getServer());
    }

    public void clear() {
        infos.clear();
    }

    static Info fetch(final String serviceUrl) {
        final AbstractUrlRequest request = new AbstractUrlRequest(serviceUrl, AUrlResponse.RESPONSE_TYPE.JSON) {
            @Override
            public ConnectionConfig getConnectionConfig() {
                return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, ConnectionMode.INTERNAL_MEDIUM);
            }
        };
        request.addParameter("f", "json");
        final AUrlResponse response = request.execute();
        if (response.containsError() || !(response instanceof JsonUrlResponse)) {
            throw ThrowableUtil.wrap("the image service description could not be read from " + serviceUrl + " (" + response + ")", (Throwable) null);
        }
        final String body = new String(((JsonUrlResponse) response).getContent().getBytes(), Charset.forName(CharsetType.UTF_8.getCharsetName()));
        final Info info = parse(serviceUrl, body);
        Logs.GEOSERVER.debug("read image service description of " + serviceUrl + ": " + info);
        return info;
    }

    /**
     * Reads name (falling back to the last path segment of the URL) and singleFusedMapCache from
     * the JSON service description; an error object in the body fails.
     */
    static Info parse(final String serviceUrl, final String body) {
        final JSONObject json = new JSONObject(body);
        if (json.has("error")) {
            final JSONObject error = json.optJSONObject("error");
            throw ThrowableUtil.wrap("the image service " + serviceUrl + " answered with an error: "
                    + (error != null ? error.optString("message", error.toString()) : json.get("error")), (Throwable) null);
        }
        String title = json.optString("name", null);
        if (title == null || title.isEmpty()) {
            title = lastSegment(serviceUrl);
        }
        return new Info(title, json.optBoolean("singleFusedMapCache", false));
    }

    private static String lastSegment(final String serviceUrl) {
        String path = serviceUrl;
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // ".../services/Folder/Name/ImageServer" names the service by the segment before the type.
        final String[] parts = path.split("/");
        if (parts.length >= 2 && parts[parts.length - 1].endsWith("Server")) {
            return parts[parts.length - 2];
        }
        return parts.length > 0 ? parts[parts.length - 1] : serviceUrl;
    }
}
