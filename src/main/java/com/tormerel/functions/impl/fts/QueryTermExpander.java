package com.tormerel.functions.impl.fts;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generates wildcard and weighted variations of an FTS input phrase.
 */
final class QueryTermExpander {

  private static final int LONG_QUERY_TERMS = 11;
  private static final int MEDIUM_QUERY_TERMS = 7;
  private static final int SHORT_QUERY_TERMS = 4;
  private static final int MAX_EXPANSIONS = 10_000;
  private static final Pattern TRAILING_TILDE = Pattern.compile("~$");
  private static final Pattern WEIGHT_PATTERN = Pattern.compile("~(0\\.[0-9]+)$");
  private static final String AND_OPERATOR = "AND";
  private static final String OR_OPERATOR = "OR";

  private QueryTermExpander() {
    // utility class is not instantiatable
  }

  /**
   * Decides if the query terms are few enough to be expanded, depending on which FTS options are set.
   */
  /**
   * True if the terms can be expanded into their permutations (the permutation search is used); same as
   * {@link #canExpand(SearchOptions, String[])}.
   */
  static boolean shouldSkipExpansion(SearchOptions options, String[] terms) {
    return canExpand(options, terms);
  }

  static boolean canExpand(SearchOptions options, String[] terms) {
    // Each enabled wildcard option multiplies the number of variants per term, so long phrases are
    // not expanded; prefix alone allows up to 10 terms, infix up to 6, both together up to 4.
    boolean manyTermsPrefix = options.isPrefixMatch() && terms.length >= LONG_QUERY_TERMS;
    boolean manyTermsInfix = options.isInfixMatch() && terms.length >= MEDIUM_QUERY_TERMS;
    boolean manyTermsBoth =
        options.isPrefixMatch() && options.isInfixMatch() && terms.length > SHORT_QUERY_TERMS;
    return !manyTermsPrefix && !manyTermsInfix && !manyTermsBoth;
  }

  /**
   * Generates the possible term expansions for a given query.
   *
   * @param terms Query terms.
   * @param search Search phrase.
   * @param index Index that determines where in the query we currently are.
   * @param expansions The list that is to be populated with all term expansions.
   * @param options Search configuration/flags.
   */
  static void expandTerms(
      String[] terms,
      String search,
      int index,
      List<String> expansions,
      SearchOptions options) {

    // Hard cap on the recursion: up to three branches per term can grow the list exponentially,
    // and checks happen only on entry, so it may stop slightly past the limit.
    if (expansions.size() >= MAX_EXPANSIONS) {
      return;
    }

    // A complete variant is only recorded once all terms have been consumed.
    if (index >= terms.length) {
      expansions.add(search);
      return;
    }

    String current = terms[index];
    // Empty terms are skipped without adding a separator, so repeated spaces do not produce double
    // spaces.
    if (Objects.isVoid(current)) {
      expandTerms(terms, search, index + 1, expansions, options);
      return;
    }

    String separator = Objects.isVoid(search) ? "" : FtsSupport.SPACE;

    // The unchanged term is always tried first, so the first expansion is the literal phrase.
    expandTerms(terms, search + separator + current, index + 1, expansions, options);

    // Plain matching, with no match option set, also gets prefix wildcards.
    if (options.isPrefixMatch() || options.isPlainMatch()) {
      expandTerms(
          terms,
          search + separator + prefixWildcards(current),
          index + 1,
          expansions,
          options);
    }

    if (options.isInfixMatch()) {
      expandTerms(
          terms,
          search + separator + infixWildcards(current),
          index + 1,
          expansions,
          options);
    }
  }

  /**
   * Adds wildcards to a subset of query terms so that the query contains prefixes.
   *
   * @param phrase A plain input phrase.
   * @return String A modified input phrase that may contain prefixes.
   */
  static String prefixWildcards(String phrase) {
    String[] terms = phrase.split(FtsSupport.SPACE);
    StringBuilder sb = new StringBuilder("");
    for (String t : terms) {
      if (t.isEmpty()) {
        continue;
      }

      if (sb.length() > 0) {
        sb.append(FtsSupport.SPACE);
      }

      sb.append(t);
      // Terms that already end in '*' are not starred again, and AND and OR stay operators; "foo
      // AND bar" becomes "foo* AND bar*".
      if (t.charAt(t.length() - 1) != '*' && !isBooleanOperator(t)) {
        sb.append('*');
      }
    }

    return sb.toString();
  }

  /**
   * Generates a query phrase where certain terms may match in the middle of words.
   *
   * @param phrase Original search phrase.
   * @return String The modified phrase.
   */
  static String infixWildcards(String phrase) {
    String[] terms = phrase.split(FtsSupport.SPACE);
    StringBuilder sb = new StringBuilder("");
    for (String t : terms) {
      if (t.length() > 0) {
        if (sb.length() > 0) {
          sb.append(FtsSupport.SPACE);
        }

        // Both ends are starred unless already present, so "foo" becomes "*foo*".
        if (t.charAt(0) != '*' && !isBooleanOperator(t)) {
          sb.append('*');
        }

        sb.append(t);
        if (t.charAt(t.length() - 1) != '*' && !isBooleanOperator(t)) {
          sb.append('*');
        }
      }
    }

    return sb.toString();
  }

  /**
   * Assigns calculated weights to the given query.
   *
   * @param phrase Search phrase.
   * @return String Modified phrase.
   */
  static String applyFuzzyWeights(String phrase) {
    String[] terms = phrase.split(FtsSupport.SPACE);
    // One weight is used for the whole phrase: the first explicit "~0.x" found, otherwise the
    // configured default.
    double weight = findWeight(terms);
    StringBuilder sb = new StringBuilder("");
    for (String t : terms) {
      if (t.length() > 0) {
        if (sb.length() > 0) {
          sb.append(FtsSupport.SPACE);
        }

        if (isBooleanOperator(t)) {
          sb.append(t);
        } else {
          appendWeighted(t, weight, sb);
        }
      }
    }

    return sb.toString();
  }

  private static void appendWeighted(String term, double weight, StringBuilder sb) {
    // An explicit weight is only recognised as 0.x, so "~1" or "~1.0" is treated as unweighted.
    if (WEIGHT_PATTERN.matcher(term).find()) {
      // the term already carries a weight,
      // keep using it!
      sb.append(term);
    } else if (TRAILING_TILDE.matcher(term).find()) {
      // a trailing tilde was found, so
      // finish the word with the weight.
      sb.append(term);
      // A bare trailing tilde is completed with the weight, e.g. "foo~" with 0.8 gives "foo~0.8".
      sb.append(weight);
    } else {
      // no weight was found, so
      // give a weight to the word.
      sb.append(term);
      sb.append("~");
      sb.append(weight);
    }
  }

  private static double findWeight(String[] terms) {
    for (String t : terms) {
      if (t.length() > 0) {
        Matcher matcher = WEIGHT_PATTERN.matcher(t);
        if (matcher.find()) {
          return Double.parseDouble(matcher.group(1));
        }
      }
    }

    FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
    return settings.getDefaultWeight();
  }

  /**
   * Whether the term is an AND or OR operator.
   */
  private static boolean isBooleanOperator(String term) {
    return AND_OPERATOR.equals(term) || OR_OPERATOR.equals(term);
  }
}
