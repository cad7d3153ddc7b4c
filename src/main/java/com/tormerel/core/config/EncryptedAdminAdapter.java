/*
 * JAXB adapter that decrypts configured values on read and encrypts them on write with the
 * administrator environment of EnvironmentCipher. Blank values, null included, pass through
 * unchanged in both directions. The cipher is fetched from the injector on every call, so the
 * injector must be available before any adapted value is processed. decrypt offers the read
 * conversion without the checked exception.
 */
package com.tormerel.core.config;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang3.StringUtils;

public class EncryptedAdminAdapter extends XmlAdapter<String, String>
{

	@Override
	public String unmarshal(String value) throws Exception
	{
		if (StringUtils.isBlank(value))
		{
			return value;
		}
		return InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).decrypt(value, ApplicationEnvironmentType.WEBOFFICE_ADMIN);
	}

	@Override
	public String marshal(String value) throws Exception
	{
		if (StringUtils.isBlank(value))
		{
			return value;
		}
		return InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).encrypt(value, ApplicationEnvironmentType.WEBOFFICE_ADMIN);
	}

	/** Decrypts a value the program stored with the administrator's key (see {@link #unmarshal(String)}). */
	public String decrypt(String value)
	{
		if (StringUtils.isBlank(value))
		{
			return value;
		}
		return InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).decrypt(value, ApplicationEnvironmentType.WEBOFFICE_ADMIN);
	}

}
