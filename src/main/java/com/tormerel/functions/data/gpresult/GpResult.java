/*
 * Holds a geoprocessing result's columns and records, with one shared instance per subsession, and
 * serves them as a row iterator, a column set and a queryable source. RecordsLoader fills it by
 * setting the service and display name, clearing old data, then adding columns and records, and
 * the cursor walks the records in insertion order. The name comes from the display name, or else
 * from the tool configuration reached through the service, so setService must come first when no
 * display name is set. Every query returns this same object, unfiltered.
 */
package com.tormerel.functions.data.gpresult;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.Queryable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GpResult implements TypedRowIterator, AttributeValue, Queryable {

  private int cursor;

  private final List<GpRecord> records = new ArrayList<>();

  private final Map<String, ColumnInfo> columns = new LinkedHashMap<>();

  private ServiceInfo<?> service;

  private String displayName;

  /**
   * Returns the result stored under GP_RESULT, creating and storing an empty one on first use;
   * without a current subsession it returns null and stores nothing.
   */
  public static GpResult getOrCreateSessionResult() {
    GpResult result = null;
    if (SubsessionManager.getCurrent() != null) {
      if (SubsessionManager.hasAttribute(SessionAttribute.ID.GP_RESULT)) {
        result = (GpResult) SubsessionManager.getAttribute(SessionAttribute.ID.GP_RESULT);
      } else {
        result = new GpResult();
        SubsessionManager.setAttribute(SessionAttribute.ID.GP_RESULT, result);
      }
    }
    return result;
  }

  @Override
  public DisplayableColumnSet getDataSet() {
    return this;
  }

  @Override
  public void reset() {
    cursor = 0;

  }

  /**
   * The cursor starts on the first record, so callers read currentRecord before calling next; with
   * three records next moves 0 to 1 and 1 to 2, returning true, then returns false and leaves the
   * cursor at 2.
   */
  @Override
  public boolean next() {
    if (cursor < records.size() - 1) {
      cursor++;
      return true;
    }
    return false;
  }

  /**
   * Gives null when the cursor is past the list, as with no records.
   */
  public GpRecord currentRecord() {
    if (cursor < records.size())
      return records.get(cursor);
    else
      return null;
  }

  @Override
  public int size() {
    return records.size();
  }

  /**
   * The query is ignored; callers iterate the whole result.
   */
  public TypedRowIterator<GpRecord> beginQuery(Query<?> query) {
    return this;
  }

  @Override
  public String getName() {
    return resolveName();
  }

  @Override
  public List<? extends DataColumn> getColumns() {
    return new ArrayList<>(columns.values());
  }

  @Override
  public DataColumn getColumn(String columnName) {
    return columns.get(columnName);
  }

  /**
   * The first column added, which is the loader's first field, because the map keeps insertion
   * order.
   */
  @Override
  public DataColumn getPrimaryColumn() {
    if (columns.size() > 0) {
      return columns.get(columns.keySet().iterator().next());
    }
    return null;
  }

  @Override
  public GenIdentifier getNewGenIdentifier() {
    return GenIdentifier.of(getName());
  }

  /**
   * Service and display name survive a clear; the loader sets them again before each load.
   */
  public void clear() {
    records.clear();
    columns.clear();

  }

  public void addRecord(final GpRecord record) {
    records.add(record);
  }

  /**
   * An identifier already present keeps its first column, and the creator is not called.
   */
  public ColumnInfo getOrAddColumn(final String colIdentifier, final Function<String, ? extends ColumnInfo> colCreator) {
    return columns.computeIfAbsent(colIdentifier, colCreator);
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    String na = "n.a.";
    builder.append("identifier", valueOrDefault(() -> getNewGenIdentifier().toString(), na));
    builder.append("name", valueOrDefault(this::getName, na));
    builder.append("columns", valueOrDefault(this::getColumns, na));
    return builder.toString();
  }

  /**
   * Any exception from the supplier, such as a name lookup with neither display name nor service
   * set, yields the default, so toString still prints on partial state.
   */
  private static <T> T valueOrDefault(Supplier<T> methodToCall, T defaultValue) {
    T name;
    try {
      name = methodToCall.get();
    } catch (Exception notAvailable) {
      name = defaultValue;
    }
    return name;
  }

  /**
   * A display name rejected by Objects.isVoid counts as unset; the tool name from the resource
   * bundle is then preferred over the display name of the service's parent configuration.
   */
  private String resolveName() {
    if (!Objects.isVoid(displayName))
      return displayName;

    final RESOURCE_BUNDLE bundle = getResourceBundle();
    if (bundle == null)
      return service.getConfig().getParent().getDisplayName();
    else
      return ResourceLookup.getDefaultValue(bundle);

  }

  public void setService(final ServiceInfo<?> service) {
    this.service = service;
  }

  public void setDisplayName(final String displayName) {
    this.displayName = displayName;
  }

  public RESOURCE_BUNDLE getResourceBundle() {
    final ConfigParameter parent = service.getConfig().getParent();
    if (!(parent instanceof TOOL_GEOPROCESSING_Config))
      return null;
    return ((TOOL_GEOPROCESSING_Config) parent).getGeoprcessing_Tool_Name();
  }

  /**
   * When the parent configuration is not a geoprocessing tool, a new empty service configuration
   * is returned instead of null.
   */
  public AGS_REST_GPSERVICE_Config getAgsRestService() {
    final ConfigParameter parent = service.getConfig().getParent();
    if (!(parent instanceof TOOL_GEOPROCESSING_Config))
      return new AGS_REST_GPSERVICE_Config();
    return ((TOOL_GEOPROCESSING_Config) parent).getAGS_REST_GPSERVICE();
  }

  @Override
  public RowIterator query(Query2<?> query) {
    return beginQuery(query);
  }

  @Override
  public ValueSource current() {
    return currentRecord();
  }

  /**
   * The result has no identifier in a service of its own; it is known by its name.
   */
  @Override
  public String getNativeIdentifier() {
    return getName();
  }
}
