/*
 * Key kinds, each with the name prefix it uses: id_ or ref_.
 */
package com.tormerel.core.config;

public enum KeyType
{
	PRIMARY("id_"), FOREIGN("ref_");

	private final String prefix;

	private KeyType(String prefix)
	{
		this.prefix = prefix;
	}

	String getPrefix()
	{
		return prefix;
	}

}
