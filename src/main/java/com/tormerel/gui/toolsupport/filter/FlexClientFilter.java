package com.tormerel.gui.toolsupport.filter;

import com.tormerel.core.config.project.Custom_Tool_Client_List;

/**
 * Filters {@link Custom_Tool_Client_List tool clients}.
 * ALL___CLIENTS, DESKTOP___AND___FLEX and FLEX___CLIENT___ONLY are valid Flex clients
 * Other information from list is ignored
 * 
 * 
 */
public class FlexClientFilter implements ClientListFilter {

	private static FlexClientFilter instance = null;
	
	private FlexClientFilter() {
		//singleton
	}
	
	public static ClientListFilter getInstance() {
		// Not synchronized, like MobileClientFilter: the filter holds no state.
		if (instance == null) {
			instance = new FlexClientFilter();
		}
		return instance;
	}
	
	@Override
	public boolean accepts(final Custom_Tool_Client_List client) {
		// A null client throws NullPointerException from the switch.
		switch (client) {
			case ALL___CLIENTS:
			case DESKTOP___AND___FLEX:
			case FLEX___CLIENT___ONLY:
				return true;
			default: return false;
		}		
	}
	
}
