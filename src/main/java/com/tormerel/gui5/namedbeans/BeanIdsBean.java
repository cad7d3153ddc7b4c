/*
 * Lists the id of every named bean type in the enum's declaration order, lower-cased with the
 * English locale; project and qr are ignored.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Bean_Ids;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;

import java.util.Locale;

public class BeanIdsBean implements NamedBeanGenerator<Type_Gui5_Named_Bean> {

	public Type_Gui5_Bean_Ids createBeanIds(GroupProject project, Type_Gui5_Qr qr) {
		Type_Gui5_Bean_Ids outgoing = new Type_Gui5_Bean_Ids();

		for (final NamedBeanType type : NamedBeanType.values()) {
			// Locale.ENGLISH keeps the case conversion independent of the default locale, so
			// NAMED_BEAN_IDS always becomes "named_bean_ids".
			outgoing.getNbids().add(type.name().toLowerCase(Locale.ENGLISH));
		}

		return outgoing;
	}

	@Override
	public Type_Gui5_Named_Bean build(GroupProject project, Type_Gui5_Qr qr) {
		return createBeanIds(project, qr);
	}
}
