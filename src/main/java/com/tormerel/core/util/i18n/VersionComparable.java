package com.tormerel.core.util.i18n;

import com.tormerel.comm.util.Objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A comparable splitting a string into number tokens, leading roman numeral
 * tokens and the text between them.
 *
 * Number tokens are compared by their decimal value, other tokens first by
 * {@link RomanNumerals#toInteger(String)} and then with the given comparator.
 * Equal tokens lead to the comparison of the remaining tokens.
 */
public class VersionComparable
  implements Comparable<Object>
{

  /** Placeholder on the end and initial value for a calculation. */
  private static final VersionComparable EMPTY =
    new VersionComparable(Arrays.asList(""), false, null);

  /** Characters in front of a floating number value. */
  private static final String NUMBER_PATTERN = "(?<![\\w$.-])(?:-?\\d+\\.?\\d*)";
  /**
   * Unsigned number not preceded by a digit or dot; it catches numbers glued to letters, like
   * "v2".
   */
  private static final String LEADING_NUMBER_PATTERN = "(?<![0-9.])(?:\\d+\\.?\\d*)";
  /**
   * Stops a token ending inside a longer number, such as "1.2.3".
   */
  private static final String TRAILING_GUARD = "(?![0-9.])";

  /** Number token, not followed by another digit or dot. */
  private static final String NUMBER_TOKEN_REGEX =
      "(" + NUMBER_PATTERN + "|" + LEADING_NUMBER_PATTERN + ")" + TRAILING_GUARD;

  /** Compiled token scanner used by {@link #tokenize(String)}. */
  private static final Pattern TOKEN_PATTERN =
      Pattern.compile("(" + NUMBER_TOKEN_REGEX + ")|(^[IVX]+ - )");

  /** Default number-only matcher for a single segment. */
  private static final Pattern NUMBER_ONLY_PATTERN = Pattern.compile("-?\\d+\\.?\\d*");

  /** The parts (=Strings in number-form) of the complete version string. */
  private final List<String> parts;

  /** {@code true}, if the first part is a number. */
  private final boolean startsWithNumber;

  /** Compare with this while {@link #compareTo} comes. */
  private final Comparator<? super String> comparator;

  /**
   * Create a new version object from one given String
   *
   * @param version version content
   * @param comparator Compare with this while {@link #compareTo} comes.
   */
  public VersionComparable (String version, Comparator<? super String> comparator) {
    this.comparator = comparator;
    this.parts = tokenize(version);
    if (!parts.isEmpty()) {
      // Computed once; rest() recomputes it for each sublist.
      startsWithNumber = isNumber(parts.get(0));
    } else
      startsWithNumber = false;
  }

  private VersionComparable (List<String> parts, boolean startsWithNumber,
                             Comparator<? super String> comparator) {
    super();
    this.parts = parts;
    this.startsWithNumber = startsWithNumber;
    this.comparator = comparator;
  }

  /**
   * A factory method to create a VersionComparable
   *
   * @param version base of version
   * @param comparator for string comparisions
   * @return a new instance
   */
  public static VersionComparable create (String version,
                                          Comparator<? super String> comparator) {
    return new VersionComparable(version, comparator);
  }

  private VersionComparable rest () {
    if (this.parts.size() <= 1)
      return EMPTY;
    // subList shares the parent list, so parts must never be changed after construction.
    List<String> rest = this.parts.subList(1, this.parts.size());
    boolean restStartsWithNumber = isNumber(rest.get(0));
    return new VersionComparable(rest, restStartsWithNumber, comparator);
  }

  private static boolean isNumber (String part) {
    return NUMBER_ONLY_PATTERN.matcher(part).matches();
  }

  /**
   * Split string into number tokens and the text between them, in order.
   *
   * @param string for split
   * @return a list of strings
   */
  protected static List<String> tokenize (String string) {
    List<String> tokens = new ArrayList<>();
    // A void string gives no tokens, and the instance counts as blank.
    if (Objects.isVoid(string))
      return tokens;
    Matcher matcher = TOKEN_PATTERN.matcher(string);
    int pos = 0;
    int end = -1;

    // The text between matches is kept as its own token, so joining all tokens rebuilds the input.
    while (matcher.find()) {
      end = matcher.start();
      if (end > pos) {
        tokens.add(string.substring(pos, end));
      }
      tokens.add(matcher.group());
      pos = matcher.end();
    }

    end = string.length();
    if (end > pos) {
      tokens.add(string.substring(pos, end));
    }
    return tokens;
  }

  /**
   * Compare this version with the other one. Start with the comparison
   * list entry. Return for similar entry the comparison result of the
   * compare over the remaining list.
   *
   * @param part second version
   * @return value of comparison <br>-1 = first is lower<br>0 = equal<br>
   * 1 = first is higher
   */
  public int compareWith (VersionComparable part) {
    // 2 means both are non-blank; anything else is the final result.
    int result = compareEmptiness(this, part);
    if (result != 2)
      return result;

    String first = this.parts.get(0);
    String second = part.parts.get(0);

    // both first elements are numbers: compare numbers
    if (startsWithNumber && part.startsWithNumber) {
      // BigDecimal makes "2" and "2.0" equal numerically; ties are then broken by the rest and
      // finally by plain string order.
      int compared = new BigDecimal(first).compareTo(new BigDecimal(second));
      if (compared == 0) {
        compared = compareParts(this.rest(), part.rest());
        if (compared == 0) {
          return first.compareTo(second);
        }
      }
      return compared;
    }

    // Otherwise compare the roman numeral values of the tokens first
    int compared = compareNumericTokens(first, second);
    if (compared != 0)
      return compared;

    // then the tokens themselves using the given comparator
    compared = comparator.compare(first, second);
    if (compared != 0)
      return compared;
    // if they are similar (by using the comparator): compare the remaining parts
    compared = compareParts(this.rest(), part.rest());
    return compared;
  }

  /**
   * Compare the remaining parts of two versions. If one of them is empty,
   * the inverted result of {@link #compareEmptiness} is returned.
   *
   * @param first remaining parts of the first version
   * @param second remaining parts of the other version
   * @return value of comparison <br>-1 = first is lower<br>0 = equal<br>
   * 1 = first is higher
   */
  private static int compareParts (VersionComparable first,
                                   VersionComparable second) {
    int compared = compareEmptiness(first, second);
    // Negated, so a version with more parts sorts after its prefix: "1.a" > "1".
    if (compared != 2)
      return -compared;
    return first.compareWith(second);
  }

  private static int compareNumericTokens(String first, String second) {
    // Assumes toInteger gives 0 for non-roman text and never returns null.
    Integer numFirst = RomanNumerals.toInteger(first);
    Integer numSecond = RomanNumerals.toInteger(second);
    if (numFirst == 0 && numSecond == 0)
      return 0;
    if (numFirst == 0 || numSecond == 0)
      return numFirst == 0 ? 1 : -1;
    return numFirst.compareTo(numSecond);
  }

  /**
   * Static entry to compare two (maybe) empty parts.
   *
   * @param first for empty-check
   * @param second other parameter (to be compared)
   * @return value of comparison <br>-1 = first is lower<br>
   * 0 = equal<br>1 = first is higher<br>2 = no empty(voided) -
   * standard compare would be correct
   */
  private static int compareEmptiness (VersionComparable first,
                                       VersionComparable second) {
    boolean firstIsEmpty = first.isBlank();
    // Null counts as blank, so comparing with null never throws.
    boolean secondIsEmpty = second == null || second.isBlank();
    if (firstIsEmpty == secondIsEmpty)
      // both are empty are equal
      // both are non-empty: no big concern
      return firstIsEmpty ? 0 : 2;
    return firstIsEmpty ? 1 : -1;
  }

  /**
   * Method to get the internal values of this object as single string.
   *
   * @return the version as string. Doesn't ever return null
   */
  @Override
  public String toString () {
    StringBuilder s = new StringBuilder();
    for (String part : this.parts) {
      s.append(part);
    }
    return s.toString();
  }

  /** Check, if there is some relevant information.<br>
   * Use this rather than {@link #toString()}.isEmpty()
   * @return <code>true</code> = there is no real information
   */
  private boolean isBlank () {
    if (this.parts.size() > 1)
      return false;
    // Identity check for the shared end marker.
    if (this == EMPTY)
      return true;
    if (this.parts.isEmpty())
      return true;
    return Objects.isVoid(this.parts.get(0));
  }

  /**
   * Most likely {@link #compareWith(VersionComparable)} for non-generics
   * programming.
   *
   * @param o right part
   * @return compared
   * @throws ClassCastException if wrong type
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo (Object o) {
    return compareWith((VersionComparable) o);
  }

}
