/*
 * Contract for holding the service records of a result tree and exposing them as XML elements of a
 * Data_Client.
 */
package com.tormerel.gui.result.tree;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;

import java.util.List;

import org.w3c.dom.Element;

public interface ResultContainer {

  void addService(ServiceRecord serviceRecord);

  List<Element> getElements();

  /**
   * 
   * @return multiple results
   */
  default boolean isMultiple() {
    return false;
  }

  Data_Client getClient();
}
