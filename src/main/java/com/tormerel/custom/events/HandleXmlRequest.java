/*
 * Turns a servlet request and its input text into a custom XML response, given a request schema
 * path.
 */
package com.tormerel.custom.events;

import com.tormerel.custom.SynCustomXmlResponse;

import javax.servlet.http.HttpServletRequest;

public interface HandleXmlRequest {
    
    public SynCustomXmlResponse handleXmlRequest(HttpServletRequest request, String requestInput);
    
    public void setXmlRequestSchemaPath(String xmlRequestSchemaPath);
    
    public String getProjectId();
}
