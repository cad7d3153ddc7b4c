/*
 * Splits a filter condition string from a SQL feature search into the Solr filter part and the
 * text after searchtext:, and fails fast when neither supported shape is found. The constructor
 * does all the work once and stores both parts as final fields, so the getters only return them. A
 * nested shape, whose filter is itself parenthesized, is tried before the flat column:value shape.
 * A null condition is treated as an empty string, which matches neither shape and therefore
 * throws.
 */
package com.tormerel.functions.impl.fts;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes a filter condition of a SQL feature search and extracts a filter query and a search phrase.
 */
public class SearchCondition {

  private static final String OPEN_PAREN_REGEX = "\\(";
  private static final String CLOSE_PAREN_REGEX = "\\)";
  private static final String ANY_REGEX = ".*";

  private static final int EXPECTED_GROUPS = 2;
  private static final int FIRST_GROUP = 1;
  private static final int SECOND_GROUP = 2;

  /**
   * Both wildcards are greedy and find() may match anywhere in the input: for "((a:1 OR b:2) AND
   * searchtext:foo)" group 1 is "(a:1 OR b:2)" and group 2 is "foo".
   */
  private static final Pattern NESTED_PATTERN =
      Pattern.compile(
          OPEN_PAREN_REGEX
              + "("
              + OPEN_PAREN_REGEX
              + ANY_REGEX
              + CLOSE_PAREN_REGEX
              + ")"
              + " AND "
              + "searchtext"
              + ":(.*)"
              + CLOSE_PAREN_REGEX);
  /**
   * For "(subindex:x AND searchtext:foo bar)", group 1 is "subindex:x" and group 2 is "foo bar".
   */
  private static final Pattern FLAT_PATTERN =
      Pattern.compile(
          OPEN_PAREN_REGEX
              + "(.*:.*)"
              + " AND "
              + "searchtext"
              + ":(.*)"
              + CLOSE_PAREN_REGEX);

  private final String filter;
  private final String searchText;

  /**
   * Deconstructs a SQL search condition.
   *
   * @param condition The search condition.
   */
  public SearchCondition(String condition) {
    String blockedCharacterAvoidingFallback = (condition == null ? "" : condition);
    Matcher nestedMatcher = NESTED_PATTERN.matcher(blockedCharacterAvoidingFallback);
    Matcher flatMatcher = FLAT_PATTERN.matcher(blockedCharacterAvoidingFallback);
    if (nestedMatcher.find() && nestedMatcher.groupCount() == EXPECTED_GROUPS) {
      filter = nestedMatcher.group(FIRST_GROUP);
      searchText = nestedMatcher.group(SECOND_GROUP);
    } else if (flatMatcher.find() && flatMatcher.groupCount() == EXPECTED_GROUPS) {
      filter = flatMatcher.group(FIRST_GROUP);
      searchText = flatMatcher.group(SECOND_GROUP);
    } else {
      throw new UncheckedException(
          "No request was sent to Solr, because the search condition cannot be parsed. The search condition was: "
              + condition,
          null,
          LOG_ERROR_CODE.FTS_WARNING);
    }
  }

  /**
   * Search filter for the Solr query.
   *
   * @return Search filter.
   */
  public String getFilter() {
    return filter;
  }

  /**
   * Search phrase for the indexed text.
   *
   * @return Search phrase.
   */
  public String getSearchText() {
    return searchText;
  }
}
