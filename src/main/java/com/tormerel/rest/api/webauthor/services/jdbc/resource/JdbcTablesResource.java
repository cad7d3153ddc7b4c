/*
 * Offers two GET endpoints: one lists the tables reachable through a JDBC URL, and the
 * /table-columns endpoint lists the columns of named tables; both answer with a
 * SchemaListResponseDto. Each endpoint method prepares its arguments, delegates to a public fetch
 * method and turns thrown CryptoFailedException and UncheckedException into error responses. The
 * fetch methods call the injected TableFetcher and then either render the result's DTO as JSON or
 * hand the carried exception to the scoped ResponseFactory. resolvePassword is static and also
 * used by JdbcConnectionsResource, so both resources convert the request password the same way.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.CsvUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.AdminCredentials;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.jdbc.service.TableFetcher;
import com.tormerel.rest.api.webauthor.services.jdbc.service.dto.SchemaListResponseDto;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.ResponseHeader;

import java.util.List;
import java.util.Optional;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

@Path("/webauthor/jdbc/tables")
@Api(tags = "webauthor - jdbc tables", authorizations = @Authorization("Accessible using OAuth access token"))
public class JdbcTablesResource {

  private final TableFetcher tablesService;
  private final EnvironmentCipher encryptor;
  /**
   * Resolved from the global injector when the instance is created, so InjectorHolder must be
   * initialized first; this is the same qualified binding JdbcConnectionsResource uses.
   */
  private final ResponseFactory responder = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

  @Inject
  public JdbcTablesResource(TableFetcher tablesService, EnvironmentCipher encryptor) {
    this.tablesService = tablesService;
    this.encryptor = encryptor;
  }

  @GET
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation("Gets all tables for the given connection string")
  @ApiResponses(value = {@ApiResponse(code = 200, message = "successful operation", response = SchemaListResponseDto.class, responseHeaders = @ResponseHeader(name = "Accept-Charset"))})
  @AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
  public Response listTables(
      @ApiParam(value = "Connection url", required = true, example = "jdbc:sqlserver://db-server.example;DatabaseName=DevData")
      @QueryParam("url") String connectionUrl,
      @ApiParam(value = "username", example = "sde")
      @DefaultValue("") @QueryParam("user") String user,
      @ApiParam(value = "password. Encrypted using WEBOFFICE_ADMIN environment.", example = "MgDARfeNvwhdIqlPGXkuHw==")
      @DefaultValue("") @QueryParam("pwd") AdminCredentials enPwd,
      @ApiParam(value = "Accept-Language Header", example = "de")
      @HeaderParam("Accept-Language") String acceptLanguage,
      @ApiParam(value = "Timeout Seconds", example = "90") @DefaultValue("0") @QueryParam("timeout_sec") Integer timeout) {
    // Decryption problems are answered as bad requests, while other unchecked failures are
    // rendered with the caller's Accept-Language.
    try {
      return fetchTables(connectionUrl, user, enPwd, acceptLanguage, timeout);
    } catch (CryptoFailedException e) {
      return WebOfficeResponses.badRequestError(e);
    } catch (UncheckedException e) {
      return WebOfficeResponses.errorForArcGis(e, acceptLanguage);
    }
  }

  /**
   * Being public, this can be called directly with an already built AdminCredentials, but then
   * nothing converts thrown CryptoFailedException or UncheckedException into a response; the
   * caller must handle them.
   */
  public Response fetchTables(String connectionUrl, String user, AdminCredentials enPwd, String acceptLanguage, Integer timeout) {

    ServiceCheckResultWithDto<SchemaListResponseDto> result = tablesService.fetchAllTables(connectionUrl, user, resolvePassword(enPwd, encryptor), timeout);
    Optional<UncheckedException> exception = result.getException();

    // The DTO is read only when the result carries no exception, so an error result never reaches
    // WebOfficeResponses.json.
    if (exception.isPresent()) {
      return responder.error(exception.get(), acceptLanguage);
    } else {
      return WebOfficeResponses.json(result.getDto());
    }
  }

  @Path("/table-columns")
  @GET
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation("Gets all columns for the given tables and the given connection string")
  @ApiResponses(value = {@ApiResponse(code = 200, message = "successful operation", response = SchemaListResponseDto.class, responseHeaders = @ResponseHeader(name = "Accept-Charset"))})
  @AccessibleUsingOAuthAccessToken(scopes = Scope.AUTHOR)
  public Response listTableColumns(
      @ApiParam(value = "Connection url", required = true, example = "jdbc:sqlserver://db-server.example;DatabaseName=DevData")
      @QueryParam("url") String connectionUrl,
      @ApiParam(value = "username", example = "sde")
      @DefaultValue("") @QueryParam("user") String user,
      @ApiParam(value = "password. Encrypted using WEBOFFICE_ADMIN environment.", example = "MgDARfeNvwhdIqlPGXkuHw==")
      @DefaultValue("") @QueryParam("pwd") AdminCredentials enPwd,
      @ApiParam(value = "list of tables", example = "\"DevData.user1.EDITING_MULTIPOINT\",\"DevData.sde.SDE_GEOMETRY1\"")
      @QueryParam("tables") String tables,
      @ApiParam(value = "Accept-Language Header", example = "de")
      @HeaderParam("Accept-Language") String acceptLanguage,
      @ApiParam(value = "Timeout Seconds", example = "90") @DefaultValue("0") @QueryParam("timeout_sec") Integer timeout) {
    try {
      // The tables parameter is split into a list by CsvUtil.parseValues with ',' as the separator
      // before the fetch. Because the parsing happens inside the try, its exceptions are also
      // subject to the catch blocks below.
      return fetchTableColumns(connectionUrl, user, enPwd, CsvUtil.parseValues(tables, ','), acceptLanguage, timeout);
    } catch (CryptoFailedException e) {
      return WebOfficeResponses.badRequestError(e);
    } catch (UncheckedException e) {
      return WebOfficeResponses.errorForArcGis(e, acceptLanguage);
    }
  }

  /**
   * Like fetchTables, this is public and lets exceptions from password handling and from
   * TableFetcher propagate to the caller.
   */
  public Response fetchTableColumns(String connectionUrl, String user, AdminCredentials enPwd, List<String> tables, String acceptLanguage, Integer timeout) {

    // Unlike fetchAllTables, this TableFetcher call receives the parsed table list, so only those
    // tables' columns are requested.
    ServiceCheckResultWithDto<SchemaListResponseDto> result = tablesService
        .fetchTables(connectionUrl, user, resolvePassword(enPwd, encryptor), tables, timeout);

    Optional<UncheckedException> exception = result.getException();

    if (exception.isPresent()) {
      return responder.error(exception.get(), acceptLanguage);
    } else {
      return WebOfficeResponses.json(result.getDto());
    }
  }

  // Re-encrypts the decrypted password for the WEBOFFICE_USER environment; blank values pass through.
  public static String resolvePassword(AdminCredentials enPwd, EnvironmentCipher encryptor) {
    // isNotBlank treats null, empty and whitespace-only values alike, so a password such as "  "
    // skips decryption and re-encryption and is returned unchanged below.
    if (StringUtils.isNotBlank(enPwd.getValue())) {
      return encryptor.encrypt(enPwd.getDecryptedValue(), ApplicationEnvironmentType.WEBOFFICE_USER);
    }
    // Reached only for blank values, which go to TableFetcher or ConnectionChecker without any
    // conversion, null included.
    return enPwd.getValue();
  }
}
