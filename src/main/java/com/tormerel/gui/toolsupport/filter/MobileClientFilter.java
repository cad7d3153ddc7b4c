package com.tormerel.gui.toolsupport.filter;

import com.tormerel.core.config.project.Custom_Tool_Client_List;

/**
 * Filters {@link Custom_Tool_Client_List tool clients}.
 * ALL___CLIENTS and MOBILE___CLIENT___ONLY are valid Mobile clients
 * Other information from list is ignored
 * 
 * 
 */
public class MobileClientFilter implements ClientListFilter {

	private static MobileClientFilter instance = null;
	
	private MobileClientFilter() {
		//singleton
	}
	
	public static ClientListFilter getInstance() {
		// Not synchronized: concurrent first calls may create more than one instance, which is
		// harmless here since the filter holds no state.
		if (instance == null) {
			instance = new MobileClientFilter();
		}
		return instance;
	}
	
	@Override
	public boolean accepts(final Custom_Tool_Client_List client) {
		// A null client throws NullPointerException from the switch.
		switch (client) {
			case ALL___CLIENTS:
			case MOBILE___CLIENT___ONLY:
				return true;
			default: return false;
		}		
	}
	
}
