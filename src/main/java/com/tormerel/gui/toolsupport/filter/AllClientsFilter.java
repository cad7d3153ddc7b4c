package com.tormerel.gui.toolsupport.filter;

import com.tormerel.core.config.project.Custom_Tool_Client_List;

/**
 * Filters {@link Custom_Tool_Client_List tool clients}.
 * 
 * All input client lists are accepted.
 * 
 * 
 */
public class AllClientsFilter implements ClientListFilter {

	private static AllClientsFilter instance;
	
	private AllClientsFilter() {
		//singleton		
	}
	
	
	/**
	 * Synchronized on the class so only one instance is ever created.
	 */
	public synchronized static ClientListFilter getInstance() {
		if (instance == null)
			instance = new AllClientsFilter();
		return instance;
	}

	
	@Override	
	public boolean accepts(final Custom_Tool_Client_List client) {
		// Accepts any value, including null.
		return true;
	}
	
}
