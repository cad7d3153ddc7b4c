/*
 * Maps ribbon queries. convertQr turns any incoming query into an empty get-ribbons request.
 * createQr answers that request with the ribbons that RibbonsBuilder assembles from the active
 * session, and the handler links no other named beans.
 */
package com.tormerel.gui5.ribbon;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Ribbons;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbons;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RibbonQueryHandler implements QrMapper {

  @Override
  public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
    // Returns a fresh empty set on each call, so no state is shared between callers.
    return new HashSet<>();
  }

  public Type_Gui5_Get_Ribbons createGetRibbons(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> pageContent) {
    // The arguments are not read, so the request always carries no data.
    return new Type_Gui5_Get_Ribbons();
  }

  public Type_Gui5_Ribbons buildRibbons(ToolType toolType, Type_Gui5_Get_Ribbons qr, List<Type_Gui5_Named_Bean> pageContent) {
    // The arguments are ignored, and the result depends only on the session's group project.
    return new RibbonsBuilder().createRibbons();
  }

  @Override
  public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List pageContent) {
    // Expects a get-ribbons query, as produced by convertQr; any other query type fails the cast
    // with a ClassCastException.
    return buildRibbons(toolType, (Type_Gui5_Get_Ribbons) qr, pageContent);
  }

  @Override
  public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List pageContent) {
    return createGetRibbons(toolType, qr, pageContent);
  }

}
