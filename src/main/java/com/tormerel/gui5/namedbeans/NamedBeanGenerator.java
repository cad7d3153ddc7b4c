/*
 * Single-method contract for producing one named bean for a project and request; the factory
 * treats a null result as no bean.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;

@FunctionalInterface
public interface NamedBeanGenerator<B extends Type_Gui5_Named_Bean> {

	B build(GroupProject project, Type_Gui5_Qr qr);
}
