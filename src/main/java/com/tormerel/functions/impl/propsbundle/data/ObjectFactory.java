/*
 * JAXB registry that creates empty instances of the data, locale and record binding classes, with
 * one factory method for each.
 */
package com.tormerel.functions.impl.propsbundle.data;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

  public Data_Propsbundle createData_Propsbundle() {
    return new Data_Propsbundle();
  }

  public Locale_Propsbundle createLocale_Propsbundle() {
    return new Locale_Propsbundle();
  }

  public Record_Propsbundle createRecord_Propsbundle() {
    return new Record_Propsbundle();
  }

}
