/*
 * Hands out the current subsession's DisplayManager, creating and storing one the first time it is
 * asked for, so later calls in the same subsession share it.
 */
package com.tormerel.functions.impl.display;

import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public class PrintDisplayHolder
{

	private PrintDisplayHolder()
	{
	}

	public static DisplayManager getDisplay()
	{
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.DISPLAY))
		{
			SubsessionManager.setAttribute(SessionAttribute.ID.DISPLAY, new DisplayManager());
		}
		return (DisplayManager) SubsessionManager.getAttribute(SessionAttribute.ID.DISPLAY);
	}
}
