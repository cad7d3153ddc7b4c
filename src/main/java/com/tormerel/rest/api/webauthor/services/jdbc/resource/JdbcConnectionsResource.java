/*
 * Checks through a GET endpoint whether a JDBC connection can be opened with the given URL, user,
 * password and timeout, and replies with either an empty success or a localized error.
 * checkConnection only handles exceptions, while runCheck does the work: it converts the request
 * password with JdbcTablesResource.resolvePassword, passes everything to the injected
 * ConnectionChecker and maps the returned result. Failures reported inside the result go to the
 * scoped ResponseFactory, while exceptions thrown during the call are rendered by
 * WebOfficeResponses.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.AdminCredentials;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.jdbc.service.ConnectionChecker;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ResponseDto;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.ResponseHeader;

import java.util.Optional;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("/webauthor/jdbc/connections")
@Api(tags = "webauthor - jdbc connections", authorizations = @Authorization("Accessible using OAuth access token"))
public class JdbcConnectionsResource {

  private final ConnectionChecker metadataService;
  private final EnvironmentCipher encryptor;
  /**
   * Taken from the global injector when the instance is built, not through the constructor, so
   * InjectorHolder must already hold an injector before Guice creates this resource; the
   * ScopedBindingTwo qualifier selects which ResponseFactory binding is used.
   */
  private final ResponseFactory responder = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

  @Inject
  public JdbcConnectionsResource(ConnectionChecker metadataService, EnvironmentCipher encryptor) {
    this.metadataService = metadataService;
    this.encryptor = encryptor;
  }

  @GET
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation("Checks if a DB connections is available")
  @ApiResponses(value = {@ApiResponse(code = 200, message = "successful operation", response = ResponseDto.class, responseHeaders = @ResponseHeader(name = "Accept-Charset"))})
  @AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
  public Response checkConnection(
      @ApiParam(value = "Connection url", required = true, example = "jdbc:sqlserver://db-server.example;DatabaseName=DevData")
      @QueryParam("url") String connectionUrl,
      @ApiParam(value = "username", example = "sde")
      @DefaultValue("") @QueryParam("user") String user,
      @ApiParam(value = "password. Encrypted using WEBOFFICE_ADMIN environment.", example = "MgDARfeNvwhdIqlPGXkuHw==")
      @DefaultValue("") @QueryParam("pwd") AdminCredentials enPwd,
      @ApiParam(value = "Accept-Language Header", example = "de")
      @HeaderParam("Accept-Language") String acceptLanguage,
      @ApiParam(value = "Timeout Seconds", example = "90") @DefaultValue("0") @QueryParam("timeout_sec") Integer timeout) {
    // A CryptoFailedException becomes a bad-request reply without the caller's language, while any
    // other UncheckedException is rendered with the Accept-Language value. When timeout_sec is
    // absent, the default 0 is passed on unchanged and its meaning is left to ConnectionChecker.
    try {
      return runCheck(connectionUrl, user, enPwd, acceptLanguage, timeout);
    } catch (CryptoFailedException e) {
      return WebOfficeResponses.badRequestError(e);
    } catch (UncheckedException e) {
      return WebOfficeResponses.errorForArcGis(e, acceptLanguage);
    }
  }

  private Response runCheck(String connectionUrl, String user, AdminCredentials enPwd, String acceptLanguage, Integer timeout) {

    // The password is resolved while the arguments are evaluated, so if decrypting or
    // re-encrypting throws, no connection is attempted and the exception reaches checkConnection.
    ServiceCheckResult checkResult = metadataService.check(connectionUrl, user, JdbcTablesResource.resolvePassword(enPwd, encryptor), timeout);
    Optional<UncheckedException> exception = checkResult.getException();

    // Connection failures arrive as a value in the result rather than as a thrown exception, so
    // they are answered here through responder.error with the requested language; success has no
    // body and uses responder.ok.
    if (exception.isPresent()) {
      return responder.error(exception.get(), acceptLanguage);
    } else {
      return responder.ok();
    }
  }
}
