/*
 * Fetches the range sliders bean from the named bean factory for the handler's authorization and
 * stores it on the init response. The cast assumes RANGE_SLIDERS yields Type_Gui5_Range_Sliders.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Sliders;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.namedbeans.NamedBeanType;

public class RangeSlidersBuilder extends AbstractLifecycleBuilder<Type_Gui5_Range_Sliders>
{
	public RangeSlidersBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override	
	public AGui5Bean build()
	{
		return fillRangeSliders();
	}
	
	public Type_Gui5_Range_Sliders fillRangeSliders()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setRANGE_SLIDERS(buildRangeSliders());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private Type_Gui5_Range_Sliders buildRangeSliders()
	{
		return (Type_Gui5_Range_Sliders) NamedBeanFactory.getBean(getHandler().getAuthorization(), NamedBeanType.RANGE_SLIDERS, null);
	}
}
