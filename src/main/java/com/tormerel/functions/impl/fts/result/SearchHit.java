/*
 * Wraps one Solr result document as a row that other code reads by column. The constructor copies
 * a fixed set of fields into two maps, one of plain values and one of converted raw-value
 * wrappers. It then replaces the object name with the language-specific field when that field is
 * present and stores a truncated suggestion label. Readers map any DataColumn to an FtsColumn,
 * directly or by matching names, before looking up either map. Hits also compare by subindex, then
 * by object name.
 */
package com.tormerel.functions.impl.fts.result;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.data.raw.GenericValueConverter;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.data.raw.RawValueSource;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.Objects;
import java.util.Optional;

import org.apache.solr.common.SolrDocument;

/**
 * Container class for one search hit, also implementing various interfaces for uniform data access.
 */
public class SearchHit implements ValueSource, RawValueSource, Comparator {
  // ---------------------------------------------------------------------------------------------

  private static final FtsColumn[] columns = {
      FtsColumn.SUBINDEX,
      FtsColumn.ID,
      FtsColumn.FTS_ID,
      FtsColumn.OBJECTNAME,
      FtsColumn.SEARCHTEXT,
      FtsColumn.SCORE
  };

  /**
   * Plain values as read from Solr, plus the language override of OBJECTNAME and the computed
   * SUGGESTION_NAME.
   */
  private final EnumMap<FtsColumn, Object> fieldValues = new EnumMap<>(FtsColumn.class);

  /**
   * Converted wrappers for the fixed columns only; they are filled before the language override,
   * so OBJECTNAME here keeps the original field, and SUGGESTION_NAME has no entry.
   */
  private final EnumMap<FtsColumn, RawValuePair> fieldWrappers = new EnumMap<>(FtsColumn.class);

  // ---------------------------------------------------------------------------------------------

  public SearchHit(
      SolrDocument solrDoc,
      QueryContainer query,
      int suggestionLength, int suffixLength,
      ELanguage language
  ) {
    for(var column : SearchHit.columns) {
      var value = solrDoc.get(column.getName());

      // A column missing from the document is stored as a null value.
      this.fieldValues.put(column, value);
      this.fieldWrappers.put(column, wrapField(column, value));
    }

    final var solrField = FtsColumn.forLanguage(language);
    final var objectValue = solrDoc.get(solrField.getName());

    // Only a present language field overrides; otherwise the plain object name stays.
    if(objectValue != null) {
      this.fieldValues.put(FtsColumn.OBJECTNAME, objectValue);
    }

    final var objectName = buildSuggestion(
        query.isLayerNameShown(), (String)this.fieldValues.get(FtsColumn.OBJECTNAME),
        query.getLayerName(), suggestionLength, suffixLength);

    this.fieldValues.put(FtsColumn.SUGGESTION_NAME, objectName);
  }

  private static RawValuePair wrapField(
      FtsColumn column,
      Object value
  ) {
    return new RawValuePair(null, GenericValueConverter.convertObject(column, value));
  }

  private static String buildSuggestion(
      boolean isLayerNameShown,
      String objectName, String indexName,
      int suggestionLength, int suffixLength
  ) {
    final String suggestionName;

    if(isLayerNameShown) {
      // Worked example: if the truncated index name is Roads, this suffix has 8 characters, so a
      // suggestionLength of 40 leaves 32 for the object name.
      var shortSubindexName = " (" + TextUtil.truncateText(indexName, suffixLength, "..") + ")";
      var shortObjectName = TextUtil.truncateText(objectName, suggestionLength - shortSubindexName.length(), "..");

      suggestionName = shortObjectName + shortSubindexName;
    }

    else {
      suggestionName = TextUtil.truncateText(objectName, suggestionLength, "..");
    }

    return suggestionName;
  }

  public String getString(DataColumn column) {
    return resolveKey(column)
        .map(this.fieldValues::get)
        .filter(Objects::nonNull)
        .map(String::valueOf)
        .orElseGet(() -> null);
  }

  /**
   * Goes through the string form, so a non-numeric value makes Double.parseDouble throw
   * NumberFormatException; a missing value returns null.
   */
  public Double getDouble(DataColumn column) {
    return resolveKey(column)
        .map(this.fieldValues::get)
        .filter(Objects::nonNull)
        .map(String::valueOf)
        .map(Double::parseDouble)
        .orElseGet(() -> null);
  }

  @Override
  public Optional<RawValuePair> lookup(DataColumn key) {
    // Optional.map turns a missing wrapper into an empty result, for example for SUGGESTION_NAME.
    return resolveKey(key).map(this.fieldWrappers::get);
  }

  private static Optional<FtsColumn> resolveKey(DataColumn key) {
    return (key instanceof FtsColumn) ? Optional.of((FtsColumn)key) : findKey(key);
  }

  /**
   * Linear scan by column name; the first FtsColumn with an equal name wins, and no match gives an
   * empty Optional.
   */
  private static Optional<FtsColumn> findKey(DataColumn key) {
    for(var value : FtsColumn.values()) {
      if(value.getName().equals(key.getName())) {
        return Optional.of(value);
      }
    }

    return Optional.empty();
  }

  @Override
  public String getIdentifier() {
    return getString(FtsColumn.FTS_ID);
  }

  public int compareHits(SearchHit source, SearchHit target) {
    // Reads through getString, so the object name compared is the language-specific one when the
    // document had it.
    var result = source.getString(FtsColumn.SUBINDEX).compareTo(target.getString(FtsColumn.SUBINDEX));

    // Bei gleichem Subindex nach Objektname sortieren
    if(result == 0) {
      result = source.getString(FtsColumn.OBJECTNAME).compareTo(
          target.getString(FtsColumn.OBJECTNAME));
    }

    return result;
  }

  @Override
  public Object evaluate(DataColumn key) {
    return this.getString(key);
  }

  @Override
  public int compare(
      Object source,
      Object target
  ) {
    // Casts both arguments; non-SearchHit objects throw ClassCastException.
    return this.compareHits((SearchHit)source, (SearchHit)target);
  }
}
