/*
 * Holds three cache timeouts, at application, project and session level, read from optional
 * attributes of an OBJECT_CACHING element, plus a RowID. Each timeout getter unboxes its Long
 * field and substitutes a fixed default when the attribute was absent. The setters take a Long, so
 * storing null again returns a timeout to its default.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "OBJECT_CACHING")
public class OBJECT_CACHING_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlAttribute(name = "app_level_cache_timeout")
	protected Long app_Level_Cache_Timeout;

	@XmlAttribute(name = "project_level_cache_timeout")
	protected Long project_Level_Cache_Timeout;

	@XmlAttribute(name = "session_level_cache_timeout")
	protected Long session_Level_Cache_Timeout;

	/**
	 * RowID has no default and is returned as null when absent.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public long getApp_Level_Cache_Timeout() {
		// The default applies only on read and the field stays null, so marshalling this object
		// writes no attribute for it. Defaults are 1440 for app, 180 for project and 30 for
		// session.
		if (app_Level_Cache_Timeout == null) {
			return 1440;
		}
		return app_Level_Cache_Timeout;
	}

	public void setApp_Level_Cache_Timeout(Long app_Level_Cache_Timeout) {
		this.app_Level_Cache_Timeout = app_Level_Cache_Timeout;
	}

	public long getProject_Level_Cache_Timeout() {
		if (project_Level_Cache_Timeout == null) {
			return 180;
		}
		return project_Level_Cache_Timeout;
	}

	public void setProject_Level_Cache_Timeout(Long project_Level_Cache_Timeout) {
		this.project_Level_Cache_Timeout = project_Level_Cache_Timeout;
	}

	public long getSession_Level_Cache_Timeout() {
		if (session_Level_Cache_Timeout == null) {
			return 30;
		}
		return session_Level_Cache_Timeout;
	}

	public void setSession_Level_Cache_Timeout(Long session_Level_Cache_Timeout) {
		this.session_Level_Cache_Timeout = session_Level_Cache_Timeout;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
