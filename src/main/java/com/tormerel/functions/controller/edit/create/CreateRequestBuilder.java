/*
 * Builds a create-feature request from an external edit action for one editable layer. The layer
 * id always goes into the selection. The incoming new geometry is added as a coordinate string
 * only when validation yields a value. The edit-key column's value is set from the supplied
 * generic id and added as the first parameter. External field values follow, but any external
 * value for the key field itself is dropped with a warning.
 */
package com.tormerel.functions.controller.edit.create;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.NoOpTimedAction;
import com.tormerel.functions.controller.externaledit2.GeometryValidator;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class CreateRequestBuilder {

  /**
   * Only static use is intended, so no instances can be made.
   */
  private CreateRequestBuilder() {}

  public static EDIT_CREATE_FEATURE_Client buildCreateFeature(ExtEditAction extEditAction,
      EditableLayer<?> editableLayer, DataColumn dcEditKey, String genericId) {

    EDIT_CREATE_FEATURE_Client request = new EDIT_CREATE_FEATURE_Client();

    SELECTION_Client selection = new SELECTION_Client();
    selection.setLayerid(editableLayer.getLayerId().getValue());

    // Validation runs under the CREATE action against this layer, with a no-op timed action passed
    // as its logger.
    GeometryValidator<?> valder = new GeometryValidator().setEditLayer(editableLayer)
        .setAction(EditAction.CREATE).setGeometry(extEditAction.getNew_Geometry())
        .setLogger(new NoOpTimedAction());

    IPointColl geometry = valder.validate().getValue();
    // When validation gives no geometry, the selection carries only the layer id.
    if (geometry != null) {
      GEOMETRY geomGeometry = new GEOMETRY();
      CoordFormat format = CoordFormat.full();
      String geometryString = geometry.toCoordString(ECoordStringParams.DEFAULT, format);
      geomGeometry.setGeometry(geometryString);
      selection.setGEOMETRY(geomGeometry);
    }

    request.setSELECTION(selection);

    // this is the editkeyfield
    if (dcEditKey != null) {
      // Added before the external values, so the key parameter always comes first in the list.
      PARAMETER_Client param = new PARAMETER_Client();
      param.setName(dcEditKey.getName9());
      param.setValue(genericId);

      request.getPARAMETERS().add(param);
    }

    // A null or empty parameter list skips the loop. The cast through the raw List retypes its
    // elements without a check.
    if (extEditAction.getPARAMETERS() != null && !extEditAction.getPARAMETERS().isEmpty()) {

      // add field values
      for (PARAMETER_Client parameter : (List<PARAMETER_Client>) (List) extEditAction
          .getPARAMETERS()) {

        // The name match ignores case, so an external "ID" is dropped when the key column name is
        // "id". That leaves the generic id as the key field's only value. A parameter with a null
        // name never matches.
        if ((dcEditKey != null) && dcEditKey.getName9().equalsIgnoreCase(parameter.getName())) {
          ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external value for field ("
              + dcEditKey.getName9() + ") because this field is being used as editkeyfield", null);
        } else {
          // A fresh parameter is built with only the name and value copied, rather than adding the
          // incoming object.
          PARAMETER_Client p = new PARAMETER_Client();
          p.setName(parameter.getName());
          p.setValue(parameter.getValue());

          request.getPARAMETERS().add(p);
        }
      }
    }

    return request;
  }
}
