/*
 * Base for LDAP helpers that share one LdapDirectory: subclasses reach the directory and its
 * JNDI_LDAP_Config through the accessors here, and toList turns JNDI enumerations into lists.
 */
package com.tormerel.functions.impl.ldap.directory.support;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.functions.impl.ldap.LdapDirectory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingEnumeration;

public class LdapSupport {

	private final LdapDirectory connection;

	public LdapSupport(LdapDirectory pDirectory) {
		this.connection = pDirectory;
	}

    public LdapDirectory getConnection() {
        return connection;
    }

	public JNDI_LDAP_Config getConfig() {
		return connection.getConfig();
	}

	/**
	 * Drains the enumeration, so it is exhausted afterwards; a null source gives an immutable
	 * empty list and any other gives a new ArrayList, using Enumeration methods that declare no
	 * NamingException.
	 */
	public static <T> List<T> toList(NamingEnumeration<T> pSrc) {
		if(pSrc==null) return Collections.emptyList();
		List<T> result = new ArrayList<T>();
		while(pSrc.hasMoreElements()) {
			result.add(pSrc.nextElement());
		}
		return result;
	}


	/**
	 * The LDAP directory that is searched; same as {@link #getConnection()}.
	 */
	public LdapDirectory getDirectory() {
		return getConnection();
	}
}
