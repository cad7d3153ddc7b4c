package com.tormerel.functions.impl.fts;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.BasicAuthentication;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrClientFactory;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.model.FtsColumn;

import java.util.List;

import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrResponse;
import org.apache.solr.client.solrj.impl.HttpSolrClient;

/**
 * Shared support functionality for the FTS service: Solr client construction, authentication, subindex checking, name qualification, field queries and error formatting.
 */
public class FtsSupport {

    public static final String SPACE = " ";
    public static final String PIPE = "|";
    public static final String LIST_SEPARATOR = PIPE;
    public static final String AT_SIGN = "@";
    public static final String COLON = ":";
    public static final String PING_SIGNAL_ID = "FTS-INDEX_ping_signal";
    public static final String CONNECTION_OK = "Connection OK";
    public static final String CONNECTION_FAILED = "Connection failed";

    /**
     * Full-text search levels.
     */
    public enum FtsLevel {
        LEVEL_ONE,
        LEVEL_TWO
    }

    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private FtsSupport() {

    }

    /**
     * Checks whether any of the given subindices has been created.
     *
     * @param subindices List of subindices.
     * @param project GroupProject.
     * @return boolean
     */
    public static boolean checkSubindices(List<String> subindices, GroupProject project) {
        // Delegates to SubindexChecker, which also adds or clears project warnings as a side
        // effect, so this is not a pure query.
        return SubindexChecker.hasAnySubindex(subindices, project);
    }

    /**
     * Joins a name and a qualifier with an at sign.
     *
     * @param name Name.
     * @param project Qualifier.
     * @return String
     */
    public static String qualify(String name, String project) {
        // No escaping or trimming is done, so a name or qualifier that already contains an at sign
        // makes the result ambiguous to split, e.g. "a@b" and "c" gives "a@b@c".
        return name + AT_SIGN + project;
    }

    /**
     * Assembles a search phrase for a specific column and value.
     *
     * @param col Column identifier.
     * @param val Value to search for.
     * @return String
     */
    public static String buildFieldQuery(FtsColumn col, String val) {
        // The value is wrapped in double quotes, with backslashes and quotes inside val escaped so
        // it stays one phrase; a value "x" on a column named "name" gives name:"x".
        return col.getName() + COLON + '"' + val.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /**
     * Returns a Solr client for the given index type.
     *
     * @param type Solr index type.
     * @return HttpSolrClient The search client.
     */
    public static HttpSolrClient createSolrClient(SolrUrlType type) {
        return SolrClientFactory.getClient(type);
    }

    /**
     * If Basic Authentication is needed, attach the credentials
     * to the given Solr request.
     *
     * @param request Solr request for which to set authentication.
     */
    public static <R extends SolrResponse> void applyAuthentication(SolrRequest<R> request) {
        // Settings are looked up on every call rather than cached, so credentials changed in the
        // configuration apply to the next request.
        FtsSettings ftsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        PasswordCredentials passwordCredentials = ftsSettings.getCredentials();
        // Without configured credentials the request is left untouched and goes out
        // unauthenticated.
        if (null != passwordCredentials) {
            String user = passwordCredentials.getUsername();
            String password = passwordCredentials.getPassword().toString();
            request.setBasicAuthCredentials(user, password);
        }
    }

    /**
     * If Basic Authentication is needed, retrieve the current credentials from config.
     *
     * @return BasicAuthentication with the current credentials, or null if none are configured.
     */
    public static BasicAuthentication createCredentials() {
        FtsSettings ftsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        PasswordCredentials passwordCredentials = ftsSettings.getCredentials();
        if (null != passwordCredentials) {
            return new BasicAuthentication(passwordCredentials);
        } else {
            // Callers must handle null, which means no authentication is configured.
            return null;
        }
    }

    /**
     * Generates an error message for the given exception.
     *
     * @param t Exception to be formatted.
     * @return String Error message for the exception.
     */
    public static String formatError(Throwable t) {
        return FtsErrorMessages.messageFor(t);
    }

    /**
     * Creates a detailed error message.
     *
     * @param msg       Error description.
     * @param t         Throwable that caused the error.
     * @param userLang  Current user language.
     * @return String   Detailed error message.
     */
    public static String formatError(String msg, Throwable t, ELanguage userLang) {
        return FtsErrorMessages.explain(msg, t, userLang);
    }

    /**
     * Builds the id of an index document from the subindex name and the id of the object, as
     * {@link #qualify(String, String)} does.
     *
     * @param subindex Name of the subindex.
     * @param objectId Id of the object.
     * @return String
     */
    public static String buildDocumentId(String subindex, String objectId) {
        return qualify(subindex, objectId);
    }

    /**
     * Creates the message shown when the FTS-Index server cannot be reached.
     *
     * @param url       URL of the FTS-Index server.
     * @param t         Throwable that caused the error.
     * @param language  ISO code of the current user language.
     * @return String   Detailed error message.
     */
    public static String formatConnectionError(String url, Throwable t, String language) {
        return formatError(url, t, ELanguage.fromName(language));
    }

    /**
     * Whether the project may search any of the subindices; same as {@link #checkSubindices(List, GroupProject)}.
     */
    public static boolean isAuthorized(List<String> subindices, GroupProject project) {
        return checkSubindices(subindices, project);
    }

    /**
     * The search phrase matching the value in the column; same as {@link #buildFieldQuery(FtsColumn, String)}.
     *
     * @param col Column identifier.
     * @param val Value to search for.
     * @return String
     */
    public static String qualify(FtsColumn col, String val) {
        return buildFieldQuery(col, val);
    }
}
