/*
 * Base for result containers that own one Data_Client and add XML elements to its any-content
 * list; subclasses decide which elements go there.
 */
package com.tormerel.gui.result.tree;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.List;

import org.w3c.dom.Element;

public abstract class BaseResultContainer implements ResultContainer {

  private final Data_Client client = ClientFactory.createClient();
  
  protected final void addElement(AnyElement element) {
    client.getAnies().add(element);
  }
  
  protected final List<Element> getClientElements() { 
    // Returns the client's own list seen as Elements through an unchecked cast, not a copy.
    return (List<Element>) (List<?>) client.getAnies();
  }
  
  @Override
  public Data_Client getClient() {
    return client;
  }
}
