/*
 * Accepts the client-list values that include desktop GUIs and rejects all others, sharing one
 * lazily created instance among callers.
 */
package com.tormerel.gui.toolsupport.filter;

import com.tormerel.core.config.project.Custom_Tool_Client_List;

/**
 * Filters {@link Custom_Tool_Client_List tool clients}.
 * only accepts all desktop clients: ALL___CLIENTS, DESKTOP___CLIENTS___ONLY, DESKTOP___AND___FLEX
 * 
 * 
 */
public class DesktopClientFilter implements ClientListFilter {

	private static volatile ClientListFilter instance;
	private static Object lock = new Object();
	
	private DesktopClientFilter() {
		//singleton		
	}
	
	
	/**
	 * Double-checked locking: the volatile field lets the unlocked read see a fully built
	 * instance, and the second read under the lock keeps two threads from both creating one.
	 */
	public static ClientListFilter getInstance() {
		DesktopClientFilter instanceHelp = (DesktopClientFilter) DesktopClientFilter.instance;
			
			if (instanceHelp != null)
				return instanceHelp;
			
			synchronized (lock) {
				instanceHelp = (DesktopClientFilter) DesktopClientFilter.instance;
				
				if (instanceHelp == null) {
					instanceHelp = new DesktopClientFilter();
					DesktopClientFilter.instance = instanceHelp;
				}
				return instanceHelp;
			}
		
	}

	
	@Override	
	public boolean accepts(Custom_Tool_Client_List client) {
		// A null client throws a NullPointerException here, because switching on an enum
		// dereferences it.
		switch (client) {
			case ALL___CLIENTS:
			case DESKTOP___CLIENTS___ONLY:
			case DESKTOP___AND___FLEX:
				return true;			
			default: return false;
		}
	}
	
}
