/*
 * Puts the quicktools bean on the init response, obtained from the named bean factory for the
 * handler's authorization with a null third argument. The cast relies on the factory returning
 * Type_Gui5_Quicktools for QUICKTOOLS.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Quicktools;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.namedbeans.NamedBeanType;

public class QuicktoolsBuilder extends AbstractLifecycleBuilder<Type_Gui5_Quicktools>
{
	public QuicktoolsBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		return fillQuicktools();
	}
	
	public Type_Gui5_Quicktools fillQuicktools()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setQUICKTOOLS(buildQuicktools());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private Type_Gui5_Quicktools buildQuicktools()
	{
		return (Type_Gui5_Quicktools) NamedBeanFactory.getBean(getHandler().getAuthorization(), NamedBeanType.QUICKTOOLS, null);
	}
}
