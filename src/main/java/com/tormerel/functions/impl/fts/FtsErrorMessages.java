/*
 * Turns failures in talking to the Solr full-text-search server into readable messages. messageFor
 * looks up the configured web admin URL and calls explain in the technical language. explain
 * gathers the throwable's own message and a message from one or two levels of cause, then hands
 * them to translateError. translateError tests this text against case-insensitive patterns in a
 * fixed order, uses the first match to pick a localized server message key, and otherwise falls
 * back to a generic checklist naming the URL with the throwable appended. All members are static
 * and the class cannot be instantiated.
 */
package com.tormerel.functions.impl.fts;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrUrlType;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient;

public class FtsErrorMessages {

    /**
     * Each pattern starts with (?i) and is used with find(), so it matches anywhere in the text
     * regardless of case.
     */
    private static final Pattern BAD_CREDENTIALS_PATTERN = Pattern.compile("(?i)Bad credentials|Error 401|ERROR: 401");
    private static final Pattern FORBIDDEN_PATTERN = Pattern.compile("(?i)Error 403|HTTP ERROR: 403");
    private static final Pattern NOT_FOUND_PATTERN = Pattern.compile("(?i)not found \\(404\\)|Error 404|ERROR: 404");
    private static final Pattern SERVER_ERROR_PATTERN = Pattern.compile("(?i)returned non ok status:500|HTTP Status 500|Error 500|ERROR: 500");
    private static final Pattern IO_EXCEPTION_PATTERN = Pattern.compile("(?i)IOException occured when talking to server");
    private static final Pattern CERT_MISMATCH_PATTERN = Pattern.compile("(?i)does not match the certificate subject provided by the peer");
    private static final Pattern SSL_PLAINTEXT_PATTERN = Pattern.compile("(?i)Unrecognized SSL message, plaintext connection?");
    private static final Pattern INVALID_HTTP_RESPONSE_PATTERN = Pattern.compile("(?i)The server failed to respond with a valid HTTP response");
    private static final Pattern INVALID_HOST_PATTERN = Pattern.compile("(?i)URI does not specify a valid host name");
    private static final Pattern PKIX_PATH_PATTERN = Pattern.compile("(?i)unable to find valid certification path to requested target");
    private static final Pattern REFUSED_CONNECTION_PATTERN = Pattern.compile("(?i)Server refused connection");

    /**
     * Anchored to the start, these tell which scheme the configured URL uses; a URL with neither
     * prefix counts as having no scheme.
     */
    private static final Pattern HTTP_URL_PATTERN = Pattern.compile("(?i)^http://");
    private static final Pattern HTTPS_URL_PATTERN = Pattern.compile("(?i)^https://");

    private FtsErrorMessages() {
	    // private constructor
    }

    /**
     * Returns a localized message to present when the FTS subIndex manager could not be initialized.
     * 
     * @return a localized message to present when the FTS subIndex manager could not be initialized
     */
    public static String subindexNotInitializedMessage(ELanguage lang) {
        return LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_SUBINDEX_MANAGER_NOT_INITIALIZABLE");
    }

    public static String messageFor(Throwable t) {
        // The URL is looked up through the injector on every call rather than held in a field.
        String url = InjectorHolder.getInjector().getInstance(FtsSettings.class).getUrl(SolrUrlType.WEB_ADMIN_URL);
        // always uses the technical language
        return explain(url, t, ELanguage.getTechnicalLanguage());
    }

