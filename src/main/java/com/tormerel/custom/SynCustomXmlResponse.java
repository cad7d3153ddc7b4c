/*
 * Base for what an XML-request extension returns, with its result given as a string.
 */
package com.tormerel.custom;

public abstract class SynCustomXmlResponse {
  public abstract String getResponse();
}
