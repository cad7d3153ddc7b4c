package com.tormerel.functions.geoserver.agsrest.admin.directory;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.admin.AdminDirectoryRequest;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.instances.ImageLimits;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Raises the image limits (maxImageWidth, maxImageHeight) of the output map service of a
 * geoprocessing service through the administrator directory of its server: the service
 * description is read ("services/Folder/Name.MapServer") and posted back changed to its "edit"
 * operation.
 */
public class AdminServiceEditOperation {

    private static final Pattern MAP_SERVICE_PATH = Pattern.compile("(?i)/rest/services/(.+?)/MapServer");
    private static final String PROPERTIES = "properties";
    private static final String MAX_IMAGE_WIDTH = "maxImageWidth";
    private static final String MAX_IMAGE_HEIGHT = "maxImageHeight";

    private final RestHost host;
    private final String resource;
    private final ImageLimits limits;

    /**
     * @param service a service of the server whose administrator directory is used
     * @param gpRestService the output map service of the geoprocessing service
     * @param limits the image limits the output map service must allow at least
     */
    public AdminServiceEditOperation(final PingableRestService service, final GpRestService gpRestService, final ImageLimits limits) {
        this.host = service.requireHost();
        this.resource = "services/" + serviceName(gpRestService, limits) + ".MapServer";
        this.limits = limits;
    }

    /**
     * The service path (folder and name) of the output map service: the limits' name if given,
     * else the path of its URL before "/MapServer".
     */
    private static String serviceName(final GpRestService gpRestService, final ImageLimits limits) {
        if (StringUtils.isNotBlank(limits.getName())) {
            return limits.getName();
        }
        final String url = gpRestService.getServerConfig().getServer();
        final Matcher matcher = MAP_SERVICE_PATH.matcher(StringUtils.defaultString(url));
        if (!matcher.find()) {
            throw ThrowableUtil.create(String.format("the URL of the GP output map service '%s' holds no map service path", url));
        }
        return matcher.group(1);
    }

    /**
     * True if the service allows a smaller image than a limit asks for (or sets no such limit).
     */
    public boolean isRequired() {
        final JSONObject properties = readService().optJSONObject(PROPERTIES);
        return isBelow(properties, MAX_IMAGE_WIDTH, limits.getMaxImageWidth())
                || isBelow(properties, MAX_IMAGE_HEIGHT, limits.getMaxImageHeight());
    }

    /**
     * Writes the limits that are set into the service's properties and posts the service to its
     * edit operation; the server restarts the service with them.
     */
    public void execute() {
        final JSONObject service = readService();
        JSONObject properties = service.optJSONObject(PROPERTIES);
        if (properties == null) {
            properties = new JSONObject();
            service.put(PROPERTIES, properties);
        }
        if (limits.getMaxImageWidth() != null) {
            properties.put(MAX_IMAGE_WIDTH, String.valueOf(limits.getMaxImageWidth()));
        }
        if (limits.getMaxImageHeight() != null) {
            properties.put(MAX_IMAGE_HEIGHT, String.valueOf(limits.getMaxImageHeight()));
        }
        new AdminDirectoryRequest(host, resource + "/edit").post(Collections.singletonMap("service", service.toString()));
    }

    private JSONObject readService() {
        return new AdminDirectoryRequest(host, resource).get();
    }

    private static boolean isBelow(final JSONObject properties, final String key, final Integer limit) {
        if (limit == null) {
            return false;
        }
        final String current = properties != null ? properties.optString(key, null) : null;
        return StringUtils.isBlank(current) || Integer.parseInt(current.trim()) < limit;
    }
}
