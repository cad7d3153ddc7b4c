/*
 * Holds an OAuth2 token response whose fields Gson writes under snake_case names. The constructor
 * is private, so instances come only from the nested Builder. forAccessToken starts a Builder with
 * the access token already set. The Builder starts with token type "bearer" and a lifetime of 3600
 * seconds (60 minutes), and build copies its current values into a new DTO. The lifetime is stored
 * twice, as expires_in in seconds and as token_duration in minutes, and withExpiration sets both
 * together.
 */
package com.tormerel.rest.api.oauth2.token.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.time.Duration;

public class OAuth2TokenResponseDto extends ResponseDto {

	public static final int DEFAULT_EXPIRATION_TIME_SECONDS = 3600;
	/**
	 * 3600 / 60 = 60, so the default minutes match the default seconds.
	 */
	public static final int DEFAULT_EXPIRATION_TIME_MINUTES = DEFAULT_EXPIRATION_TIME_SECONDS / 60;
	public static final String DEFAULT_TOKEN_TYPE = "bearer";

	@Expose
	@SerializedName("access_token")
	@ApiModelProperty(name = "access_token", example = "eyJhbGciOiJIUzUxMiJ9.eyMSBGaXJlZm94LzYyLjAifQ.kDtp2EXDes")
	private String accessToken;

	@Expose
	@SerializedName("token_type")
	@ApiModelProperty(name = "token_type", example = "bearer")
	private String tokenType;

	@Expose
	@SerializedName("expires_in")
	@ApiModelProperty(name = "expires_in", example = "3600")
	private int expiresIn;

	@Expose
	@SerializedName("id_token")
	@ApiModelProperty(name = "id_token", example = "eyJhbGciOiJIUzUxMiJ9.eyMSBGaXJlZm94LzYyLjAifQ.kDtp2EXDes")
	private String idToken;

	@Expose
	@SerializedName("refresh_token")
	@ApiModelProperty(name = "refresh_token", example = "eyJhbGciOiJIUzUxMiJ9.eyMSBGaXJlZm94LzYyLjAifQ.kDtp2EXDes")
	private String refreshToken;

	@Expose
	@SerializedName("scope")
	@ApiModelProperty(name = "scope", example = "openid")
	private String scope;

	@Expose
	@SerializedName("token_duration")
	@ApiModelProperty(name = "token_duration", notes = "token lifetime in minutes", example = "30")
	private int tokenDuration;

	/**
	 * Private, so every instance is filled by Builder.build and nothing outside can change the
	 * fields afterwards.
	 */
	private OAuth2TokenResponseDto() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getTokenType() {
		return tokenType;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getScope() {
		return scope;
	}

	public int getTokenDuration() {
		return tokenDuration;
	}

	public static Builder forAccessToken(String accessToken) {
		return new Builder().withAccessToken(accessToken);
	}

	public static class Builder {

		private String accessToken;
		private String tokenType = DEFAULT_TOKEN_TYPE;
		/**
		 * Expiration Time in Seconds
		 */
		private int expiresInSeconds = DEFAULT_EXPIRATION_TIME_SECONDS;
		/**
		 * Expiration Time in Minutes
		 */
		private int tokenDurationMinutes = DEFAULT_EXPIRATION_TIME_MINUTES;
		private String idToken;
		private String refreshToken;
		private String scope;

		public Builder withAccessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder withTokenType(String tokenType) {
			this.tokenType = tokenType;
			return this;
		}

		/**
		 * Both lifetime fields come from one Duration, so they agree. Minutes use integer division
		 * and drop any partial minute: 90 seconds gives expires_in 90 and token_duration 1. A
		 * duration longer than Integer.MAX_VALUE seconds wraps in the int cast.
		 */
		public Builder withExpiration(Duration duration) {
			this.expiresInSeconds = (int) duration.getSeconds();
			this.tokenDurationMinutes = (int) (duration.getSeconds() / 60);
			return this;
		}

		/** Same as {@link #withExpiration(Duration)}. */
		public Builder expiresIn(Duration duration) {
			return withExpiration(duration);
		}

		/** Same as {@link #withScope(String)}. */
		public Builder scope(String scope) {
			return withScope(scope);
		}

		public Builder withIdToken(String idToken) {
			this.idToken = idToken;
			return this;
		}

		public Builder withRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
			return this;
		}

		public Builder withScope(String scope) {
			this.scope = scope;
			return this;
		}

		/**
		 * Each call creates a fresh DTO, so one Builder can produce several responses. idToken,
		 * refreshToken and scope stay null unless they were set.
		 */
		public OAuth2TokenResponseDto build() {
			OAuth2TokenResponseDto dto = new OAuth2TokenResponseDto();
			dto.accessToken = accessToken;
			dto.tokenType = tokenType;
			dto.expiresIn = expiresInSeconds;
			dto.tokenDuration = tokenDurationMinutes;
			dto.idToken = idToken;
			dto.refreshToken = refreshToken;
			dto.scope = scope;
			return dto;
		}
	}
}
