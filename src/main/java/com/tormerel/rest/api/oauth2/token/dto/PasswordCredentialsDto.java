/*
 * Carries a password and a replay token as a JSON body with snake_case names. Both values are set
 * in the constructor and can be replaced through the setters.
 */
package com.tormerel.rest.api.oauth2.token.dto;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

public class PasswordCredentialsDto implements IDtoSerializableAsJson {

	@Expose
	@SerializedName("password")
	@ApiModelProperty(name = "password", example = "eyJhbGciOiJIUzUxMiJ9.eyMSBGaXJlZm94LzYyLjAifQ.kDtp2EXDes")
	private String password;

	@Expose
	@SerializedName("replay_token")
	@ApiModelProperty(name = "replay_token", example = "eyJhbGciOiJIUzUxMiJ9.eyMSBGaXJlZm94LzYyLjAifQ.kDtp2EXDes")
	private String replayToken;

	public PasswordCredentialsDto(String password, String replayToken) {
		this.password = password;
		this.replayToken = replayToken;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getReplayToken() {
		return replayToken;
	}

	public void setReplayToken(String replayToken) {
		this.replayToken = replayToken;
	}

	public String toJsonString() {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
	}
}
