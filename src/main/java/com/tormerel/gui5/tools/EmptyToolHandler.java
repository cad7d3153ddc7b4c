/*
 * A no-op QrMapper for tools without server-side data: it links no named beans, and both
 * directions ignore their inputs and return a new, empty Type_Gui5_Qr.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmptyToolHandler implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr query) {
		// A new mutable set is made on each call, so a caller can add to it without affecting
		// later calls.
		return new HashSet<>();
	}

	@Override
	public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Qr();
	}

	@Override
	public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr request, List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Qr();
	}

}
