/*
 * Body of the OAuth challenge: a ResponseDto carrying a fixed UNAUTHORIZED_FOR_REST_API error with
 * status 401, plus a replay JWT and the URL where a client obtains a token. The Gson names
 * replay_jwt and authorization_url match the Swagger property names on the getters.
 */
package com.tormerel.rest.filter.aaa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.ws.rs.core.Response;

@ApiModel(parent = ResponseDto.class)
public class OAuthChallengeDto extends ResponseDto {

	private static final String ERROR_MESSAGE = "Client is not authorized to use the WebOffice REST API";
	private static final String ERROR_CODE = "UNAUTHORIZED_FOR_REST_API";

	@Expose
	@SerializedName("replay_jwt")
	private final String replayJwt;
	@Expose
	@SerializedName("authorization_url")
	private final String authorizationUrl;

	/**
	 * No argument is checked; OauthAccessTokenFilter passes the replay token it built and the
	 * fixed path oauth2/token.
	 */
	public OAuthChallengeDto(final String replayJwt, final String authorizationUrl) {
		super(new ErrorDto(ERROR_CODE, ERROR_MESSAGE, Response.Status.UNAUTHORIZED));
		this.replayJwt = replayJwt;
		this.authorizationUrl = authorizationUrl;
	}

	@ApiModelProperty(name = "replay_jwt", required = false, example = "eyJhbGciOiJIUzUxMiJ9.eyMSBGaXJlZm94LzYyLjAifQ.kDtp2EXDes")
	public String getReplayJwt() {
		return replayJwt;
	}

	@ApiModelProperty(name = "authorization_url", required = false, example = "oauth2/token")
	public String getAuthorizationUrl() {
		return authorizationUrl;
	}
}
