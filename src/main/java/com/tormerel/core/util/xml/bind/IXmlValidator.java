/*
 * Supplies an XSD file, its compiled schema, and a tolerance flag.
 */
package com.tormerel.core.util.xml.bind;

import java.io.File;

import javax.xml.validation.Schema;

public interface IXmlValidator {
  boolean isTolerant();

  File getXsd();

  Schema getSchema();
}
