/*
 * JAXB registry whose factory methods each return a new, empty instance of one of the three user
 * query data classes.
 */
package com.tormerel.functions.impl.querying.user.data;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	public ObjectFactory() {
	}

	public USER_QUERIES createUSER_QUERIES() {
		return new USER_QUERIES();
	}

	public QUERY createQUERY() {
		return new QUERY();
	}

	public USER_QUERY createUSER_QUERY() {
		return new USER_QUERY();
	}

}
