/*
 * Adds snap profiles to the named bean types of the select handlers that extend it.
 */
package com.tormerel.gui5.toolselect;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.Set;

public abstract class SnapToolselectHandler<Q extends Type_Gui5_Get_Toolselect, R extends Type_Gui5_Toolselect> extends AbstractToolselectHandler<Q, R> {
	@Override
	public Set<NamedBeanType> getNamedBeanTypes(Type_Gui5_Qr qr) {
		// The parent builds a new EnumSet on each call, so adding to it changes no shared set. The
		// result is LAYERS_SELECT plus PROFILES_SNAP.
		final Set view = super.getNamedBeanTypes(qr);
		view.add(NamedBeanType.PROFILES_SNAP);
		return view;
	}
}
