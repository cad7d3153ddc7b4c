/*
 * Gives the meeting point tool the project's meeting point symbols and passes the given named
 * beans back to the client. getLinkedTargets asks for PROFILES_SNAP beans for any query. convertQr
 * always yields an empty request, and buildToolMeetingPoint reads neither it nor the tool type.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmeetingpoint;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Symbol;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmeetingpoint;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MeetingPointToolHandler implements QrMapper<Type_Gui5_Get_Toolmeetingpoint, Type_Gui5_Toolmeetingpoint> {

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr query) {
		return EnumSet.of(NamedBeanType.PROFILES_SNAP);
	}

	public Type_Gui5_Get_Toolmeetingpoint createRequest(ToolType toolType, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Get_Toolmeetingpoint();
	}

	public Type_Gui5_Toolmeetingpoint buildToolMeetingPoint(ToolType toolType, Type_Gui5_Get_Toolmeetingpoint request, List<Type_Gui5_Named_Bean> namedBeans) {
		Type_Gui5_Toolmeetingpoint t5 = new Type_Gui5_Toolmeetingpoint();

		// The items come from the project instance of the current group-project session; the call
		// needs such a session to be present.
		List<MeetingPointItem> meetingPointItems = GroupProjectSession.requireGroupProject().getProjectInstance()
				.getMeetingPointItems(true);
		// Each item maps to exactly one symbol, copying its image id, image URL and x/y offsets,
		// and the order of the project's list is kept.
		for (MeetingPointItem mpi : meetingPointItems) {
			Type_Gui5_Symbol sym = new Type_Gui5_Symbol();
			sym.setImageId(mpi.getImageId());
			sym.setImageUrl(mpi.getImageUrl());
			sym.setXOff(mpi.getXOff());
			sym.setYOff(mpi.getYOff());
			t5.getSymbols().add(sym);
		} // next mpi

		// The named beans are appended unchanged after the symbols are filled in.
		t5.getNamed_Beans().addAll(namedBeans);
		return t5;
	}

	@Override
	public Type_Gui5_Toolmeetingpoint createQr(ToolType toolType, Type_Gui5_Get_Toolmeetingpoint qr, List<Type_Gui5_Named_Bean> namedBeans) {
		return buildToolMeetingPoint(toolType, qr, namedBeans);
	}

	@Override
	public Type_Gui5_Get_Toolmeetingpoint convertQr(ToolType toolType, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> namedBeans) {
		return createRequest(toolType, query, namedBeans);
	}

}
