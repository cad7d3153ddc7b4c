package com.tormerel.core.util.net.headers;

/**
 * An empty header set; same as {@link SimpleHeaderSet}.
 */
public class DefaultHeaderSet extends SimpleHeaderSet {

  public DefaultHeaderSet() {
  }
}
