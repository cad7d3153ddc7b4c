/*
 * Holds the members shared by every JSON Web Key as a bean, and Gson writes each field under the
 * short JSON name kty, alg, kid or use; the JAXB annotation brings RsaJwkDto into the same binding
 * context.
 */
package com.tormerel.rest.api.oauth2.jwk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * JSON Web Key DTO
 */
@XmlSeeAlso(RsaJwkDto.class)
public class JwkDto implements IDtoSerializableAsJson {

	@Expose
	@SerializedName("kty")
	@ApiModelProperty(name = "key type", example = "RSA")
	private String keyType;
	@Expose
	@SerializedName("alg")
	@ApiModelProperty(name = "algorithm", example = "RS256")
	private String algorithm;
	@Expose
	@SerializedName("kid")
	@ApiModelProperty(name = "key id", example = "2020-07-09")
	private String keyId;
	/**
	 * Starts as "sig", which marks the key for signing unless setUse replaces it.
	 */
	@Expose
	@SerializedName("use")
	@ApiModelProperty(name = "use", example = "sig")
	private String use = "sig";

	/**
	 * Used where a serializer or framework creates the bean; every field except use starts null.
	 */
	public JwkDto() {
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}
}
