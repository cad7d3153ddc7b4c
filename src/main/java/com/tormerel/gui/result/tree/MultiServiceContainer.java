/*
 * Groups several service records under one synthetic root record, which is the only element placed
 * in the client.
 */
package com.tormerel.gui.result.tree;

import com.tormerel.comm.xml.AnyElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class MultiServiceContainer extends BaseResultContainer {

  /**
   * Field initializers run before the constructor body, so the root already exists when it is
   * added to the client.
   */
  private final AnyElement root = createRoot();
  
  public MultiServiceContainer() {
    super.addElement(root);
  }
  
  /**
   * Adds the service record under the root element
   */
  @Override
  public void addService(ServiceRecord serviceRecord) {
    root.appendChild(serviceRecord.getElement()); 
  }

  @Override
  public List<Element> getElements() {
    List<Element> list = new ArrayList<>();    
    for (int i = 0; i < root.getChildNodes().getLength(); i++) {
      list.add((Element)root.getChildNodes().item(i));  
    }
    return list;
  }
  
  @Override
  public boolean isMultiple() {
    return true;
  }

  private static AnyElement createRoot() {
    AnyElement element = new AnyElement("record");
    element.setAttribute("jsxid", "multipleServiceRoot");
    element.setAttribute("syn_recordtype", "root");
    return element;
  }
}
