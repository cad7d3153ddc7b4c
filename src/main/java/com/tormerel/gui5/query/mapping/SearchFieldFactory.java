/*
 * Fills a GUI field description (Type_Gui5_Field) from a SearchField: its choice list, its one or
 * two default values, its string length and the settings of an advanced list box. Each public
 * method writes into the field it is given. The private helpers read the search field's values at
 * index 1 and 2, and index 2 counts only for a between comparison. Choices come either from two
 * fixed, translated boolean entries or from the first column of the search field's value list,
 * walked from its start. All methods are static and no state is kept between calls.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Lbadvanced_Props;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Search_Option_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.gui5.catalog.SearchOperator;
import com.tormerel.gui5.condition.SearchField;

import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class SearchFieldFactory {
  /**
   * The private constructor blocks instantiation, since every member is static.
   */
  private SearchFieldFactory() {}

  /**
   * Does nothing when the domain is null or empty. With both defaults blank it only adds the
   * values; otherwise it adds them and sets those defaults that match one of the values.
   */
  private static void populateChoices(final SearchField searchField, final Type_Gui5_Field field) {
    final ValueList valueList = searchField.getDomain();
    if (valueList != null && !valueList.isEmpty()) {
      final Pair<String, String> defaults = getDefaultPair(searchField);
      if (StringUtils.isBlank(defaults.getLeft()) && StringUtils.isBlank(defaults.getRight())) {
        SearchFieldFactory.addColumnValues(valueList, field);
        return;
      }

      SearchFieldFactory.setMatchingDefaults(valueList, defaults, field);
    }
  }

  private static void addColumnValues(final ValueList valueList, final Type_Gui5_Field field) {
    // Only the first column of the data set is read; any other column is ignored.
    final DataColumn column = valueList.getDataSet().getColumns().get(0);
    // Rewinds first so the walk always starts at the first row; the do-while reads current()
    // before the first next(), which relies on the non-empty check in populateChoices.
    valueList.reset();
    do {
      final Object value = valueList.current().getValue(column);
      if (value == null || Objects.isVoid(value)) {
        // A continue in a do-while jumps to the next() condition, so skipped null or void rows
        // still advance the cursor.
        continue;
      }

      SearchFieldFactory.addValueChoice(value, field);
    } while (valueList.next());
  }

  // Adds every value as a choice and keeps a default only if it occurs among the values.
  private static void setMatchingDefaults(final ValueList valueList, final Pair<String, String> defaults,
      final Type_Gui5_Field field) {
    final String first = defaults.getLeft();
    final boolean firstBlank = StringUtils.isBlank(first);
    boolean firstFound = false;
    final String second = defaults.getRight();
    final boolean secondBlank = StringUtils.isBlank(second);
    boolean secondFound = false;
    final DataColumn column = valueList.getDataSet().getColumns().get(0);
    valueList.reset();
    do {
      final Object value = valueList.current().getValue(column);
      if (value == null || Objects.isVoid(value)) {
        continue;
      }

      final String label = SearchFieldFactory.addValueChoice(value, field);
      // Matching is done on the String.valueOf label, so a default "1" matches an Integer 1 but
      // not a Double 1.0, whose label is "1.0".
      if (!firstFound && !firstBlank && first.equals(label)) {
        firstFound = true;
      }

      if (!secondFound && !secondBlank && second.equals(label)) {
        secondFound = true;
      }
    } while (valueList.next());

    // A default that matched no value is left unset; for example, default "X" with values A and B
    // leaves Default_Value untouched.
    if (firstFound) {
      field.setDefault_Value(first);
    }

    if (secondFound) {
      field.setDefault_Value_2(second);
    }
  }

  /**
   * Uses the value's string form as both value and label, and returns it so callers can compare it
   * with the defaults.
   */
  private static String addValueChoice(final Object value, final Type_Gui5_Field field) {
    final Type_Gui5_Choice choice = new Type_Gui5_Choice();
    final String text = String.valueOf(value);
    choice.setValue(text);
    choice.setLabel(text);
    field.getValues().add(choice);
    return text;
  }

  // The second default value is only used for "between" comparisons.
  private static Pair<String, String> getDefaultPair(final SearchField searchField) {
    // Blank values become null, so the blank test in populateChoices covers both missing and
    // whitespace values; for example, an equals comparison with values "a" and "b" gives ("a",
    // null).
    return Pair.of(StringUtils.isBlank(searchField.getValue(1)) ? null : searchField.getValue(1),
        !SearchFieldFactory.isBetween(searchField) || StringUtils.isBlank(searchField.getValue(2)) ? null
            : searchField.getValue(2));
  }

  public static void addBooleanChoices(final Type_Gui5_Field field) {
    // The labels are translated into the current user's language, which is obtained through the
    // injector.
    final ELanguage language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage();
    final LocalizedMessages messages = LocalizedMessages.getInstance();

    final Type_Gui5_Choice trueChoice = new Type_Gui5_Choice();
    trueChoice.setValue(String.valueOf(true));
    trueChoice.setLabel(messages.translate(language, "SEARCH.BOOLEAN.TRUE", true));
    field.getValues().add(trueChoice);

    final Type_Gui5_Choice falseChoice = new Type_Gui5_Choice();
    falseChoice.setValue(String.valueOf(false));
    falseChoice.setLabel(messages.translate(language, "SEARCH.BOOLEAN.FALSE", true));
    field.getValues().add(falseChoice);
  }

  public static void applySearchDefaults(final SearchField searchField, final EGenericType type,
      final Type_Gui5_Field field) {
    // The length limit applies only to strings and only when precision is positive; a zero or
    // negative precision leaves the length unset.
    if (type == EGenericType.STRING) {
      final int length = searchField.getPrecision();
      if (length > 0) {
        field.setLength_Value(length);
      }
    }

    SearchFieldFactory.setStringDefault(searchField, 1, field);
    if (SearchFieldFactory.isBetween(searchField)) {
      SearchFieldFactory.setStringDefault(searchField, 2, field);
    }
  }

  public static void applyDateDefaults(final SearchField searchField, final Type_Gui5_Field field) {
    // The expression value always gets the current time in output format, whether or not a default
    // is set.
    field.setExpression_Value(DateUtil.getOutputFormat().formatNow());
    SearchFieldFactory.setDateDefault(searchField, 1, field);
    if (SearchFieldFactory.isBetween(searchField)) {
      SearchFieldFactory.setDateDefault(searchField, 2, field);
    }
  }

  public static void populateFieldValues(final SearchField searchField, final Type_Gui5_Field field) {
    // A blank entry goes first so the list allows no selection; its value is a single space while
    // its label is empty.
    final Type_Gui5_Choice emptyChoice = new Type_Gui5_Choice();
    emptyChoice.setValue(" ");
    emptyChoice.setLabel("");
    field.getValues().add(emptyChoice);
    // Boolean fields ignore the domain and get only the two translated entries after the blank
    // one.
    if (searchField.getType() == EGenericType.BOOLEAN) {
      SearchFieldFactory.addBooleanChoices(field);
    } else {
      SearchFieldFactory.populateChoices(searchField, field);
    }
  }

  /**
   * Copies the advanced list's minimum start length and timeout, maps its search option to a
   * lowercase name, and sets a tooltip before attaching the props to the field.
   */
  public static void applyLookupProps(final SearchField searchField, final Type_Gui5_Field field) {
    final Type_Gui5_Storedquery_Lbadvanced_Props props = new Type_Gui5_Storedquery_Lbadvanced_Props();
    props.setStart_Minlength(searchField.getAdvancedList().getStart_Min_Length());
    props.setTimeout(searchField.getAdvancedList().getStart_Search_Timeout());
    final Search_Option_List option = searchField.getAdvancedList().getSearchoption();
    String optionName;
    switch (option) {
      case CONTAINS:
        optionName = "contains";
        break;
      case PHONETIC:
        optionName = "phonetic";
        break;
      case STARTS___WITH:
        optionName = "startswith";
        break;
      default:
        // Any option other than these three throws an unchecked exception, and the field then gets
        // no props.
        throw UncheckedException.ni(option.toString());
    }

    props.setOption(optionName);
    // The tooltip's default text is used when it is not blank; otherwise the key
    // LISTBOX_ADVANCED.TIP is set as it stands.
    final String tooltip = ResourceLookup.getDefaultValue(searchField.getAdvancedList().getInput_List_Advanced_Tooltip());
    if (!StringUtils.isBlank(tooltip)) {
      props.setTooltip(tooltip);
    } else {
      props.setTooltip("LISTBOX_ADVANCED.TIP");
    }

    field.setLbadvanced_Props(props);
  }

  /**
   * Converts the search value from the input date format to the output format in the time zone
   * given by DateFormatHelper.TIME_ZONE_ID.
   */
  private static void setDateDefault(final SearchField searchField, final int index, final Type_Gui5_Field field) {
    // Only 1 and 2 are accepted because the field has exactly two default slots.
    if (index < 1 || index > 2) {
      throw new IllegalArgumentException("Illegal index. Possible values are 1 or 2");
    }

    final String value = searchField.getValue(index);
    if (StringUtils.isBlank(value)) {
      return;
    }

    try {
      final Date date = DateUtil.getInputFormat().parseDate(value);
      if (index == 1) {
        field.setDefault_Value(DateUtil.getOutputFormat().formatDate(date,
            TimeZone.getTimeZone(DateFormatHelper.TIME_ZONE_ID)));
      } else {
        field.setDefault_Value_2(DateUtil.getOutputFormat().formatDate(date,
            TimeZone.getTimeZone(DateFormatHelper.TIME_ZONE_ID)));
      }
    } catch (final Exception e) {
      // Parse or format failures are logged with IGNORE_DEFAULT_VALUE and swallowed, so a bad date
      // leaves only that default unset and does not stop the mapping.
      new UncheckedException("Can not set the value " + value + " to the search date field " + searchField.toString(),
          e, LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE).log();
    }
  }

  /**
   * Copies the raw value unchanged into the slot chosen by index; a blank value leaves the slot
   * unset.
   */
  private static void setStringDefault(final SearchField searchField, final int index, final Type_Gui5_Field field) {
    if (index < 1 || index > 2) {
      throw new IllegalArgumentException("Illegal index. Possible values are 1 or 2");
    }

    final String value = searchField.getValue(index);
    if (StringUtils.isBlank(value)) {
      return;
    }

    if (index == 1) {
      field.setDefault_Value(value);
    } else if (index == 2) {
      field.setDefault_Value_2(value);
    }
  }

  /**
   * populateChoices (through getDefaultPair), applySearchDefaults and applyDateDefaults all use
   * this test, so the second value counts only for a between comparison.
   */
  private static boolean isBetween(final SearchField searchField) {
    return searchField.getComparison() == SearchOperator.SYN___BETWEEN;
  }
}
