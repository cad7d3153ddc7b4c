/*
 * Helpers for a Solr full-text search: one builds an edismax SolrQuery with sort order, fetched
 * fields and boost parameters from a FullTextSearchQuery, one flattens a document field into one
 * line of text, and the rest inspect result maps of row iterators or a finished query's status
 * code. The only state is a language resolver taken from the injector, which picks the language
 * column to fetch.
 */
package com.tormerel.functions.impl.fts;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.impl.FullTextSearchQuery;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.Query2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrQuery.SortClause;
import org.apache.solr.common.SolrDocument;

public final class FtsQueryUtils {

  /**
   * Resolved when the class loads, so the injector must be ready before this class is first used.
   */
  private static final LanguageResolver messages = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
  public static final String AND_OPERATOR = "AND";
  public static final String OR_OPERATOR = "OR";

  private FtsQueryUtils() {
    super();
  }

  /**
   * Builds the {@link SolrQuery} for a FTS full-text search.
   * 
   * @param ftsquery the full-text search query
   * @return the ready to use {@link SolrQuery}
   */
  static SolrQuery buildSolrQuery(FullTextSearchQuery ftsquery) {
    SolrQuery query = new SolrQuery();
    query.set("defType", "edismax");
    
    //adding sort fields
    if(ftsquery.isSuggestionSearch()) {
      // Suggestion searches rank by score and then name, while other searches group results by
      // subindex first, so score and name only order rows within one subindex.
      query.addSort(SortClause.desc(FtsColumn.SCORE.getName()));
      query.addSort(SortClause.asc(FtsColumn.OBJECTNAME_SORTABLE.getName()));
    }else {
      query.addSort(SortClause.asc(FtsColumn.SUBINDEX.getName()));
      query.addSort(SortClause.desc(FtsColumn.SCORE.getName()));
      query.addSort(SortClause.asc(FtsColumn.OBJECTNAME_SORTABLE.getName()));
    }
    
    //adding columns to fetch
    List<String> fields = new ArrayList<>();
    fields.add(FtsColumn.ID.getName());
    fields.add(FtsColumn.SUBINDEX.getName());
    fields.add(FtsColumn.FTS_ID.getName());
    fields.add(FtsColumn.OBJECTNAME.getName());
    fields.add(FtsColumn.SEARCHTEXT_RAW.getName());
    fields.add(FtsColumn.SEARCHTEXT.getName());
    fields.add(FtsColumn.SCORE.getName());
    fields.add(FtsColumn.WEIGHT.getName());
    // Adds only the column for the current user's language, so the fetched field list can differ
    // per user.
    fields.add(FtsColumn.forLanguage(messages.getUserLanguage()).getName());
    fields.add(FtsColumn.FILTERFIELDS.getName());
    query.setFields(fields.toArray(new String[fields.size()]));
    
    //set parameter
    query.setStart(0);
    // Matches in searchtext count 1.5 times as much as matches in searchtext2, and bf adds the
    // weight field to each document's score.
    String qf = FtsColumn.SEARCHTEXT.getName() + "^1.5 " + FtsColumn.SEARCHTEXT2.getName();
    query.setParam("qf", qf);
    query.setParam("bf", FtsColumn.WEIGHT.getName());
    query.setParam("q.op", ftsquery.getOperator().toString());    
    
    return query;
  }

  /**
   * @param item The item to get the value from
   * @param col  The column to get the value from
   * @return the field values of the column as string, without line breaks and
   * tabs
   */
  static String getFieldAsString(SolrDocument item, FtsColumn col) {
    // get the field values
    Collection<Object> val = item.getFieldValues(col.getName());
    String valStr;

    // A single value is printed bare, so [abc] gives "abc", while null gives "null" and several
    // values give the collection form such as "[a, b]".
    if (val != null && val.size() == 1) {
      valStr = String.valueOf(new ArrayList<>(val).get(0));
    } else
      valStr = String.valueOf(val);

    // remove line breaks and tabs
    valStr = StringUtils.replace(valStr, "\n", "");
    valStr = StringUtils.replace(valStr, "\r", "");
    valStr = StringUtils.replace(valStr, "\t", "");

    return valStr;
  }

  static double parseDoubleOrDefault(double def, String str) {
    double res = def;
    try {
      // A null or empty string keeps the default without parsing, and unparsable text is reported
      // through ErrorUtil and also keeps it, so (0.0, "x") gives 0.0.
      if (!StringUtils.isEmpty(str)) {
        res = Double.parseDouble(str);
      }
    } catch (final NumberFormatException ignore) {
      ErrorUtil.handleThrowable(ignore);
    }
    return res;
  }

  /**
   * Sums up the count of all features of a collection of results.
   * 
   * @param rows the result
   * @return the summed up count, 0 for {@code null}
   */
  static int sumFeatureCounts(Map<?, com.tormerel.core.data.iterator.RowIterator> rows) {
    // An empty map also gives 0, since no iterator sizes are added.
    int count = 0;
    if (rows != null) {
      for (com.tormerel.core.data.iterator.RowIterator it : rows.values()) {
        count += it.size();
      }
    }
    return count;
  }

  /**
   * A null or empty map counts as empty; the loop stops at the first iterator for which isEmpty2
   * is false.
   */
  static <Q extends Query2<?>> boolean allEmpty(Map<Q, com.tormerel.core.data.iterator.RowIterator> rows) {
    if (rows == null) {
      return true;
    }
    for (Map.Entry<?, com.tormerel.core.data.iterator.RowIterator> it : rows.entrySet()) {
      if (!it.getValue().isEmpty2()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns true for five client codes that mark a capped or possibly incomplete result; any other
   * code, or a code that is not a CLIENT_ERROR_CODE, gives false.
   */
  static boolean isTooManyResultsError(StatusTracker<?> queryResult) {
    IErrorCode code = queryResult.getCode();
    if (code instanceof CLIENT_ERROR_CODE) {
      CLIENT_ERROR_CODE ccode = (CLIENT_ERROR_CODE) code;
      switch (ccode) {
      case TOO_MANY_DATA_FOUND:
      case TOO_MANY_FEATURES_FOUND:
      case TOO_MANY_FEATURES_ON_ALL_LAYERS:
      case TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS:
      case FTS_RESULT_MAY_BE_INCOMPLETE:
        return true;
      default:
        break;
      }
    }
    return false;
  }

  /**
   * Narrower than isTooManyResultsError: only the some-layers code counts, so a result capped on
   * all layers is not treated as partial.
   */
  static boolean isPartialResultsError(StatusTracker<?> queryResult) {
    IErrorCode code = queryResult.getCode();
    if (code instanceof CLIENT_ERROR_CODE) {
      CLIENT_ERROR_CODE ccode = (CLIENT_ERROR_CODE) code;
      if (ccode == CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS) {
        return true;
      }
    }
    return false;
  }
}