    /**
     * Analyzes available exceptions to inform about possible delivery-specific causes (like SSL mismatch,
     * incorrect protocol used).
     *
     * @param url  base URL of the FTS server as provided in the WebOffice config
     * @param t    throwable to handle
     * @param lang language of the message
     * @return information on what went wrong
     */
    public static String explain(String url, Throwable t, ELanguage lang) {
        // The default text is returned whenever the throwable is null or has a blank message, so
        // the result is never null.
        String message = "Check if the FTS-Index server is available under the URL '" + url + "'. Check the proxy settings (and the " + "proxy exceptions) in the WebOffice application config. Check the logfile of the FTS-Index" + " application (see '/WebOffice FTS-Index/server/logs/solr.log').";
        if (t != null && StringUtils.isNotBlank(t.getMessage())) {
            String msg = t.getMessage();
            Throwable cause = t.getCause();
            // Stays empty when there is no usable cause, so none of the cause-based patterns below
            // can match.
            String causeMsg = "";
            if (cause != null) {
                if (StringUtils.isNotBlank(cause.getMessage())) {
                    causeMsg = cause.getMessage();
                }
                // A non-blank message from the cause's own cause replaces the cause message;
                // causes below that are never read. Example: wrapper 'IOException occured when
                // talking to server', cause 'x', root 'unable to find valid certification path to
                // requested target' gives the PKIX message.
                Throwable rootCause = cause.getCause();
                if (rootCause != null && StringUtils.isNotBlank(rootCause.getMessage())) {
                    causeMsg = rootCause.getMessage();
                }
            }

            message = translateError(url, t, lang, message, msg, causeMsg);
        }

        return message;
    }

    private static String translateError(String url, Throwable t, ELanguage lang, String defaultMessage, String msg, String causeMsg) {
        String message = defaultMessage;
        // Branches are tried in order and the first match wins, so a message containing both
        // 'Error 401' and 'Error 500' is reported as bad credentials.
        if (BAD_CREDENTIALS_PATTERN.matcher(msg).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_BAD_CREDENTIALS");
        } else if (FORBIDDEN_PATTERN.matcher(msg).find()) {
            // The 403 message receives the IP address from NetworkInfo as its argument.
            String ipAddress = InjectorHolder.getInjector().getInstance(NetworkInfo.class).getIpAddress();
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_FORBIDDEN_BY_IP_FILTER", ipAddress);
        } else if (NOT_FOUND_PATTERN.matcher(msg).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_NO_INDEX_CONNECTION", url);
        } else if (IO_EXCEPTION_PATTERN.matcher(msg).find() && CERT_MISMATCH_PATTERN.matcher(causeMsg).find() && HTTPS_URL_PATTERN.matcher(url).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_SSL_INVALID_WILDCARD");
        } else if (IO_EXCEPTION_PATTERN.matcher(msg).find() && SSL_PLAINTEXT_PATTERN.matcher(causeMsg).find() && HTTPS_URL_PATTERN.matcher(url).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_HTTP_CONNECTION_REQUIRED");
        } else if (IO_EXCEPTION_PATTERN.matcher(msg).find() && INVALID_HTTP_RESPONSE_PATTERN.matcher(causeMsg).find() && HTTP_URL_PATTERN.matcher(url).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_HTTPS_CONNECTION_REQUIRED");
        } else if (IO_EXCEPTION_PATTERN.matcher(msg).find() && INVALID_HOST_PATTERN.matcher(causeMsg).find() && !HTTP_URL_PATTERN.matcher(url).find() && !HTTPS_URL_PATTERN.matcher(url).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_INVALID_HOSTNAME");
        } else if (IO_EXCEPTION_PATTERN.matcher(msg).find() && PKIX_PATH_PATTERN.matcher(causeMsg).find() && HTTPS_URL_PATTERN.matcher(url).find()) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_SSL_INVALID_PKIX_PATH");
        } else if (SERVER_ERROR_PATTERN.matcher(msg).find() || t instanceof BaseHttpSolrClient.RemoteSolrException) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_REMOTE_SOLR_EXCEPTION");
        } else if (REFUSED_CONNECTION_PATTERN.matcher(msg).find() && t instanceof SolrServerException) {
            message = LocalizedMessages.getInstance().translateServerMessage(lang, "SERVER.ERROR.FTS_NO_INDEX_CONNECTION", url);
        } else {
            // Unrecognized errors keep the default checklist and append the throwable's string
            // form, which is its class name followed by its message.
            message += " Details: " + t;
        }

        return message;
    }
}
