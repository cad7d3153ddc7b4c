/*
 * Answers GET requests on the info path with a server info bean holding fixed current and full
 * version strings. The bean is built fresh for each request and returned with status 200 in one of
 * the listed JSON or XML media types. The injected UriInfo and Request fields are not read by any
 * method of this class.
 */
package com.tormerel.rest.api.info;

import com.tormerel.comm.beans.comm.Type_Response_Info;
import com.tormerel.rest.response.StandardResponses;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Singleton
@Path(InfoResource.PATH)
@Api("Info")
public class InfoResource {

  public static final String PATH = "/info";

  public InfoResource() {
  }

  @Context
  private UriInfo uriInfo;

  @Context
  private Request request;

  @GET
  @Produces({
    "application/pjson",
    "application/gson-json",
    "application/xml"
  })
  @ApiOperation(value = "Gets server info", notes = "General information about the server", response = Type_Response_Info.class)
  @ApiResponses(value = {
    @ApiResponse(code = 200, message = "successful operation")
  })
  public Response getInfo() {
    return StandardResponses.okWithEntity(createInfo());
  }

  private static Type_Response_Info createInfo() {
    final Type_Response_Info info = new Type_Response_Info();
    // The reported versions are constants, so changing what clients see means editing these two
    // setter calls; the two strings are set independently and nothing keeps them consistent.
    info.setCurrentVersion("10.81");
    info.setFullVersion("10.8.1");
    return info;
  }
}
