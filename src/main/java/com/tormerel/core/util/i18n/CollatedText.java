package com.tormerel.core.util.i18n;

import java.util.Comparator;
import java.util.Locale;

public class CollatedText
  implements CharSequence, Comparable<Object>
{
  /**
   * Compare with this
   */
  private final Comparator<? super String> collator;

  /**
   * Data
   */
  private final String text;

  /**
   * Compare blocks without difference of character case
   */
  private boolean ignoreCase;

  /**
   * Constructor
   *
   * @param text Text to comprise
   * @param collator Compare with this for
   * {@link #compareText(CollatedText)}
   */
  private CollatedText (String text,
                        Comparator<? super String> collator) {
    this.text = text;
    this.collator = collator;
    this.ignoreCase = false;
  }

  /**
   * Factory-method to wrap a {@link String} into this class.
   *
   * @param text Text to comprise
   * @param collate Compare with this for
   * {@link #compareText(CollatedText)}
   * @return new instance (<code>null</code> will result into <code>null</code>)
   */
  public static CollatedText wrap (String text,
                                   Comparator<? super String> collate) {
    // Wrapping null gives null, so callers must null-check.
    return text == null ? null : new CollatedText(text, collate);
  }

  /**
   * Compare all block not to differentiate between upper- and lower-case.
   *
   * @param ignoreCase differentiate between upper- and lower-case
   */
  public void setIgnoreCase (boolean ignoreCase) {
    this.ignoreCase = ignoreCase;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.CharSequence#charAt(int)
   */
  @Override
  public char charAt (int position) {
    return this.text.charAt(position);
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.CharSequence#length()
   */
  @Override
  public int length () {
    return this.text.length();
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.CharSequence#subSequence(int, int)
   */
  @Override
  public CharSequence subSequence (int begin, int end) {
    return this.text.subSequence(begin, end);
  }

  /**
   * Guarded comparison with another alike wrapped text
   *
   * @param with other like this
   * @return comparison result
   */
  public int compareText (CollatedText with) {
    String str1 = this.text;
    String str2 = null;
    // A null argument leaves str2 null, so the collator must accept null.
    if (with != null) {
      str2 = with.text;
      if (str1 != null && str2 != null && this.ignoreCase) {
        // Case handling.
        // This will lead to not null strings
        str1 = str1.toLowerCase(Locale.ENGLISH);
        str2 = str2.toLowerCase(Locale.ENGLISH);
      }
    }
    return this.collator.compare(str1, str2);
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString () {
    return this.text;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo (Object o) {
    // Throws ClassCastException for objects of other types.
    return compareText((CollatedText) o);
  }

}
