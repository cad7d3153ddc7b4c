/*
 * Builds an edit-feature request, typed as EditResultFields, from an external edit action and its
 * REST wrapper. buildEditRequest fills the request in three steps: selection, then field
 * parameters, then result-field names. Unlike creation, the generic id goes into the selection's
 * fidset rather than into a parameter. The edit-key column here only serves to filter out external
 * values for that field. The private helpers each handle one part and write into the same request
 * object.
 */
package com.tormerel.functions.controller.edit.update;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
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

public class EditRequestBuilder {

  private EditRequestBuilder() {}

  /**
   * EditResultFields is passed to helpers that take EDIT_EDIT_FEATURE_Client, so it is usable
   * wherever that request type is expected.
   */
  public static EditResultFields buildEditRequest(ExtEditForRest extEditForRest,
      ExtEditAction extEditAction, EditableLayer<?> editableLayer, DataColumn dcEditKey,
      String genericId) {

    EditResultFields request = new EditResultFields();

    setSelection(extEditAction, editableLayer, genericId, request);

    addParameters(extEditAction, dcEditKey, request);

    addResultFields(extEditForRest, request);

    return request;
  }

  private static void setSelection(ExtEditAction extEditAction, EditableLayer<?> editableLayer,
      String genericId, EDIT_EDIT_FEATURE_Client request) {

    SELECTION_Client selection = buildSelection(extEditAction, editableLayer, genericId);
    request.setSELECTION(selection);
  }

  private static SELECTION_Client buildSelection(ExtEditAction extEditAction,
      EditableLayer<?> editableLayer, String genericId) {
    SELECTION_Client selection = new SELECTION_Client();
    selection.setLayerid(editableLayer.getLayerId().getValue());

    // Geometry is validated under the EDIT action rather than CREATE.
    GeometryValidator<?> valder =
        new GeometryValidator().setEditLayer(editableLayer).setAction(EditAction.EDIT)
            .setGeometry(extEditAction.getNew_Geometry())
            .setLogger(new NoOpTimedAction());

    IPointColl geometry = valder.validate().getValue();
    if (geometry != null) {
      selection.setGEOMETRY(buildGeometry(geometry));

    }

    // The fidset is set whether or not a geometry was added, even when genericId is null.
    selection.setFidset(genericId);
    return selection;
  }

  private static GEOMETRY buildGeometry(IPointColl geometry) {
    GEOMETRY geomGeometry = new GEOMETRY();
    CoordFormat format = CoordFormat.full();
    // Uses the full coordinate format with default string parameters, the same encoding used when
    // creating.
    String geometryString = geometry.toCoordString(ECoordStringParams.DEFAULT, format);
    geomGeometry.setGeometry(geometryString);
    return geomGeometry;
  }

  private static void addParameters(ExtEditAction extEditAction, DataColumn dcEditKey,
      EDIT_EDIT_FEATURE_Client request) {
    // Null or empty external parameters leave the request's parameter list untouched.
    if ((extEditAction.getPARAMETERS() != null) && !extEditAction.getPARAMETERS().isEmpty()) {
      // add field values
      for (PARAMETER_Client parameter : (List<PARAMETER_Client>) (List) extEditAction
          .getPARAMETERS()) {
        addParameter(dcEditKey, parameter, request);
      }
    }
  }

  private static void addParameter(DataColumn dcEditKey, PARAMETER_Client parameter,
      EDIT_EDIT_FEATURE_Client request) {
    // Matching ignores case. With a null key column, every external parameter is kept.
    if ((dcEditKey != null) && dcEditKey.getName9().equalsIgnoreCase(parameter.getName())) {
      ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external value for field ("
          + dcEditKey.getName9() + ") because this field is being used as editkeyfield", null);
    } else {
      PARAMETER_Client paramsForParam = copyParameter(parameter);
      request.getPARAMETERS().add(paramsForParam);
    }
  }

  private static void addResultFields(ExtEditForRest extEditForRest,
      EditResultFields editFeatureRequest) {
    // Result fields must not be null, or stream() throws a NullPointerException. Names are added
    // in list order, and an empty list adds none.
    extEditForRest.getResultfields().stream()
        .forEach(resultkey -> addResultField(resultkey, editFeatureRequest));
  }


  private static void addResultField(Json_Returnkey resultkey, EditResultFields editFeatureRequest) {
    // Only the key's name is carried over to the request.
    editFeatureRequest.addResultField(resultkey.getName());
  }

  private static PARAMETER_Client copyParameter(PARAMETER_Client parameter) {
    // Copying means later changes to the incoming parameter do not reach the request.
    PARAMETER_Client p = new PARAMETER_Client();
    p.setName(parameter.getName());
    p.setValue(parameter.getValue());
    return p;
  }
}
