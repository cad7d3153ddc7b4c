package com.tormerel.rest.api.oauth2.jwk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A jwk set may be transported as a JSON object with the property
 * <code>keys</code> containing an array of JWKs.
 *
 */
@XmlRootElement(name = "keys")
public class JwkSetDto implements IDtoSerializableAsJson {

	@Expose
	@SerializedName("keys")
	@ApiModelProperty(name = "keys", example = "{}")
	private List<JwkDto> keys = new ArrayList<>();

	public List<JwkDto> getKeys() {
		return new ArrayList<>(keys);
	}

	public void setKeys(List<JwkDto> keys) {
		this.keys = new ArrayList<>(keys);
	}

	public void addKey(JwkDto key) {
		keys.add(key);
	}
}
