/*
 * Contract for fetching the list of print templates, either from an SOE enabled map service or
 * from a geoprocessing print service, with each call carrying the caller's credentials.
 */
package com.tormerel.rest.api.webauthor.printing.service;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.printing.service.dto.PrintTemplatesDto;

public interface IPrintTemplateRestService extends IRestService {

    PrintTemplatesDto getSoeTemplates(String soeServiceUrl, Credentials authentication);

    PrintTemplatesDto getGpTemplates(String gpServiceUrl, Credentials authentication);
}
