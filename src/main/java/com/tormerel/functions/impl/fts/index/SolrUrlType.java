/*
 * Names the three configured FTS index addresses a Solr client can target.
 */
package com.tormerel.functions.impl.fts.index;

public enum SolrUrlType {

	WEB_ADMIN_URL,

	CORE_URL,

	ROOT_URL,

}
