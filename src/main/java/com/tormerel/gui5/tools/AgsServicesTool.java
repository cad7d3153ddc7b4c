/*
 * Turns a generic query record into a request for the AGS REST tool, and turns that request into a
 * tool response that carries the named beans it is given. convertQr produces a new empty request.
 * createQr casts the incoming record to that request type, so any other record type fails with a
 * ClassCastException, and then builds the response. Only the predefined AGS services bean type is
 * declared as a linked target.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Tooladdagsrest;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tooladdagsrest;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AgsServicesTool implements com.tormerel.gui5.query.QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inputQr) {
        return EnumSet.of(NamedBeanType.PREDEFINED_AGS_SERVICES);
    }

    public Type_Gui5_Get_Tooladdagsrest createRequest(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Get_Tooladdagsrest addAgsRestServiceRequest = new Type_Gui5_Get_Tooladdagsrest();

        return addAgsRestServiceRequest;
    }

    public Type_Gui5_Tooladdagsrest buildAgsTool(ToolType toolType, Type_Gui5_Get_Tooladdagsrest rq, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Tooladdagsrest qr = new Type_Gui5_Tooladdagsrest();
        // Copies all supplied named beans into the response list, keeping the order the caller
        // gave.
        qr.getNamed_Beans().addAll(namedBeans);

        return qr;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List targets) {
        return buildAgsTool(toolType, (Type_Gui5_Get_Tooladdagsrest) qr, targets);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List namedBeans) {
        return createRequest(toolType, qr, namedBeans);
    }
}
