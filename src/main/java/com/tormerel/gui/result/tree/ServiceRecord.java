/*
 * Builds the XML record for one service in a result tree, labelled with the service's localized
 * title or namespace and tagged with its content type. Layer records are attached as children
 * through addRecord.
 */
package com.tormerel.gui.result.tree;

import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceType;

public class ServiceRecord {
  private final AnyElement element;
  
  public ServiceRecord() {
    this.element =new AnyElement("record");
  }
  
  public ServiceRecord(ServiceDescriptor<?> service) {
    this.element = new AnyElement("record");
    this.element.setAttribute("jsxid", service.getIdentifier());
    this.element.setAttribute("jsximg", "images/multiresult_service.gif");
    this.element.setAttribute("jsxtext", resolveTitle(service));
    this.element.setAttribute("syn_recordtype", "service");
    this.element.setAttribute("syn_contenttype", resolveContentType(service).getTypeName());    
  }

  private static ServiceType resolveContentType(ServiceDescriptor<?> service) {
    // When prepareRetry yields a service, the content type is resolved from that service;
    // otherwise it comes from this descriptor's instance.
    return (service.prepareRetry() != null ? ServiceType.resolveFromService(service.prepareRetry()) : ServiceType.resolveFromInstance(service));
  }

  public void addRecord(ResultRecord record) {
    this.element.appendChild(record.getElement());
  }
  
  public AnyElement getElement() {
    return element;
  }
    
  private static String resolveTitle(ServiceDescriptor<?> service) {
    String title = null;
    if (service.getBundle() != null) {
      title = ResourceLookup.getDefaultValue(service.getBundle());
    }

    // Falls back to the namespace when there is no bundle or its default value is void.
    if (Objects.isVoid(title)) {    
      title = service.getNamespace();
    }
    
    return title;
  }
}
