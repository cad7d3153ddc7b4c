package com.tormerel.core.util.net.headers;

/**
 * An empty header set; same as {@link SimpleHeaderSet}.
 */
public class HeaderSetImpl extends SimpleHeaderSet {

  public HeaderSetImpl() {
  }
}
