/*
 * Maps a GUI kind to the client-list filter that suits it, handing back one shared filter instance
 * for each case.
 */
package com.tormerel.gui.toolsupport.filter;

import com.tormerel.core.client.gui.EGui;

public class ClientFilterFactory {

	
	private ClientFilterFactory() {
		//util class
	}

	public static ClientListFilter forGui(EGui client) {
		if (client == EGui.corejs || client == EGui.coresyn || client == EGui.html) {
			return DesktopClientFilter.getInstance();
		} else if (client == EGui.mobile) {
			return MobileClientFilter.getInstance();
		} else if (client == EGui.flexjs) {
			return FlexClientFilter.getInstance();
		}
		else {
			// Any GUI value not named above, including null, gets the filter that accepts every
			// client list.
			return AllClientsFilter.getInstance();
		}
	}

	
}
