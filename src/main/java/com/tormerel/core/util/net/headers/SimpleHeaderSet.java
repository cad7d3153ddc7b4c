package com.tormerel.core.util.net.headers;

/**
 * A header set that starts empty: it holds the headers that are added to it, one value per name.
 */
public class SimpleHeaderSet extends AbstractHeaderSet {

  public SimpleHeaderSet() {
  }
}
