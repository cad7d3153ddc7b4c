/*
 * A single-method test deciding whether a tool's client-list setting suits a particular kind of
 * GUI.
 */
package com.tormerel.gui.toolsupport.filter;

import com.tormerel.core.config.project.Custom_Tool_Client_List;

/**
 * Filters {@link Custom_Tool_Client_List tool clients}.
 * 
 * 
 */
@FunctionalInterface
public interface ClientListFilter {

	public boolean accepts(Custom_Tool_Client_List client);
	
}
