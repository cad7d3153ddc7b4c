package com.tormerel.gui5.catalog;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.functions.data.field.FilterableField;

/**
 * Pairs a field with an optional config; without a config, the id falls back to the field name.
 */
public class SearchFieldEntry {

  private final FilterableField field;
  private final SEARCHFIELD_Config config;

  @VisibleForTesting
  public SearchFieldEntry(FilterableField field, SEARCHFIELD_Config config) {
    this.field = field;
    this.config = config;
  }

  /** the config entry (optional) */
  public SEARCHFIELD_Config getConfig() {
    return config;
  }

  public FilterableField getField() {
    return field;
  }

  public EGenericType getFieldType() {
      return getField().getGenericType();
  }

  public ValueConverter getDataType() {
    // Built anew from the field on each call.
    return ValueConverter.converterOf(getField());
  }

  public String getId() {
    if (config != null) {
      return (String) config.getId_Searchfield();
    } else {
      return field.getFieldName();
    }
  }

  public String getName() {
    return field.getDisplayName();
  }

  @Override
  public String toString() {
    return getField().toString();
  }

  /**
   * The field as it is displayed and searched; same as {@link #getField()}.
   */
  public FilterableField getDisplayType() {
    return getField();
  }

  /**
   * The id the field is selected by in the client; same as {@link #getId()}.
   */
  public String getType() {
    return getId();
  }

  /**
   * The entry defines the search field (its name, field and config).
   */
  public SearchFieldEntry getDefinition() {
    return this;
  }

  /**
   * True when the configured search field may be used by external calls only; false without a
   * config.
   */
  public boolean isExternalOnly() {
    return config != null && config.isExternalcall_Only();
  }
}
