/*
 * JAXB registry whose factory methods each return a new, empty instance of one of the two bound
 * classes, overview or subindex.
 */
package com.tormerel.functions.impl.fts.admin.log;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
  // ---------------------------------------------------------------------------------------------

  public FtsAdmin_Overview_FTS createFtsAdmin_Overview_FTS() {
    return new FtsAdmin_Overview_FTS();
  }

  public Subindex_FTS createSubindex_FTS() {
    return new Subindex_FTS();
  }
}
