/*
 * Builds a tree of search items from configuration elements: condition-group elements become
 * nested ConditionGroup instances with their own logical operator and negation, and comparison
 * elements become search fields through SearchFieldBuilder. The public constructor builds the
 * root, which is AND-joined and not negated, and only the root links comparisons across the whole
 * tree by hierarchical position. Every level receives the root's full element list as `all`, so
 * position checks see every comparison and not just those of the current group. Each group hands
 * out its built items through a single iterator, and an OR group left with one item logs a
 * configuration warning.
 */
package com.tormerel.gui5.condition;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.Boolean_Operator_List;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.SYN_CONDITION_Config;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.gui5.catalog.SearchFieldEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ConditionGroup implements SearchItemIterator {

  private final LogicalOperator operator;

  private final Boolean negated;

  private final Iterator<SearchItem> iterator;

  private final List<SearchItem> conditions;

  public ConditionGroup(
      List<? extends ConfigParameter> all,
      Map<SEARCHFIELD_Config, SearchFieldEntry> fields,
      Filter2 filter) {
    // The root group always joins its items with AND and carries no negation.
    operator = LogicalOperator.SYN___AND;
    negated = null;
    List<SearchItem> elements = buildElements(all, all, fields, filter);
    // Linking runs only here, after the whole tree is built; groupByPosition descends into nested
    // groups, so comparisons in different groups can still become parent and child.
    linkHierarchy(elements);
    this.conditions = elements;
    // The iterator is made once, so a group can be walked only once; getConditions still returns
    // the full list afterwards.
    iterator = conditions.iterator();
  }

  protected ConditionGroup(
      LogicalOperator operator,
      Boolean negated,
      List<? extends ConfigParameter> all,
      List<? extends ConfigParameter> configs,
      Map<SEARCHFIELD_Config, SearchFieldEntry> fields,
      Filter2 filter) {
    this.operator = operator;
    this.negated = negated;
    conditions = buildElements(all, configs, fields, filter);
    iterator = conditions.iterator();
    // Runs after the items are built because it counts the built items, not the configured ones.
    checkOrGroupSize(configs);
  }

  private static final String UNKNOWN_VALUE = "<unknown>";

  private void checkOrGroupSize(List<? extends ConfigParameter> configs) {
    // Counts built items, so an OR group with two configured comparisons where one was skipped as
    // hidden also warns. It only logs a warning; the operator is kept.
    if (operator == LogicalOperator.SYN___OR && conditions.size() == 1) {
      String id_storedquery = UNKNOWN_VALUE;
      String store_query_name = UNKNOWN_VALUE;
      String type = UNKNOWN_VALUE;
      String field_name = UNKNOWN_VALUE;
      // The type and stored query details come from the first configured element and stay at the
      // placeholder when it is not a comparison.
      if (configs.get(0) instanceof Syn_Comparison) {
        type = ((Syn_Comparison) configs.get(0)).getClass().getSimpleName();
        ConfigParameter storedquery = configs.get(0).getParent();
        // Walks up the parent chain to the nearest enclosing stored query element, or stops at the
        // top.
        while (storedquery != null && !(storedquery instanceof STOREDQUERY_Config)) {
          storedquery = storedquery.getParent();
        }
        if (storedquery instanceof STOREDQUERY_Config) {
          STOREDQUERY_Config conf = (STOREDQUERY_Config) storedquery;
          id_storedquery = String.valueOf(conf.getId_Storedquery());
          store_query_name = getStoredQueryName(conf);
        }
      }
      // The field name is taken only when the first built item is a comparison.
      if (conditions.get(0) instanceof ComparisonCondition) {
        field_name = ((ComparisonCondition) conditions.get(0)).getField().getName();
      }
      String msg =
          String.format(
              "The configured SYN_CONDITION element with the"
                  + " logical operator 'OR' that is located inside the STOREDQUERY element with the"
                  + " name '%s' and the id_storedquery '%s' contains only one single comparison"
                  + " element (type = '%s', field name = '%s').\r\n"
                  + "An 'OR'-group must always contain at least two or more elements.\r\n"
                  + "If a condition has its 'Logical operator' set to 'OR', but it contains only"
                  + " one single comparison, then this comparison will be concatenated with all"
                  + " other configured comparisons using the 'AND' operator.",
              store_query_name,
              id_storedquery,
              type,
              field_name);
      ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
    }
  }

  private static String getStoredQueryName(STOREDQUERY_Config storedquery) {
    // Returns the first resource value of the stored query name, or the placeholder when there is
    // no name or no resources.
    if (storedquery.getStoredquery_Name() == null
        || Objects.isVoid(storedquery.getStoredquery_Name().getRESOURCES())) {
      return UNKNOWN_VALUE;
    }
    return storedquery.getStoredquery_Name().getRESOURCES().get(0).getValue();
  }

  /**
   * Turns configs into items in their configured order; elements that are not condition groups are
   * cast to Syn_Comparison.
   */
  private static List<SearchItem> buildElements(
      List<? extends ConfigParameter> all,
      List<? extends ConfigParameter> configs,
      Map<SEARCHFIELD_Config, SearchFieldEntry> fields,
      Filter2 filter) {
    List<SearchItem> result = new ArrayList<>();
    for (ConfigParameter p : configs) {
      SearchItem child = null;
      if (p instanceof SYN_CONDITION_Config) {
        SYN_CONDITION_Config group = (SYN_CONDITION_Config) p;
        LogicalOperator operator = toOperator(group.getBool());
        Boolean negated = group.isNegate();
        child =
            new ConditionGroup(operator, negated, all, group.getConditions(), fields, filter);
      } else {
        Syn_Comparison comp = (Syn_Comparison) p;
        SEARCHFIELD_Config sfConfig = (SEARCHFIELD_Config) comp.getRef_Searchfield();
        // Called outside the try block, so an exception from check is not turned into a disabled
        // search field below.
        sfConfig.check();
        try {
          SearchFieldEntry entry = fields.get(sfConfig);
          if (entry != null) {
            // The given filter is used only when the lowest-positioned comparison of the whole
            // tree is hidden; otherwise the empty condition filter is passed.
            Filter2 pf =
                UserStoredQuery.isHidden(findLowestPositionComparison(all))
                    ? filter
                    : ConditionFilter.EMPTY;
            // For example, a comparison at position 3 is multi-valued when a visible comparison at
            // position 2 exists anywhere in the tree.
            boolean multiValued = hasEarlierPosition(all, comp);
            boolean defaultedField = isFirstInPosition(all, comp, multiValued);
            child =
                new SearchFieldBuilder()
                    .adjustForDomain(entry)
                    .withComparison(comp)
                    .withMultiValued(multiValued)
                    .withDefaults(defaultedField)
                    .withFilter(pf)
                    .build();
            // A multi-valued comparison gets the field's own value list in place of the one the
            // builder chose.
            if (multiValued && child instanceof ComparisonCondition) {
              ((ComparisonCondition) child).setValueList(ValueList.of(entry.getField()));
            }
          } else if (!UserStoredQuery.isHidden(comp)) {
            throw ThrowableUtil.wrap(
                "failed to get field (" + sfConfig.getSelfield() + ") from available fields",
                (Throwable) null);
          }
        } catch (Exception ex) {
          // The error name is the default text of the field alias resource, or the raw field name
          // when that is void.
          String name = ResourceLookup.getDefaultValue(sfConfig.getSelfieldalias());
          if (Objects.isVoid(name)) {
            name = sfConfig.getSelfield();
          }
          // Any failure in the block disables the search field configuration and throws the
          // result, which stops building the whole tree.
          throw sfConfig.disable(null, ex, CLIENT_ERROR_CODE.MISSING_FIELD, name);
        }
      }
      if (child != null) {
        result.add(child);
      }
    }
    return result;
  }

  @VisibleForTesting
  protected static boolean hasEarlierPosition(
      List<? extends ConfigParameter> all, Syn_Comparison comp) {
    // Blank positions and position "1" never have an earlier position.
    if (comp == null || StringUtils.isBlank(comp.getHierarchical_Pos())) {
      return false;
    }
    if (isPositionOne(comp)) {
      return false;
    }
    int pos = Integer.parseInt(comp.getHierarchical_Pos());
    // Nested groups are searched with their own elements as the list, but against the same
    // comparison.
    for (ConfigParameter p : all) {
      if (p instanceof SYN_CONDITION_Config) {
        SYN_CONDITION_Config group = (SYN_CONDITION_Config) p;
        if (hasEarlierPosition(group.getConditions(), comp)) {
          return true;
        }
      } else {
        Syn_Comparison c = (Syn_Comparison) p;
        String value = c.getHierarchical_Pos();
        // Hidden comparisons do not count: with comp at 3 and only a hidden comparison at 2, the
        // result is false.
        if (StringUtils.isNotBlank(value)
            && Integer.parseInt(value) < pos
            && !UserStoredQuery.isHidden(c)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean isFirstInPosition(
      List<? extends ConfigParameter> all, Syn_Comparison comp, boolean multiValued) {
    String position = comp.getHierarchical_Pos();
    // A condition that is not multi-valued, or has no position, always gets defaults.
    if (!multiValued || StringUtils.isBlank(position)) {
      return true;
    }
    int pos = Integer.parseInt(position);
    // Only comparisons at this level of the list are checked; those inside nested groups are
    // skipped. Any lower position whose comparison has valmustbe set removes the defaults.
    for (ConfigParameter p : all) {
      if (!(p instanceof Syn_Comparison)) {
        continue;
      }
      Syn_Comparison c = (Syn_Comparison) p;
      String value = c.getHierarchical_Pos();
      if (StringUtils.isNotBlank(value) && Integer.parseInt(value) < pos && c.isValmustbe()) {
        return false;
      }
    }
    return true;
  }

  @VisibleForTesting
  protected static void linkHierarchy(List<SearchItem> elements) {
    final Map<Integer, List<ComparisonCondition>> groups = groupByPosition(elements);
    final Object[] sorted = groups.keySet().toArray();
    // The keys are Integer objects, so Arrays.sort orders them numerically.
    Arrays.sort(sorted);
    for (int i = 0; i < sorted.length - 1; i++) {
      for (ComparisonCondition outerCond : groups.get(sorted[i])) {
        for (ComparisonCondition innerCond : groups.get(sorted[i + 1])) {
          outerCond.addChild(innerCond);
          innerCond.setDependsOnClient(true);
        }
      }
    }
  }

  @VisibleForTesting
  protected static Map<Integer, List<ComparisonCondition>> groupByPosition(
      List<SearchItem> elements) {
    final Map<Integer, List<ComparisonCondition>> groups = new HashMap<>();
    for (SearchItem cond : elements) {
      if (cond instanceof ConditionGroup) {
        Map<Integer, List<ComparisonCondition>> nested =
            groupByPosition(((ConditionGroup) cond).getConditions());
        for (Map.Entry<Integer, List<ComparisonCondition>> entry : nested.entrySet()) {
          groups.computeIfAbsent(entry.getKey(), ArrayList::new).addAll(entry.getValue());
        }
      } else if (((ComparisonCondition) cond).getPositionValue() != null) {
        groups
            .computeIfAbsent(((ComparisonCondition) cond).getPositionValue(), ArrayList::new)
            .add((ComparisonCondition) cond);
      }
    }
    return groups;
  }

  /**
   * Returns the comparison with the smallest position anywhere in the tree, or null when none has
   * a position; positions are compared as strings with compareTo.
   */
  private static Syn_Comparison findLowestPositionComparison(List<? extends ConfigParameter> all) {
    Syn_Comparison lowest = null;
    for (ConfigParameter p : all) {
      Syn_Comparison lowestNested = null;
      if (p instanceof SYN_CONDITION_Config) {
        lowestNested = findLowestPositionComparison(((SYN_CONDITION_Config) p).getConditions());
      } else {
        lowestNested = ((Syn_Comparison) p).getHierarchical_Pos() == null ? null : (Syn_Comparison) p;
      }
      if (lowest == null) {
        lowest = lowestNested;
      } else if (lowestNested != null
          && lowestNested.getHierarchical_Pos().compareTo(lowest.getHierarchical_Pos()) < 0) {
        lowest = lowestNested;
      }
      // Scanning stops once a comparison at position "1" is found, since none can be lower.
      if (isPositionOne(lowest)) {
        break;
      }
    }
    return lowest;
  }

  private static boolean isPositionOne(Syn_Comparison lowest) {
    return lowest != null && "1".equals(lowest.getHierarchical_Pos());
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  public SearchItem nextCondition() {
    return iterator.next();
  }

  public List<SearchItem> getConditions() {
    return conditions;
  }

  static LogicalOperator toOperator(Boolean_Operator_List operator) {
    // Only OR maps to OR; AND and any other value, null included, give AND, and the assert is
    // checked only when assertions are enabled.
    if (Boolean_Operator_List.OR == operator) {
      return LogicalOperator.SYN___OR;
    } else {
      assert Boolean_Operator_List.AND == operator;
      return LogicalOperator.SYN___AND;
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public LogicalOperator getOperator() {
    return operator;
  }

  @Override
  public Boolean getNegated() {
    return negated;
  }

  @Override
  public boolean isMappable() {
    // should not be invoked on a ConditionGroup
    throw UncheckedException.ni();
  }

  @Override
  public boolean isForceAll() {
    // Because this is false, SearchFieldCollector walks the group's items one by one instead of
    // flattening them.
    return false;
  }

  @Override
  public SearchItem next() {
    return nextCondition();
  }
}
