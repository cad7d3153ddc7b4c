/*
 * Publishes the provider's signing key as a key set. The set is built fresh on each request and
 * holds at most that one key.
 */
package com.tormerel.rest.api.oauth2.discovery;

import com.google.inject.Inject;
import com.tormerel.rest.aaa.jwt.IKeyProvider;
import com.tormerel.rest.api.oauth2.jwk.JwkDto;
import com.tormerel.rest.api.oauth2.jwk.JwkSetDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

/**
 * Serves the key of the key provider as a JSON Web Key Set.
 */
@Path("/oauth2/.well-known/jwks.json")
@Api(tags = "authorization")
public class JwksResource {

	private final IKeyProvider keyProvider;

	@Inject
	public JwksResource(IKeyProvider keyProvider) {
		this.keyProvider = keyProvider;
	}

	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiResponses(@ApiResponse(code = 200, message = "successful operation", response = JwkSetDto.class))
	public Response getJwks() {
		// A missing provider and a provider that exports no key both answer 204 No Content rather
		// than an empty set, so clients must handle a response without a body.
		if (keyProvider == null) {
			return Response.noContent().build();
		}

		JwkDto jwkDto = keyProvider.toJwkDto();
		if (jwkDto == null) {
			return Response.noContent().build();
		}

		JwkSetDto jwkSet = new JwkSetDto();
		jwkSet.addKey(jwkDto);
		return Response.ok(jwkSet).build();
	}

}
