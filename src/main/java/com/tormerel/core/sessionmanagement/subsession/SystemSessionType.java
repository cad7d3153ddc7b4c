/*
 * Kinds of internal sessions, each with a lowercase lookup name that SessionFactory uses as the
 * key prefix for named sessions and in isOfType.
 */
package com.tormerel.core.sessionmanagement.subsession;

public enum SystemSessionType{

	SYNSERVICE( "synservice" ), SYNSERVICEXML( "synservicexml" ), SYNMONITOR( "synmonitor" ), FTS_SUBINDEX_MANAGER( "ftssubindexmanager" ),
          RESTFUL_API("restfulapi"),
	PROJECT_AUTO_START( "project_auto_start" ), PROJECT_INIT( "project_init" ), PROJECT_RELOAD( "project_reload" ), PROJECT_RESOURCES_RELOAD("project_resources_reload");

	private final String lookupName;

	private SystemSessionType( String lookupName ){
		this.lookupName = lookupName;
	}

	public String getLookupName(){
		return lookupName;
	}

}
