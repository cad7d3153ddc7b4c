/*
 * Serves full-text searches as result requests. The static buildSearchRequest turns a full-text
 * query into a GET_RESULTS_Client with one filter condition on the first configured search field.
 * The instance overrides make ResultController run each request as a single FullTextSearchQuery
 * with no selection. The filter text is normalized, has characters replaced and is escaped, and
 * "*" is stored if nothing is left.
 */
package com.tormerel.functions.controller.extcall;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_QUERY_FULL_TEXT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.impl.FullTextSearchQuery;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.TextNormalizer;
import com.tormerel.functions.impl.fts.index.UrlEscaper;

import java.util.Collections;
import java.util.List;

/**
 * controller implementation for the extcall get-results-fulltextsearch.
 * 
 */
public class FullTextController extends ResultController {

    /**
     * @param requestResolver the resolver to use
     */
    @Inject
    public FullTextController(RequestResolver requestResolver) {
        super(requestResolver);
        // Set at construction because this controller has no separate step that prepares a query;
        // the query is built per request in createLayerList.
        this.queryActive = true;
    }

    /**
     * provides the selection for the request; none by default.
     * @param client data client request
     * @return null always
     */
    protected SELECTION_Client selectionFor(GET_RESULTS_Client client) {
        return null;
    }

    /**
     * @param client data client request
     * @return false always
     */
    protected boolean isSearchAllowed(GET_RESULTS_Client client) {
        return false;
    }

    /**
     * @param client data client request
     * @return a list holding the full text query for the request
     */
    protected List<FullTextSearchQuery> createLayerList(GET_RESULTS_Client client) {
        // Wraps the whole client request in one FullTextSearchQuery; the returned list is
        // immutable and holds exactly one element, so callers must not add to it.
        return Collections.singletonList(new FullTextSearchQuery(client));
    }

    /**
     * builds the search request for the client.
     * @param client data client request
     * @return the query request
     */
    public static GET_RESULTS_Client buildSearchRequest(GET_QUERY_FULL_TEXT_Client client) {
        GET_RESULTS_Client result = new GET_RESULTS_Client();
        // The fixed stored query id is passed through as given, alongside the client's subaction
        // and subindex id.
        result.setStored_Query_Id("-9000000002");
        result.setSubaction(client.getSubaction());
        result.setAuto_Submit(Boolean.FALSE);
        SELECTION_Client selection = new SELECTION_Client();
        selection.setSelection_Type(Selection_Type_List.NEW);
        result.setSELECTION(selection);
        // Exactly one filter is added, built from the raw client value; the fts flag set next
        // marks the request as a full-text search.
        result.getFilters().add(buildSearchCondition(client.getValue()));
        result.setFts(Boolean.TRUE);
        result.setSubindex_Id(client.getSubindex_Id());
        return result;
    }

    private static String getSearchFieldId() {
        // Reads the id of the first search field in the full-text search query configuration of
        // the current group project, so the order of that configured list decides which field is
        // searched; the id is returned as text.
        return String.valueOf(GroupProjectSession.requireGroupProject()
                .getProjectConfig()
                .getGroupProjectConfig(FULLTEXT_SEARCH_Config.class)
                .getNotConfiguredChild(QUERY_Config.class)
                .getSEARCHFIELDS()
                .getSEARCHFIELDS()
                .get(0)
                .getId_Searchfield());
    }

    private static SYN_CONDITION_Client buildSearchCondition(String text) {
        SYN_CONDITION_Client result = new SYN_CONDITION_Client();
        SYN_EQUALS_Client equals = new SYN_EQUALS_Client();
        equals.setRef_Attr(getSearchFieldId());
        String filterText = text;
        // Settings come from the global injector on each call because this static helper has no
        // injected fields.
        final FtsSettings ftsConfig = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        filterText = TextNormalizer.normalizeText(filterText, ftsConfig.getNormalizationMap());
        filterText = TextNormalizer.replaceChars(filterText, ftsConfig.getReplacementChars());
        // Escaping runs last so the normalization map and replacement characters act on plain text
        // and do not alter the escaped output.
        filterText = UrlEscaper.encodeQueryWithOperators(filterText);
        // If nothing is left after the steps above, "*" is stored instead, so the condition never
        // carries an empty value.
        if (filterText.length() == 0) {
            filterText = "*";
        }
        equals.getPS().add(filterText);
        result.getFilters().add(equals);
        return result;
    }

    @Override
    protected SELECTION_Client getSelection(Request request) {
        // Each override casts the generic request to GET_RESULTS_Client, so this controller only
        // handles that request type; here no selection is supplied.
        return selectionFor((GET_RESULTS_Client) request);
    }
    
    @Override
    protected boolean isExtCall(Request request) {
        return isSearchAllowed((GET_RESULTS_Client) request);
    }
    
    @Override
    protected List createQueries(Request request) {
        return createLayerList((GET_RESULTS_Client) request);
    }

}
