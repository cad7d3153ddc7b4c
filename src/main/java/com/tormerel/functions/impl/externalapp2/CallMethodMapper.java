/*
 * Maps a configured call mode to the HTTP method sent to the GUI: a missing mode or GET gives GET,
 * and POST gives POST.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.project.Externalapp_Call_Mode_List;
import com.tormerel.core.util.ThrowableUtil;

public class CallMethodMapper {

	private CallMethodMapper() {
	}

	public static Enum_Gui5_Externalapp_Method toHttpMethod(final Externalapp_Call_Mode_List configType){
		if(configType == null || configType == Externalapp_Call_Mode_List.HTTP___GET ){
			return Enum_Gui5_Externalapp_Method.GET;
		}
		else if(configType == Externalapp_Call_Mode_List.HTTP___POST){
			return Enum_Gui5_Externalapp_Method.POST;
		}
		// Any other call mode is rejected with a wrapped exception instead of falling back to a
		// default.
		throw ThrowableUtil.wrap("invalid call mode: "+configType, (Throwable) null);
	}
}
