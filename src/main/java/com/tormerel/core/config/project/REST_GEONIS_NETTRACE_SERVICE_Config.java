/*
 * Binds the REST_GEONIS_NETTRACE_SERVICE XML element through JAXB under the named type
 * rest_geonis_nettrace_service; it declares no bound fields, so all its content comes from
 * Rest_Service_Basetype.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_geonis_nettrace_service")
@XmlRootElement(name = "REST_GEONIS_NETTRACE_SERVICE")
/**
 * REST Service for GeoNIS Network Trace
 *
 */
public class REST_GEONIS_NETTRACE_SERVICE_Config  extends Rest_Service_Basetype implements Serializable
{
    /**
     * Fixed stream identifier; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 44441L;
    
}
