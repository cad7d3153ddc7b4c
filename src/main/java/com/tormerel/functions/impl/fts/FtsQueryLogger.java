package com.tormerel.functions.impl.fts;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

/**
 * Helper class for logging Solr query results.
 */
public final class FtsQueryLogger {

  private static final LanguageResolver languageResolver =
      InjectorHolder.getInjector().getInstance(LanguageResolver.class);
  private static final String ELLIPSIS = "...";
  private static final int SHORT_LIMIT = 10;

  private static final int TRACE_LIMIT = 1_000;
  private static final int MAX_TEXT_LENGTH = 20;
  public static final String OPERATOR_AND = "AND";
  public static final String OPERATOR_OR = "OR";
  private static final Pattern OR_SPLIT_PATTERN = Pattern.compile(" OR ");
  private static final String INDENT = "    ";

  private FtsQueryLogger() {
    // utility class is not instantiatable
  }

  static int getLogLimit() {
    // Trace logging widens the result table from 10 to 1000 rows.
    return Logs.FTS_QUERY.isTraceEnabled() ? TRACE_LIMIT : SHORT_LIMIT;
  }

  /**
   * Logs the subindices that were included in the query.
   *
   * @param query The Solr query.
   * @param timer The timer scope to log to.
   */
  static void logSubindexFilters(SolrQuery query, TimedAction timer) {
    timer
        .addMessage(
            "The search is performed in the following subindices:");
    // Assumes the first filter query is the subindex filter joined by " OR "; a query without
    // filter queries fails here.
    String filter = query.getFilterQueries()[0];
    String[] lines = OR_SPLIT_PATTERN.split(filter);
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i];
      if (i == 0) {
        timer.addMessage(
            INDENT + line);
      } else {
        // Re-adds the OR taken off by the split so each logged line reads as a continuation.
        timer.addMessage(INDENT + OPERATOR_OR + FtsSupport.SPACE + line);
      }
    }
  }

  /**
   * Logs the layers (subindices) the results came from.
   *
   * @param results Results of a Solr query.
   * @param timer The timer scope to log to.
   */
  static void logResultLayers(SolrDocumentList results, TimedAction timer) {
    StringBuilder sb = new StringBuilder("");
    sb.append(
        results.size() + " search results have been found in the following layers: ");
    // A LinkedHashMap keeps the layers in the order they first appear in the results.
    LinkedHashMap<String, Integer> hits = new LinkedHashMap<>();
    for (SolrDocument r : results) {
      countSubindex(hits, r);
    }
    for (Map.Entry<String, Integer> entry : hits.entrySet()) {
      sb.append(" (" + truncate(entry.getKey()) + "=" + entry.getValue() + ")");
    }
    timer.addMessage(String.valueOf(sb));
  }

  /**
   * Logs a table of the found Solr documents.
   *
   * @param result Solr result.
   * @param timer work of the current procedure.
   */
  static void logResults(SolrDocumentList result, TimedAction timer) {
    // The indent marker is toggled on and then off around the table; both calls must stay paired.
    timer.toggleIndentMarker();
    List<String> args = new ArrayList<>();
    args.add(FtsColumn.ID.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.SUBINDEX.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.FTS_ID.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.FILTERFIELDS.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.OBJECTNAME.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.SEARCHTEXT_RAW.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.SEARCHTEXT.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.SCORE.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.WEIGHT.getName().toUpperCase(Locale.ENGLISH));
    args.add(FtsColumn.forLanguage(languageResolver.getUserLanguage()).getName().toUpperCase(Locale.ENGLISH));
    timer.addMaskedMessage(args.toArray(new String[args.size()]));

    int count = getLogLimit();
    int row = 0;
    for (SolrDocument doc : result) {
      // The pre-increment logs only limit minus one rows, e.g. 9 of a limit of 10, then writes a
      // single ellipsis row instead of the limit-th row and stops.
      if (++row < count) {
        List<String> vars = new ArrayList<>();
        String id = FtsQueryUtils.getFieldAsString(doc, FtsColumn.ID);
        String subindex = truncate(FtsQueryUtils.getFieldAsString(doc, FtsColumn.SUBINDEX));
        vars.add(id);
        vars.add(subindex);
        // Rebuilds the FTS id as truncated subindex, at sign and id, so it can differ from the
        // stored value when the subindex is longer than 20 characters.
        vars.add(subindex + FtsSupport.AT_SIGN + id);
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.FILTERFIELDS));
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.OBJECTNAME));
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.SEARCHTEXT_RAW));
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.SEARCHTEXT));
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.SCORE));
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.WEIGHT));
        vars.add(FtsQueryUtils.getFieldAsString(doc, FtsColumn.forLanguage(languageResolver.getUserLanguage())));
        timer.addMessage(vars.toArray(new String[vars.size()]));
      } else {
        List<String> vars = new ArrayList<>();
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        // The ellipsis row keeps the same ten columns as the header so the masked table stays
        // aligned.
        vars.add("there are "
                + result.size()
                + " results in total, but only the first "
                + count
                + " results are logged here");
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        vars.add(ELLIPSIS);
        timer.addMessage(vars.toArray(new String[vars.size()]));
        break;
      }
    }
    timer.toggleIndentMarker();
  }

  /**
   * Logs how many results have been filtered away, the applied filters and the reached size limits.
   *
   * @param ids Whether the size limit messages are logged without an error code.
   * @param appliedFilters Filters that have been applied to the results.
   * @param conflictCount Amount of filtered results.
   * @param limit How many should be logged
   * @param errors Size limit messages.
   * @param timer work of the current procedure.
   */
  static void logFilters(
      boolean ids,
      Map<QueryContainer, Condition> appliedFilters,
      int conflictCount,
      int limit,
      List<String> errors,
      TimedAction timer) {
    if (Logs.FTS_QUERY.isDebugEnabled()) {
      // The limit value must match how many filtered results the caller actually logged; this only
      // reports it.
      if (conflictCount >= limit) {
        timer.addMessage(
              ELLIPSIS);
        timer.addMessage(
            conflictCount
                + " results have been filtered away in total, but only the first "
                + limit
                + " filtered results are logged here");
      } else {
        timer.addMessage(
            conflictCount + " results have been filtered away in total");
      }

      timer.addMessage(
            "The following filters have been applied:");
      if (appliedFilters.entrySet().isEmpty()) {
        timer.addMessage(
            "<no filters were relevant>");
      } else {
        for (Map.Entry<QueryContainer, Condition> entry : appliedFilters.entrySet()) {
          String id = entry.getKey().toString();
          Condition filter = entry.getValue();
          String cond = filter == null ? "<none>" : filter.toString(SqlDialect.SQL92);
          timer.addMessage(
              "Filter '" + cond + "' for layer '" + id + "'");
        }
      }

      timer.addMessage(
            "The following size Limits have been reached:");
      if (errors.isEmpty()) {
        timer.addMessage(
            "<no sizelimits were reached>");
      } else {
        for (String msg : errors) {
          // The ids flag suppresses the client error code prefix on size limit messages.
          if (!ids) {
            timer.addMessage(
                CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS
                    + " -  "
                    + msg);
          } else {
            timer.addMessage(msg);
          }
        }
      }
    }
  }

  /**
   * Limit a text that can be too long to show in the log.
   *
   * @param text Too long text.
   * @return Shortened text ("..." followed by the last 20 characters).
   */
  private static String truncate(String text) {
    if (!Objects.isVoid(text)) {
      int len = text.length();
      if (len > MAX_TEXT_LENGTH) {
        // Keeps the tail, because subindex names differ mostly at the end; a 25-character name
        // becomes "..." plus its last 20 characters.
        return ELLIPSIS + text.substring(len - MAX_TEXT_LENGTH, len);
      }
    }
    return text;
  }

  /**
   * Summarize how many results are coming from which subindex.
   *
   * @param subindexHits Hit counts per subindex.
   * @param solrResult The current row of the result.
   */
  private static void countSubindex(
      LinkedHashMap<String, Integer> subindexHits, SolrDocument solrResult) {
    String subindex = "<subindex unknown>";
    for (Map.Entry<String, Object> entry : solrResult.entrySet()) {
      if (FtsColumn.SUBINDEX.getName().equals(entry.getKey())) {
        // Assumes the subindex field holds a String; any other type throws a ClassCastException
        // here.
        subindex = (String) entry.getValue();
        break;
      }
    }

    Integer count = subindexHits.get(subindex);
    if (count == null) {
      count = 0;
    }

    subindexHits.put(subindex, ++count);
  }

}
