/*
 * Singleton that checks a host's data share by writing a uniquely named handshake file into it and
 * asking the GIS service to validate that file. getShare reads the host's configured shares and
 * accepts exactly one. Once a handshake has succeeded, it returns that share from a per-host
 * cache. Otherwise it writes the file, runs a ShareValidationRequest and caches the share on
 * success. Failures are logged with a hint and added as messages to the caller's TimedAction
 * scope.
 */
package com.tormerel.functions.impl.share;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.ShareFileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.map.requests.ShareValidationRequest;
import com.tormerel.util.StringUtil;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public enum DataShareHandshake {
    INSTANCE;

    private static final Logger LOG = Logs.UTIL;

    /**
     * Folder name required by the naming convention for data share cleanup tasks.
     */
    public static final String SHARE_NAME = "WebOfficeDataShare";
    /**
     * Maps each host to the share whose handshake last succeeded; it is a concurrent map because
     * the enum instance is shared by all callers.
     */
    private final Map<RestHost, DataShare> handshakes = new ConcurrentHashMap<>(1);

    private static final String HANDSHAKE_PREFIX = ".share_handshake_";
    private static final String VALIDATION_HINT = "Please check if Data Share is well configured (Accounts, Access Permissions, etc.). For further information see weboffice manual.";

    public DataShare getShare(PingableRestService service, TimedAction scope) {
        if (service == null) {
            return null;
        }
        RestHost host = service.getSourceInfo().requireHost();
        Collection<DataShare> shares = host.getDataShares();
        // The isNotEmpty check is implied by size() > 1. With several shares the call returns null
        // and leaves the cache untouched.
        if (CollectionUtils.isNotEmpty(shares) && shares.size() > 1) {
            String msg = "Only one Data Share per Host is allowed. Please update the Share Configuration for the Application.";
            ThrowableUtil.logWarn(LOG, msg, null);
            logMessage(msg, scope);
            return null;
        }
        if (CollectionUtils.isEmpty(shares)) {
            // Dropping the cached share means a share configured again later goes through a new
            // handshake.
            handshakes.remove(host);
            String msg = String.format("No valid Data Share configured for Host: %s :: For using Plot/ePaper/Upload Features it is highly recommended to configure a proper Share for Data Exchange, otherwise Performance Problems and/or Errors might occur.", host);
            ThrowableUtil.logWarn(LOG, msg, null);
            return null;
        }

        DataShare share = shares.iterator().next();

        // reuse a share whose handshake already succeeded
        DataShare cachedShare = handshakes.get(host);
        // The comparison uses equals, so if the host's configured share changes to an unequal one,
        // a new handshake runs.
        if (cachedShare != null && cachedShare.equals(share)) {
            logMessage("successful handshake for share (cached):" + share.getIdentifier(), scope);
            return cachedShare;
        }
        // warn if the share path violates the cleanup naming convention
        if(DataShareHandshake.isOutsideShare(share.getSharePath())) {
            String msg = String.format("Data Share Path Configuration for GIS Server '%s' violates the Naming Convention for Data Share Cleanup Tasks: '...%s'.", share.getSharePath(), SHARE_NAME);
            String logMsg = String.format("%s %s", msg, "Please update the Data Share Configuration (e.g. C:\\arcgisserver\\directories\\WebOfficeDataShare). Otherwise no Cleanup Task will performed for the Data Share, which might decrease the overall Performance of the System.");
            ThrowableUtil.logWarn(LOG, logMsg, null);
            logMessage(msg, scope);
        }
        // write a handshake file into the share
        String handshakeFileName = createHandshakeFile(share, scope);
        if (handshakeFileName == null) {
            return null;
        }

        try {
            // The file was written under the cleanup path, while the service validates the same
            // name resolved against the share path.
            ShareValidationRequest request = new ShareValidationRequest(service, share.getSharePath().resolve(handshakeFileName));
            request.execute();
            if (!request.isValid()) {
                throw ThrowableUtil.create(String.format("validation of the handshake for share: %s failed", share.getIdentifier()));
            }
            logMessage(String.format("handshake for share: %s successfully validated", share.getIdentifier()), scope);
            // The share is cached before the cleanup step, so a failure while deleting files still
            // leaves the share cached and returned.
            handshakes.put(host, share);

            // delete all other Handshake Files
            ShareFileUtil.deleteFilesMatching(share.getCleanupPath(), "\\" + HANDSHAKE_PREFIX + ".*\\.txt");
        }
        catch (Exception nfe) {
            // An Exception here selects the GIS Server overload of reportHandshakeFailure.
            reportHandshakeFailure(share, nfe, scope);
        }
        // On success this is the share. After a failure it is whatever the cache holds for the
        // host, which is null unless an earlier share was stored.
        return handshakes.get(host);
    }

    private String createHandshakeFile(DataShare share, TimedAction scope) {
        try {
            String handshakeFileName = writeHandshake(share);
            if (!StringUtils.isBlank(handshakeFileName)) {
                return handshakeFileName;
            } else {
                // A null cause resolves to the more specific IOException overload, so both
                // failures in this method are reported as Application Server failures.
                reportHandshakeFailure(share, null, scope);
                return null;
            }
        } catch (IOException ioe) {
            reportHandshakeFailure(share, ioe, scope);
            return null;
        }
    }

    private void reportHandshakeFailure(DataShare share, IOException ioe, TimedAction scope) {
        String message = String.format("Application Server handshake failed for share: %s", share.getIdentifier());
        logMessage(message, scope);
        ThrowableUtil.logWarn(LOG, message + " - " + VALIDATION_HINT, ioe);
    }

    private void reportHandshakeFailure(DataShare share, Exception ioe, TimedAction scope) {
        String message = String.format("GIS Server handshake failed for share: %s", share.getIdentifier());
        logMessage(message, scope);
        ThrowableUtil.logWarn(LOG, message + " - " + VALIDATION_HINT, ioe);
    }

    private void logMessage(String that, TimedAction scope) {
        // Blank messages are dropped; others are prefixed with the simple class name, e.g.
        // "DataShareHandshake: ...".
        if (StringUtils.isNotBlank(that)) {
            scope.addMessage(String.format("%s: %s", this.getClass().getSimpleName(), that));
        }
    }

    /**
     * Writes a handshake-file to the specified data share
     * @return the name of the generated file, or null if it was not created
     * @throws IOException if the file could not be written
     */
    private static String writeHandshake(DataShare share) throws IOException {
        String handshakeFileName = newHandshakeName();
        return ShareFileUtil.createOrOverwriteFile(share.getCleanupPath(), handshakeFileName) != null ? handshakeFileName : null;
    }

    private static String newHandshakeName() {
        // Each name is the prefix, a generated UID and .txt, which is the form the cleanup pattern
        // in getShare matches.
        return HANDSHAKE_PREFIX + StringUtil.createUID() + ".txt";
    }

    public static boolean isOutsideShare(Path path) {
        if(path == null) {
            return true;
        }
        // Pattern.matches needs the whole path to match: non-space characters, a slash or
        // backslash, the share name as a whole word, then an optional trailing separator. For
        // example, /data/WebOfficeDataShare matches and returns false, while /data/share returns
        // true.
        return !Pattern.matches(String.format("\\S+([/]|[\\\\])\\b%s\\b([/]|[\\\\])?", SHARE_NAME), path.toString());
    }

}
