/*
 * Adds the RSA public key parts, the modulus under n and the exponent under e. Both are held as
 * already encoded strings and stored as given.
 */
package com.tormerel.rest.api.oauth2.jwk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * JWK RSA DTO
 */
public class RsaJwkDto extends JwkDto {

	/**
	 * The inherited kty and alg start unset, so whoever builds this must set them alongside these
	 * fields.
	 */
	@Expose
	@SerializedName("n")
	@ApiModelProperty(name = "modulus", example = "0vx7agoebGcQSuuPiLJXZptN9nndrQmbXEps2aiAFbWhM78LhWx4cbbfAAtVT86zwu1RK7aPFFxuhDR1L6t....")
	private String modulus;
	@Expose
	@SerializedName("e")
	@ApiModelProperty(name = "exponent", example = "AQAB")
	private String exponent;

	public String getModulus() {
		return modulus;
	}

	public void setModulus(String modulus) {
		this.modulus = modulus;
	}

	public String getExponent() {
		return exponent;
	}

	public void setExponent(String exponent) {
		this.exponent = exponent;
	}
}
