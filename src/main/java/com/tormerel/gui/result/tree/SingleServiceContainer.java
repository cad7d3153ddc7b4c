package com.tormerel.gui.result.tree;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Puts service elements directly into the client with no shared root.
 */
public class SingleServiceContainer extends BaseResultContainer {
  
  /**
   * Adds service to the client element,
   * assumes that just one service is added
   */
  @Override
  public void addService(ServiceRecord serviceRecord) {
    // Each call adds another top-level element; nothing here stops more than one.
    super.addElement(serviceRecord.getElement());    
  }

  @Override
  public List<Element> getElements() {
    return super.getClientElements();
  }
}
