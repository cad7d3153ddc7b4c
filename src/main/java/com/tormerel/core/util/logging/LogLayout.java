/*
 * Log4j pattern layout set up from a conversion pattern, reporting the header string passed to its
 * constructor.
 */
package com.tormerel.core.util.logging;

import org.apache.log4j.PatternLayout;

public class LogLayout extends PatternLayout {
  private String header;

  public LogLayout(String conversionPattern, String header) {
    this.setConversionPattern(conversionPattern);
    this.header = header;
  }

  public String getHeader() {
    return header;
  }
}
