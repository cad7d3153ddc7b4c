package com.tormerel.functions.impl.fts;

import com.tormerel.comm.beans.wocomm_cs.INDEX_CATEGORY_Client;

import java.util.Comparator;

/**
 * Compares by name
 */
public class IndexCategoryNameComparator implements Comparator {

  /**
   * Compare with null values, {@code null} sorts last
   * 
   * @param o1
   * @param o2
   * @return the comparison result
   */
  public int compareByName(INDEX_CATEGORY_Client o1, INDEX_CATEGORY_Client o2) {
    if (o1 == null && o2 == null) {
      return 0;
    }
    if (o1 == null) {
      return 1;
    }
    if (o2 == null) {
      return -1;
    }

    String name1 = o1.getName();
    String name2 = o2.getName();

    if (name1 == null && name2 == null) {
      return 0;
    }
    if (name1 == null) {
      return 1;
    }
    if (name2 == null) {
      return -1;
    }

    return name1.compareTo(name2);
  }

  @Override
  public int compare(Object o1, Object o2) {
    // Raw Comparator: any non-INDEX_CATEGORY_Client argument throws ClassCastException.
    return this.compareByName((INDEX_CATEGORY_Client) o1, (INDEX_CATEGORY_Client) o2);
  }

}
