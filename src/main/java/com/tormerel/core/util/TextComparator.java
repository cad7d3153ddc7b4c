/*
 * Orders strings for sorting: the same reference, including two nulls, compares equal, a null
 * sorts after any string, and every other pair is wrapped in VersionComparable with the held
 * collator and compared by it.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.VersionComparable;

import java.util.Comparator;

public class TextComparator implements Comparator {

  private final Comparator<? super String> collator;

  public TextComparator() {
    this(TextUtil.getComparator(LocaleCode.DE_AT));
  }

  public TextComparator(Comparator<? super String> collator) {
    this.collator = collator;
  }

  public int compareText(String text1, String text2) {
    if (text1 == text2) {
      return 0;
    }

    if (text1 == null || text2 == null) {
      /* add null values to the right */
      return (text1 == null) ? 1 : -1;
    }

    VersionComparable c1 = new VersionComparable(text1, collator);
    VersionComparable c2 = new VersionComparable(text2, collator);

    return c1.compareWith(c2);
  }

  @Override
  public int compare(Object o1, Object o2) {
    // Casts without checks, so a non-String argument throws ClassCastException.
    String text1 = (String) o1;
    String text2 = (String) o2;
    return compareText(text1, text2);
  }

}
