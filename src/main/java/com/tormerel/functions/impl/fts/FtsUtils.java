package com.tormerel.functions.impl.fts;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_GROUP_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.admin.ThematicGroup;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class FtsUtils {

  private static final String UNKNOWN_VALUE = "<unknown>";
  private static final String SUBINDEX_NOT_FOUND_MESSAGE = "There is currently no subindex configured with the name '%s'. Creating, updating, deleting or searching this subindex is therefore not possible.";
  private static final String GROUP_SEPARATOR = "_GROUP_";
  public static final String CHARSET_NAME = "UTF-8";
  public static final String SERVICE_SEPARATOR = "//";
  public static final String LIST_SEPARATOR = ", ";
  private static final Set<EConcreteType> FULL_SEARCH_TYPES = new LinkedHashSet<>(Arrays.asList(
      EConcreteType.GLOBALID,
      EConcreteType.GUID,
      EConcreteType.OID,
      EConcreteType.SINGLE,
      EConcreteType.DOUBLE,
      EConcreteType.DATE,
      EConcreteType.INTEGER,
      EConcreteType.SMALL_INTEGER,
      EConcreteType.STRING));
  /**
   * Filterable types match the searchable ones when extended field types are enabled; only the
   * basic sets differ.
   */
  private static final Set<EConcreteType> FULL_SEARCH_TYPES_ALT = new LinkedHashSet<>(Arrays.asList(
      EConcreteType.GLOBALID,
      EConcreteType.GUID,
      EConcreteType.OID,
      EConcreteType.SINGLE,
      EConcreteType.DOUBLE,
      EConcreteType.DATE,
      EConcreteType.INTEGER,
      EConcreteType.SMALL_INTEGER,
      EConcreteType.STRING));

  private static final Set<EConcreteType> BASIC_SEARCH_TYPES = new LinkedHashSet<>(Arrays.asList(
      EConcreteType.INTEGER,
      EConcreteType.SMALL_INTEGER,
      EConcreteType.STRING));

  /**
   * Unlike basic search, basic filtering also allows ids, GUIDs and doubles.
   */
  private static final Set<EConcreteType> BASIC_SEARCH_TYPES_ALT = new LinkedHashSet<>(Arrays.asList(
      EConcreteType.GLOBALID,
      EConcreteType.GUID,
      EConcreteType.OID,
      EConcreteType.DOUBLE,
      EConcreteType.INTEGER,
      EConcreteType.SMALL_INTEGER,
      EConcreteType.STRING));

  private FtsUtils() {
    // no instances of this class
  }

  /**
   * @return a new instance, as it might be modified by the caller
   */
  public static Set<EConcreteType> searchableTypes() {
    // The setting is read on every call, so a change applies without restart.
    if (InjectorHolder.getInjector().getInstance(FtsSettings.class).isExtendedFieldTypesEnabled()) {
      return new LinkedHashSet<>(FULL_SEARCH_TYPES);
    } else {
      return new LinkedHashSet<>(BASIC_SEARCH_TYPES);
    }
  }

  /**
   * @return a new instance, as it might be modified by the caller
   */
  public static Set<EConcreteType> filterableTypes() {
    if (InjectorHolder.getInjector().getInstance(FtsSettings.class).isExtendedFieldTypesEnabled()) {
      return new LinkedHashSet<>(FULL_SEARCH_TYPES_ALT);
    } else {
      return new LinkedHashSet<>(BASIC_SEARCH_TYPES_ALT);
    }
  }

  /**
   * Never returns null: an unregistered name yields a fake subindex, so callers cannot detect
   * absence by null.
   */
  public static FtsSubindex getSubindex(String subindexName) {
    FtsSubindex subindex = SubindexManager.getInstance().getSubindex(subindexName);
    return Optional.ofNullable(subindex)
        .orElseGet(() -> FtsSubindex.createFake(subindexName));
  }

  /**
   * Queries and returns statistical information of the source of the subindex
   * on the status primary column as a {@link Map}.
   * 
   * @return a {@link Map} containing statistical information
   */
  public static Map<Enum_Statistic_Function, Object> getStatistics(FtsSubindex subindex) {
    return queryStatistics(subindex, subindex.getStatusPrimaryColumn());
  }

  /**
   * Queries statistical information of the source of the subindex on the search
   * primary column and returns the values as {@link Long}.
   * 
   * @return the statistics with {@link Long} values
   */
  public static Map<Enum_Statistic_Function, Long> getStatisticsAsLong(FtsSubindex subindex) {
    Map<Enum_Statistic_Function, Long> map = new EnumMap<>(Enum_Statistic_Function.class);

    Map<Enum_Statistic_Function, Object> statistics = queryStatistics(subindex, subindex.getSearchPrimaryColumn());

    for (Map.Entry<Enum_Statistic_Function, Object> entry : statistics.entrySet()) {
      map.put(entry.getKey(), toLong(entry.getValue()));
    }

    return map;
  }

  /**
   * Void values become null; a non-numeric string throws NumberFormatException, which the
   * UncheckedException handler does not catch.
   */
  private static Long toLong(Object object) {
    try {
      if (Objects.isVoid(object)) {
        return null;
      } else if (object instanceof Long) {
        return (Long) object;
      } else {
        String value = String.valueOf(object);
        return Long.parseLong(value);
      }
    } catch (UncheckedException e) {
      ThrowableUtil.merge(String.format("Error while converting value '%s' to Long.", object), e, LOG_ERROR_CODE.FTS_WARNING).log();
      throw e;
    }
  }

  private static Map<Enum_Statistic_Function, Object> queryStatistics(FtsSubindex subindex, DataColumn column) {
    try {
      // Statistics always come from the first part layer of the subindex only.
      return subindex.getRasterSource().getStatistics(subindex.getFirstPartLayer(), column);
    } catch (UncheckedException e) {
      ThrowableUtil.merge("Error while querying statistics on the a layer for the full-text search subindex.", e, LOG_ERROR_CODE.FTS_WARNING).log();
      throw e;
    }
  }

  /**
   * Counts the features of the source layer on the status primary column.
   * 
   * @return the count of ids in the subindex
   */
  public static long countUniqueIds(FtsSubindex subindex) {
    return countOnLayer(subindex, subindex.getStatusPrimaryColumn());
  }

  /**
   * Counts the features of the source layer on the search primary column.
   * <p>
   * If this value and {@link #countUniqueIds(FtsSubindex)} differ, this
   * means that there are some unique Ids of the source table which are not
   * unique!
   * 
   * @return the count of features of the source table
   */
  public static long countFeatures(FtsSubindex subindex) {
    return countOnLayer(subindex, subindex.getSearchPrimaryColumn());
  }

  /**
   * Returns the count of features of the subindex.
   * <p>
   * Without a consistent primary column, the counts of
   * {@link #countUniqueIds(FtsSubindex)} and {@link #countFeatures(FtsSubindex)}
   * are compared and an exception is thrown if they differ.
   *
   * @see #verifyUniqueIds(FtsSubindex)
   * @param subindex
   * @return the count of features/ids in the subindex
   * @throws UncheckedException Will throw an exception, if the primary column does
   *                            not contain unique entries.
   */
  public static long getFeatureCount(FtsSubindex subindex) {
    // A consistent primary column needs only one count; otherwise both columns are counted and
    // compared.
    if (subindex.hasConsistentPrimaryColumn()) {
      return countOnLayer(subindex, subindex.getSearchPrimaryColumn());
    } else {
      return verifyUniqueIds(subindex);
    }
  }

  /**
   * Verifies unique ids.
   * 
   * @param subindex
   * @return the count of unique ids
   * @throws UncheckedException CLIENT_ERROR in case the verification fails.
   */
  private static long verifyUniqueIds(FtsSubindex subindex) {
    long countStatus = countOnLayer(subindex, subindex.getStatusPrimaryColumn());

    long countSearch = countOnLayer(subindex, subindex.getSearchPrimaryColumn());

    // Differing counts mean the status column values are not unique, e.g. 90 ids for 100 records.
    if (countStatus != countSearch) {
      // throw an error if the primary column is not unique.
      String primaryColumnName = getLayerName(subindex.getStatusPrimaryColumn());
      String actualColumnName = subindex.getFirstPartLayer().getResourceName();
      String message = String.format("The configured UniqueID field '%s' does not contain unique values. Only %s values are present but there are %s records on the resource '%s'.",
          primaryColumnName,
          countStatus,
          countSearch,
          actualColumnName);
      throw ThrowableUtil.merge(message, null, CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_STATUS_FIELD_UNIQUEID_INVALID, primaryColumnName);
    }

    return countStatus;
  }

  private static long countOnLayer(FtsSubindex subindex, DataColumn column) {
    try {
      return subindex.getRasterSource().countFeatures(subindex.getFirstPartLayer(), column);
    } catch (UncheckedException e) {
      ThrowableUtil.merge("Error while counting the present features on a layer for the full-text search subindex.", e, LOG_ERROR_CODE.FTS_WARNING).log();
      throw e;
    }
  }

  /**
   * Queries and returns the last update of the source of the subindex as a
   * plain {@link Date}, using the status secondary column.
   * 
   * @return the last update
   */
  public static Date getLastUpdate(FtsSubindex subindex) {
    return subindex.getRasterSource().getLastUpdate(subindex.getFirstPartLayer(), subindex.getStatusSecondaryColumn());
  }

  /**
   * Returns {@code true}, if the FTS should search with the configured
   * enabled scope.
   * 
   * @param query
   * @param ftsType       The type of sources to search in
   * @return {@code true}, if the FTS should search with the configured enabled
   *         scope.
   * @see SearchScope
   */
  public static boolean isFtsEnabled(QueryContainer query, SearchScope ftsType) {
    // without a user query or with a disabled query config the fts is disabled
    if (query.getUserQuery() == null || query.getQueryConfig().isDisabled()) {
      return false;
    }

    boolean mainSearch = query.getQueryConfig().isEnable_Fts();
    // The cast requires the container to also implement UserQuerySource, otherwise a
    // ClassCastException follows.
    boolean thematic = isThematicFtsEnabled((UserQuerySource) query);

    // fts is only active when the main fts or thematic fts is enabled
    boolean ftsEnabled;
    switch (ftsType) {
    case THEMATIC:
      ftsEnabled = thematic;
      break;
    case GLOBAL:
      ftsEnabled = mainSearch;
      break;
    case ANY:
      ftsEnabled = thematic || mainSearch;
      break;
    default:
      // Unreachable with the current scopes, but a new scope value fails loudly here.
      throw UncheckedException.ni("invalid state, ftsType must not be '" + ftsType + "'");
    }
    return ftsEnabled;
  }

  private static boolean isThematicFtsEnabled(UserQuerySource query) {
    THEMATIC_FTS_Config thematicFts = query.getQueryConfig().getTHEMATIC_FTS();
    return query.getQueryConfig().getTHEMATIC_FTS() != null && !thematicFts.isDisabled();
  }

  /**
   * @param thematicFtsConfig
   * @param project
   * @return the name of the subindex
   */
  public static String getThematicSubindexName(THEMATIC_FTS_Config thematicFtsConfig, Project project) {
    if (thematicFtsConfig == null || thematicFtsConfig.getParent() == null || project == null)
      return null;
    // Name format is "<project id>_<query extcallid>"; the parent config must be a QUERY_Config.
    return project.getIdentifier() + "_" + ((QUERY_Config) thematicFtsConfig.getParent()).getExtcallid();
  }

  /**
   * @param query   The query to get the identifier from
   * @param project The current project
   * @return the identifier used to identify the subindex
   */
  public static String getQueryIdentifier(UserQuery query, Project project) {
    if (query == null || project == null)
      return null;
    return project.getIdentifier() + "_" + query.getName();
  }

  /**
   * @param configTag The query to get the identifier from
   * @param project   The current project
   * @return the identifier used to identify the subindex
   */
  public static String getGroupIdentifier(THEMATIC_FTS_GROUP_Config configTag, Project project) {
    // project is not null-checked here, unlike the other identifier methods.
    if (configTag == null || Objects.isVoid(configTag.getThematic_Fts_Group_Id()))
      return null;
    // GROUP_SEPARATOR keeps group names apart from query names built with a single underscore.
    return project.getIdentifier() + GROUP_SEPARATOR + configTag.getThematic_Fts_Group_Id();
  }

  public static String getServiceKey(QueryContainer container) {
    QueryableLayer identifiable = container.getResource();
    return identifiable.getQueryableService().getIdentifier() + SERVICE_SEPARATOR + identifiable.getConfigID().getValue().toString();
  }

  public static String encodeSubindexName(String subindexName) {
    String encodedServiceName = null;
    if (subindexName != null) {
      try {
        // slashes and pipes are kept unencoded
        encodedServiceName = URLEncoder.encode(subindexName, CHARSET_NAME)
            .replace("%2F", "/")
            .replace("%7C", "|");
      } catch (UnsupportedEncodingException e) {
        throw ThrowableUtil.wrap("failed to encode the subindex name '" + subindexName + "' with " + CHARSET_NAME, e);
      }
    }

    return encodedServiceName;
  }

  public static String decodeSubindexName(String subindexName) {
    String decodedServiceName = null;
    if (subindexName != null) {
      try {
        decodedServiceName = URLDecoder.decode(subindexName, CHARSET_NAME);
      } catch (UnsupportedEncodingException e) {
        throw ThrowableUtil.wrap("failed to decode the subindex name '" + subindexName + "' with " + CHARSET_NAME, e);
      }
    }

    return decodedServiceName;
  }

  private static boolean hasSubindex(GET_RESULTS_Client client) {
    // The literal "false" from the client means no subindex was chosen.
    return !"false".equals(client.getSubindex_Id()) && !Objects.isVoid(client.getSubindex_Id());
  }

  public static boolean hasSubaction(GET_RESULTS_Client client) {
    return hasSubindex(client) && client.getSubaction() != null;
  }
  
  public static boolean hasNoSubaction(GET_RESULTS_Client client) {
    return hasSubindex(client) && client.getSubaction() == null;
  }

  public static boolean isAuthorizedSubindex(String subindexName) {
    // Requires a group project session; otherwise the call throws.
    GroupProject session = GroupProjectSession.requireGroupProject();
    return session.getSubindexAuthorization().isAuthorized(subindexName);
  }

  public static ThematicGroup getAuthorizedSubindex(String subindexName) {
    GroupProject session = GroupProjectSession.requireGroupProject();
    return session.getSubindexAuthorization().getAuthorizedGroup(subindexName);
  }

  /**
   * Finds a query by name or {@code null}
   * 
   * @param queryConfigExtcallid
   * @return the query or {@code null} if none has the name
   */
  public static UserQuery findQueryByName(String queryConfigExtcallid) {
    AuthorizedUser currentOrThrow = SessionUsers.getCurrentOrThrow();
    List<UserQuery> l = currentOrThrow.getUserQueries();
    if (!Objects.isVoid(l)) {
      for (UserQuery query : l) {
        // Matching is case-sensitive; a null name throws NullPointerException.
        if (queryConfigExtcallid.equals(query.getName())) {
          return query;
        }
      }
    }
    return null;
  }

  public static boolean isDetailedResultShown(String queryConfigExtcallid) {
    UserQuery query = findQueryByName(queryConfigExtcallid);
    if (query == null) {
      Logs.FTS_QUERY.warn("No query with the name '" + queryConfigExtcallid + "' could be found. The thematic full-text search will not work.");
      // A missing query defaults to showing detailed results.
      return true;
    }
    return query.getQueryConfig().getTHEMATIC_FTS().isShow_Detailed_Result();
  }

  public static void logMissingSubindex(String queryName) {
    String message = String.format(SUBINDEX_NOT_FOUND_MESSAGE, queryName);
    ThrowableUtil.logWarn(Logs.FTS_QUERY, message, null); // includes the name in the message
  }

  /**
   * 
   * @param queryName the name of the missing subindex
   * @return the exception for a missing subindex
   */
  public static UncheckedException subindexNotFoundError(String queryName) {
    String message = String.format(SUBINDEX_NOT_FOUND_MESSAGE, queryName);
    return ThrowableUtil.merge(message, null, CLIENT_ERROR_CODE.FTS_SUBINDEX_NOT_FOUND, queryName);
  }

  /**
   * Removes all created query containers from the session.
   */
  public static void clearQueryContainers() {
    com.tormerel.core.sessionmanagement.subsession.SubsessionManager.removeAttribute(SessionAttribute.ID.FTS_QUERY_CONTAINERS);
  }

  /**
   * Handles name conversion for {@code null} instances
   * 
   * @param col may be {@code null}
   * @return the column name (without table alias)
   */
  public static String getLayerName(DataColumn col) {
    return col == null ? UNKNOWN_VALUE : col.getName();
  }

  /**
   * Removes all cached query containers from the session; same as {@link #clearQueryContainers()}.
   */
  public static void clearCachedQueries() {
    clearQueryContainers();
  }

  /**
   * The name of the global subindex of the container: its service key, see {@link #getServiceKey(QueryContainer)}.
   */
  public static String getQueryName(QueryContainer container) {
    return getServiceKey(container);
  }

  /**
   * A missing subindex is logged; the search goes on without it (see {@link #logMissingSubindex(String)}).
   */
  public static void handleMissingSubindex(String subindexName) {
    logMissingSubindex(subindexName);
  }

  /**
   * The name of the column (without table alias), for {@code null} {@value #UNKNOWN_VALUE}; same as
   * {@link #getLayerName(DataColumn)}.
   */
  public static String getSubindex(DataColumn col) {
    return getLayerName(col);
  }

  /**
   * The name of the global subindex of the container: its service key, see {@link #getServiceKey(QueryContainer)}.
   */
  public static String getSubindex(QueryContainer container) {
    return getServiceKey(container);
  }
}
