package com.tormerel.functions.impl.filtering.user.filter;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.FILTER_CATEGORY_Config;
import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.config.project.Filter_Active_On_Off_List;
import com.tormerel.core.config.project.Filter_Status_On_Off_List;
import com.tormerel.core.config.project.PARAMETER_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.impl.filtering.user.tablefilter.TableFilterBase;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerFilterBase;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** Meta-data for a {@link FILTER_Config}.
 *
 * A filter is composed of layer filters and table filters, which describe
 * where and how it has to be applied. Two collections are equal
 * if they have the same {@link #getIdentifier()}. */
public abstract class AbstractFilterCollection<L extends LayerFilterBase, T extends TableFilterBase> implements Identifiable, UserTocServiceLocator
{
  /**
   * Resource key for filters without a category; presumably translated before display.
   */
  public static final String UNGROUPED = "FILTERS.CATEGORY.UNGROUPED";

  /** Whether this filter is currently active. */
  private boolean active;

  /** The filters of this collection that are bound to layers. */
  private final List<L> layers = Collections.synchronizedList(new ArrayList<>());

  /** The filters of this collection that are bound to tables. */
  private final List<T> tables = Collections.synchronizedList(new ArrayList<>());

  /** The associated filter configuration. */
  private final FILTER_Config filter_Config;

  /** See {@link FILTER_Config#getExtcallid()}. */
  private final String identifier;

  /** Constructor. Calls the {@link #AbstractFilterCollection(String, FILTER_Config)}-counterpart
   * with an (empty) {@link FILTER_Config}. */
  public AbstractFilterCollection(String ident)
  { this(ident, new FILTER_Config()); }

  /** Constructor. Uses an (empty) {@link FILTER_Config}.
   *
   * @param ident See {@link #identifier}.
   * @param isActive See {@link #active}. */
  public AbstractFilterCollection(String ident, boolean isActive)
  { this(ident, new FILTER_Config());
    // Set after delegation, so the given flag overrides the one derived from the empty default
    // config, which is inactive.
    active = isActive; }

  /** Constructor.
   * If {@link FILTER_Config#getExtcallid()} returns a non-void value, this value
   * overrides {@code ident} to {@link #identifier}. A {@code null} configuration
   * is replaced by a default one.
   *
   * @param ident See {@link #identifier}.
   * @param config According {@link #filter_Config}-entry. */
  public AbstractFilterCollection(String ident, FILTER_Config config)
  { if (null == config)
    { filter_Config = new FILTER_Config();
      ThrowableUtil.logDebug(Logs.CONFIG, String.format(
          "filter configuration for '%s' is null. Using a default configuration", ident),
          null); }
    else
      filter_Config = config;

    // A non-void extcallid wins over ident, e.g. ident "a" with extcallid "b" gives identifier
    // "b", which also drives equals and hashCode.
    if (config != null && !Objects.isVoid(config.getExtcallid()))
      identifier = config.getExtcallid();
    else
      identifier = ident;

    Filter_Active_On_Off_List active_Flag = config == null ? null : config.getActive();
    // Only an explicit ON flag activates the filter; a null flag or any other value leaves it
    // inactive.
    active = Filter_Active_On_Off_List.ON.equals(active_Flag); }

  /** @returns all layer filters that are bound to a layer with the same identifier
   * and the same data source as the given {@link UserLayer}.
   *
   * @param layer A {@link UserLayer}. */
  public List<L> findLayerFilters(UserLayer<?, ?> layer)
  { List<L> list = new ArrayList<>();
    // A match needs both the layer identifier and the data-source identifier to be equal; either
    // alone is not enough.
    for (L f : layers)
    { UserLayer<?, ?> uLayer = f.getLayer();
      if (uLayer.getIdentifier().equals(layer.getIdentifier())
          && uLayer.getDataSource2().getIdentifier().equals(layer.getDataSource2().getIdentifier()))
      list.add(f); }
    return list; }

  /** @returns all table filters that are bound to a table with the same identifier
   * as the given {@link TableView}.
   *
   * @param table A {@link TableView}. */
  public List<T> findTableFilters(TableView<?> table)
  { List<T> list = new ArrayList<>();
    // Unlike layers, tables match on their own identifier only.
    for (T f : tables)
      if (f.getDataSource().getIdentifier().equals(table.getIdentifier()))
        list.add(f);
    return list; }

  /** @returns all "layer filters", i.e. all filters that apply to a layer. */
  public List<L> getLayers() { return layers; }

  /** @returns all "table filters", i.e. all filters that apply to a table.  */
  public List<T> getTableFilters() { return tables; }

  /** @returns the identifier of the configured filter category,
   * or {@code null} if there is none. */
  public String getFilterCategoryId()
  { FILTER_CATEGORY_Config pCategory =
        (FILTER_CATEGORY_Config) filter_Config.getRef_Filter_Category();
    return pCategory != null ? pCategory.getIdentifier() : null; }

  /** @returns the same as {@link #isEnabled()}. */
  public boolean isActiveFilter()
  { return isEnabled(); }

  protected void addLayerFilter(L nls)
  { layers.add(nls); }

  /** Adds the filter function of one layer; same as {@link #addLayerFilter(LayerFilterBase)}. */
  protected void addFunction(L function)
  { addLayerFilter(function); }

  protected void addTableFilter(T table)
  { tables.add(table); }

  /** Activates/deactivates this (composite) filter. */
  public void setEnabled(boolean enabled)
  { this.active = enabled; }

  @Override public String getIdentifier()
  { return identifier; }

  /** @return {@code true} if this filter is active. */
  public boolean isEnabled()
  { return active; }

  /** @return {@code true} if the associated {@link FILTER_Config} is to be shown. */
  public final boolean isVisible2()
  { return filter_Config.getVisible().equals(Filter_Status_On_Off_List.SHOW); }

  /** @return a i18n display name for this instance.
   * See {@link FILTER_Config#getFilter_Name()}. */
  public String getDescription()
  { return filter_Config != null ? ResourceLookup.translate(filter_Config.getFilter_Name()) : null; }

  /** @returns the identifiers ({@link UserStoredQuery#getIdentifier()}), separated by ";",
   * of all visible {@link UserStoredQuery}s of those {@link UserQuerySource}s the current user
   * may query attributively and that are bound to one of the layer filters,
   * or {@code null} if there are none. */
  public String getStoredQueryIds()
  { Set<String> set = new HashSet<>();
    // Throws when there is no current session user. The nested loop visits authorized sources
    // times layer filters.
    for (UserQuerySource qSource : SessionUsers.getCurrentOrThrow().<UserQuerySource>getAuthorized(EAuthorizableAction.QUERY_ATTRIBUTIVE))
      for (L l : layers)
        if (l.getLayer().equals(qSource))
        { UserQuery uq = qSource.getUserQuery();
          if (uq != null)
            for (UserStoredQuery usq : uq.getVisibleStoredQueries())
              set.add(String.valueOf(usq.getIdentifier())); }
    // A HashSet removes duplicates but gives no fixed order, so the joined string's order may
    // vary, e.g. "3;1".
    if (!set.isEmpty())
    { StringBuilder b = new StringBuilder();
      for (String s : set)
      { if (b.length() > 0)
          b.append(";");
        b.append(s); }
      return b.toString(); }
    // An empty result yields null rather than "".
    return null; }

  /**
   * return the field names that are regarded by the filter
   *
   * @param toc - needed to find the layers by identifier.
   */
  public Set<String> getLayerFieldNames(UserToc2 toc)
  { Set<String> set = new HashSet<>();
    // Collecting into the set merges fields shared by several layers.
    for (L l : layers) // no duplicates
      set.addAll(LayerDescriptorFactory.collectFieldNames(toc, l.getLayer()));
    return set; }

  /** @returns {@code true} iff the associated {@link FILTER_Config} is to
   * be initially expanded.
   * @see FILTER_Config#isInit_Expanded() */
  @SuppressWarnings("boxing")
  public boolean isInitExpanded()
  { boolean ret = false;
    if (filter_Config != null)
      ret = filter_Config.isInit_Expanded();
    return ret; }

  /** @return the default values of the configured parameters, keyed by parameter id. */
  public Map<String, String> getParameters()
  { Map<String, String> map = new HashMap<>();
    // Duplicate parameter ids keep the last default value.
    if (null != filter_Config && null != filter_Config.getPARAMETERS())
      for (PARAMETER_Config para : filter_Config.getPARAMETERS().getPARAMETERS())
        map.put(para.getParam_Id().name(), para.getDefault_Value());
    return map; }

  /** Marks a filter (via {@link FILTER_Config#disable(String, String, LOG_ERROR_CODE)})
   * as "disabled".
   *
   * @param msg The message.
   * @param code The {@link LOG_ERROR_CODE} to use. */
  public void disable(String msg, LOG_ERROR_CODE code)
  { filter_Config.disable(msg, null, code); }

  /**
   * Hashes the identifier only, consistent with equals; a null identifier is allowed.
   */
  @Override public int hashCode()
  { HashCodeBuilder b = new HashCodeBuilder();
    b.append(identifier);
    return b.hashCode(); }

  @Override public boolean equals(Object obj)
  { if (this == obj) return true;
    // Requires the exact same runtime class, so subclasses with equal identifiers are not equal.
    if (obj == null || getClass() != obj.getClass()) return false;
    AbstractFilterCollection<?,?> other = (AbstractFilterCollection<?,?>) obj;
    return isSameIdentifier(other); }

  private boolean isSameIdentifier(AbstractFilterCollection<?,?> other)
  { if (identifier == null)
    { if (other.identifier != null) return false; }
    else if (!identifier.equals(other.identifier)) return false;
    return true; }

  @Override public String toString()
  { ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    b.append("identifier", identifier);
    b.append("isActive", active);
    return b.toString(); }

  /** @return the i18n display name shown for this filter; same as {@link #getDescription()}. */
  public String getDisplayText()
  { return getDescription(); }

  /** @return the same as {@link #isEnabled()}. */
  public boolean isActive()
  { return isEnabled(); }

  /** Same as {@link #setEnabled(boolean)}. */
  public void setActive(boolean active)
  { setEnabled(active); }

  /** @return the same as {@link #isVisible2()}. */
  public boolean isVisible()
  { return isVisible2(); }

  /** @return the values of the configured parameters; same as {@link #getParameters()}. */
  public Map<String, String> getParameterValues()
  { return getParameters(); }

  /** @return the layers this filter applies to, with their filters. */
  public List<com.tormerel.functions.impl.filtering.user.layer.FilterLayerReference> getLayerReferences()
  { return new ArrayList<>(layers); }

  /** @return {@code true} if the filter takes part in filtering; a filter type that never does answers false. */
  public boolean isRelevant()
  { return true; }
}
