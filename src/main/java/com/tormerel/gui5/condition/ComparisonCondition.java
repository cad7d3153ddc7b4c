/*
 * Wraps one configured comparison element and its search field entry as a search field for the
 * search form, and decides its operator, display type, value list and default values from the
 * configuration. ConditionGroup links instances by hierarchical position through addChild, which
 * marks the child as non-searchable, and through setDependsOnClient; reset later reads those flags
 * to turn a text input into a list. getValue reads the comparison's parameters one-based and
 * resolves lookup codes or formats dates. getComparison can disable the configuration element as a
 * side effect when its operator is not supported for the field.
 */
package com.tormerel.gui5.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.config.project.PARAM_Config;
import com.tormerel.core.config.project.Search_Option_List;
import com.tormerel.core.config.project.Syn_Between;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.config.project.Syn_Greater;
import com.tormerel.core.config.project.Syn_Like;
import com.tormerel.core.config.project.Syn_Smaller;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.precision.IntervalUnit;
import com.tormerel.gui.InputType;
import com.tormerel.gui5.catalog.SearchFieldEntry;
import com.tormerel.gui5.catalog.SearchOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

public class ComparisonCondition implements SearchField {

  private static final Logger LOG = Logs.CLIENT;

  /**
   * The first four characters of the fully qualified class name of Syn_Equals; getComparison
   * strips this many characters from a comparison's simple class name when it builds its warning
   * text.
   */
  private static final String PREFIX = Syn_Equals.class.getName().substring(0, 4);

  private final SearchFieldEntry sf;

  private final Syn_Comparison comparison;

  private final Filter2 filter;

  /**
   * Starts as the constructor's input type; reset may switch it between TEXT and LIST.
   */
  private InputType displayType;

  /**
   * Replaced by reset when possible values are found, or by setValueList for multi-valued
   * conditions.
   */
  private ValueList domain;

  /**
   * Set to true only by addChild on the child; isSearchable returns its negation, so a child
   * condition is never searchable on its own.
   */
  private boolean hierarchical;

  private boolean dependsOn;

  private boolean applyDefaults;

  private List<ComparisonCondition> children;

  {
    // The instance initializer runs before the constructor body, so the list exists even though no
    // constructor sets it.
    children = new ArrayList<>();
  }

  ComparisonCondition(
      SearchFieldEntry sf,
      Syn_Comparison comp,
      boolean dependsOn,
      boolean applyDefaults,
      Filter2 filter,
      ValueList domain,
      InputType inputType) {
    this.sf = sf;
    comparison = comp;
    this.dependsOn = dependsOn;
    this.applyDefaults = applyDefaults;
    this.filter = filter;
    displayType = inputType;
    this.domain = domain;
  }

  @Override
  public void reset() {
    // Only conditions shown as TEXT that also have a hierarchical position are changed; every
    // other condition returns here untouched.
    if (displayType != InputType.TEXT) {
      return;
    }
    if (!hasPosition()) {
      return;
    }
    if (isDependsOnClient()) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(
            "The search field "
                + sf
                + " will be displayed as an empty list because it depends on values that will"
                + " be changed by the client");
      }
      // A dependent condition becomes a LIST without its domain being changed here.
      displayType = InputType.LIST;
    } else if (isHierarchical()) {
      // Possible values are used only when the field can build them and they are not hidden;
      // otherwise the condition stays a text input.
      Optional<ValueList> list = findPossibleValues().filter(values -> !values.isHidden());
      if (list.isPresent()) {
        if (LOG.isDebugEnabled()) {
          LOG.debug(
              "The search field " + sf + " will be displayed as a list because it is in a hierarchy");
        }
        displayType = InputType.LIST;
        domain = list.get();
      } else {
        if (LOG.isDebugEnabled()) {
          LOG.debug(
              "The search field "
                  + sf
                  + " will be displayed as a text because the possible values can not be"
                  + " displayed");
        }
        displayType = InputType.TEXT;
      }
    } else {
      LOG.warn("The search field " + sf + " will remain unchanged because an unhandled condition occurred.");
    }
  }

  /**
   * Asks the field to build a value list with this condition's filter; both a null result and an
   * UncheckedException give an empty Optional, so reset falls back to text.
   */
  private Optional<ValueList> findPossibleValues() {
    try {
      return Optional.ofNullable(sf.getField().createFilter(filter, null, false, false));
    } catch (UncheckedException ex) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Could not get possible values for " + sf + ", cause: " + ex);
      }
      return Optional.empty();
    }
  }

  public boolean isHierarchical() {
    // Needs a position, and then either not being a child in the hierarchy or not depending on the
    // client; for example, a linked child at position 2 that depends on the client gives false.
    return hasPosition() && (isSearchable() || !isDependsOnClient());
  }

  public boolean hasPosition() {
    // Positions count from 1; getColumnIndex gives -1 when none is set, so 0 and negative values
    // also mean no position.
    return getColumnIndex() >= 1;
  }

  @Override
  public int getColumnIndex() {
    String rowIndex = comparison.getHierarchical_Pos();
    // A non-numeric position makes Integer.parseInt throw NumberFormatException.
    return Objects.isVoid(rowIndex) ? -1 : Integer.parseInt(rowIndex);
  }

  @Override
  public EGenericType getType() {
    return sf.getFieldType();
  }

  @Override
  public SearchOperator getComparison() {
    // Range operators are returned only for comparable generic types that have no value converter;
    // otherwise between, greater and smaller fall through and are treated as equals.
    if (sf.getField().getGenericType().isComparable() && ValueConverter.hasNoConverter(sf.getField())) {
      if (comparison instanceof Syn_Between) {
        return SearchOperator.SYN___BETWEEN;
      }

      if (comparison instanceof Syn_Greater) {
        return SearchOperator.SYN___GREATER;
      }

      if (comparison instanceof Syn_Smaller) {
        return SearchOperator.SYN___SMALLER;
      }
    }

    if (comparison instanceof Syn_Like) {
      Search_Option_List op = ((Syn_Like) comparison).getSearchoption();
      // Only the contains, phonetic and starts-with options are mapped; any other option throws.
      switch (op) {
        case CONTAINS:
          return SearchOperator.SYN___CONTAINS;
        case PHONETIC:
          return SearchOperator.SYN___PHONETIC;
        case STARTS___WITH:
          return SearchOperator.SYN___STARTS___WITH;
        default:
          throw UncheckedException.ni(op.name());
      }
    } else if (!comparison.isDisabled() && !(comparison instanceof Syn_Equals)) {
      // The isDisabled check means the warning is raised once; after that the comparison is still
      // answered as EQUALS, without a new message.
      comparison.disable(
          "Unsupported search operator "
              + comparison.getClass().getSimpleName().substring(PREFIX.length())
              + " for the field "
              + sf.getField().toString()
              + ". Force to EQUALS.",
          null,
          LOG_ERROR_CODE.SEARCH_OPERATOR);
    }
    return SearchOperator.SYN___EQUALS;
  }

  @Override
  public SearchFieldEntry getField() {
    return sf;
  }

  @Override
  public boolean isEnabled() {
    return comparison.isValmustbe();
  }

  @Override
  public boolean isHidden() {
    return comparison.isNegate();
  }

  @Override
  public String getValue(int index) {
    // index is one-based: getValue(1) reads the first parameter, and an index above the parameter
    // count gives null. It must be at least 1, because 0 would read position -1.
    if (comparison.getPARAMS().size() < index) {
      return null;
    }
    PARAM_Config param = comparison.getPARAMS().get(index - 1);
    // A disabled parameter gives null, including one disabled by an earlier call below.
    if (param.isDisabled()) {
      return null;
    }
    String result = param.getValue();
    com.tormerel.functions.data.field.FilterableField searchField = getField().getField();
    ValueConverter cvt = ValueConverter.converterOf(searchField);
    if (cvt instanceof LookupSource) {
      String code = result;
      // The stored value is treated as a lookup code; if it cannot be resolved the parameter is
      // disabled, so this call and every later call return null.
      result = ((LookupSource) cvt).resolveCode(code);
      if (result == null) {
        param.disable(
            "Ignore the default value "
                + code
                + " for the search field "
                + getField().getField()
                + " that does not match the possible Lookup identifiers",
            null,
            LOG_ERROR_CODE.UNEXPECTED_DEFAULT_VALUE);
      }
    } else if (searchField.getGenericType() == EGenericType.DATE) {
      // Date defaults are reformatted to day precision.
      result = DateUtil.formatDateString(result, IntervalUnit.DAY);
    }
    return result;
  }

  @Override
  public InputType getDisplayType() {
    return displayType;
  }

  Integer getPositionValue() {
    String position = comparison.getHierarchical_Pos();
    // Returns null when no position is set, so groupByPosition leaves the condition out of the
    // hierarchy.
    return position == null ? null : Integer.valueOf(position);
  }

  @Override
  public Input_List_Advanced getAdvancedList() {
    Input_List_Advanced result = comparison.getINPUT_LIST_ADVANCED();
    if (result == null) {
      // Under a GEOLOCATOR_Config ancestor a missing advanced list stays null. Elsewhere a new
      // default list is built on each call and is not stored on the comparison.
      if (comparison.getAncestor(GEOLOCATOR_Config.class) != null) {
        return null;
      }
      result = new Input_List_Advanced();
    }
    return result;
  }

  void addChild(ComparisonCondition child) {
    // The same child may be added to several parents; linkHierarchy does this for every condition
    // at the next position.
    children.add(child);
    child.hierarchical = true;
  }

  @Override
  public List<ComparisonCondition> getChildren() {
    // The live list is returned, so callers see children added later.
    return children;
  }

  @Override
  public boolean isSearchable() {
    return !hierarchical;
  }

  public void setDependsOnClient(boolean dependsOnClient) {
    dependsOn = dependsOnClient;
  }

  @Override
  public boolean isDependsOnClient() {
    return dependsOn;
  }

  @Override
  public boolean isApplyDefaults() {
    return applyDefaults;
  }

  @Override
  public ValueList getDomain() {
    return domain;
  }

  public void setValueList(ValueList domain) {
    this.domain = domain;
  }

  @Override
  public String getIdentifier() {
    // The configured search field id wins; the field's own identifier is used only when the entry
    // has no configuration.
    if (sf.getConfig() != null) {
      return (String) sf.getConfig().getId_Searchfield();
    }
    return sf.getField().getIdentifier();
  }

  @Override
  public String getLabel() {
    return sf.getField().getDisplayName();
  }

  @Override
  public int getPrecision() {
    return sf.getField().getPrecision();
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    builder.append(sf);
    builder.append(comparison);
    return builder.toString();
  }
}
