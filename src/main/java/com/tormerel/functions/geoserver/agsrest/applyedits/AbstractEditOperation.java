/*
 * Base class for authenticated edit operations on a feature service layer. It holds one
 * apply-edits request bean, builds a single CommApplyEdits client for it on first use, and keeps
 * an edit-result list that subclasses fill. Static helpers turn an edit record into key/value
 * attributes, skipping non-editable fields and null values. They also add values from the layer's
 * first feature template for fields not yet set, convert the record's geometry, and throw when the
 * first edit result carries an error. prepareRetry drops the cached client, so the next
 * getCommApplyEdits call builds a new one and looks up the token again.
 */
package com.tormerel.functions.geoserver.agsrest.applyedits;

import com.tormerel.comm.ACommRestService;
import com.tormerel.comm.CommApplyEdits;
import com.tormerel.comm.beans.comm.Type_Bean_Value_Null;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.feat.Array_Of_Edit_Results;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.feat.Type_Request_ApplyEdits;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariantF;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.editing.data.changes.AbstractEditRecord;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEditOperation<C extends ACommRestService<?, ?, ?>> extends AuthRestOperation<C> {

  /**
   * getHigh and getResults both hand out this same list instance, so callers see later additions
   * and can change it.
   */
  protected List<Type_Edit_Result> editResults = new ArrayList<>();

  /**
   * This is null until the first getCommApplyEdits call, and null again after prepareRetry.
   */
  protected CommApplyEdits commApplyEdits;

  /**
   * The request bean is created once per operation and passed to every client built, so whatever
   * is set on it carries over to a retry.
   */
  protected Type_Request_ApplyEdits requestApplyEdits = new Type_Request_ApplyEdits();

  AbstractEditOperation(FeatureService service) {
    super(service);
  }

  @Override
  protected void prepareRetry() {
    commApplyEdits = null;
  }

  /**
   * layerId is used only when the client is built; a later call with another id still returns the
   * client built for the first id.
   */
  protected CommApplyEdits getCommApplyEdits(String layerId) {
    if (this.commApplyEdits == null) {
      // The connection must be an AbstractRestService, otherwise the cast fails. The endpoint and
      // findToken() are read only here, once per built client.
      this.commApplyEdits = new CommApplyEdits(
          RequestContext.getInstance(),
          ((AbstractRestService<?>) getConnection()).getEndpoint(),
          findToken(),
          requestApplyEdits,
          layerId);
    }

    return this.commApplyEdits;
  }


  /**
   * Only the first edit result is checked, so a null or empty array passes. For the message it
   * takes the first non-void of error message, description and comma-joined details, in that
   * order. For example, code 1000 with a void message and description "locked" yields "edit
   * operation failed. Code: 1000, Details: locked ".
   */
  static void checkEditResults(Array_Of_Edit_Results editResults) {
    Type_Error error = null;
    if (hasEditError(editResults)) {
      error = editResults.getEdit_Results().get(0).getError();
    }

    if (error != null) {
      String message = null;
      if (!Objects.isVoid(error.getMessage())) {
        message = error.getMessage();
      } else if (!Objects.isVoid(error.getDescription())) {
        message = error.getDescription();
      } else if (!Objects.isVoid(error.getDetails())) {
        message = StringUtil.concatCommaNoBrackets(error.getDetails());
      }

      throw ThrowableUtil.wrap(String.format("edit operation failed. Code: %s, Details: %s ", error.getCode(), message), null);
    }
  }

  private static boolean hasEditError(Array_Of_Edit_Results editResults) {
    return editResults != null && !editResults.getEdit_Results().isEmpty() && editResults.getEdit_Results().get(0).getError() != null;
  }

  /**
   * If the session's layer is already a RestTableLayer it is used directly. Otherwise the table
   * layer is looked up by the session layer's identifier and cast, so a lookup result of another
   * type fails the cast.
   */
  protected static RestTableLayer findFeatureService(FeatureService featureService, EditSession<?> editSession) {
    MapLayer editLayer = editSession.getLayer().getMapLayer();
    if (editLayer instanceof RestTableLayer) {
      return (RestTableLayer) editLayer;
    }

    return (RestTableLayer) featureService.getTableLayer(editSession.getLayer().getIdentifier());
  }

  /**
   * The record must carry a geometry, since it is dereferenced twice. Its own spatial reference
   * wins, and only a null one falls back to the current session's map service group.
   */
  protected static void setFeatureGeometry(AbstractEditRecord editRecord, Feature feature) {
    ISpatialReference ref = editRecord.getGeometry().getSpatialReference() != null
        ? editRecord.getGeometry().getSpatialReference()
        : MapServiceGroup.fromCurrentSession().getSpatialReference();

    feature.setGeometry(GeometryRestUtil.toGeometry(ref, editRecord.getGeometry()));
  }

  /**
   * A null record gives the list of a fresh Type_Kvs. Otherwise pairs follow the record's column
   * order, and only columns whose domain is editable are kept; the others are logged and dropped.
   */
  static List<Type_Kv> getEditKvs(AbstractEditRecord editRecord) {
    if (editRecord == null) {
      return new Type_Kvs().getKvs();
    }

    Type_Kvs tk = new Type_Kvs();

    for (EditField<?> c : editRecord.getColumns()) {
      if (c.getDomain().isEditable()) {
        addEditValue(c, editRecord, tk);
      } else {
        Logs.GEOSERVER.warn("skipping field value because the field is not editable (field name: " + c.getName9() + ")");
      }
    }

    return tk.getKvs();
  }

  private static void addEditValue(EditField<?> c, AbstractEditRecord editRecord, Type_Kvs tk) {
    // The key is the base field's name9, not the column's own name. The value comes from
    // evaluating the column on the record.
    Type_Kv kv = CommBeansUtil.createTypeKv(c.getBaseField().getName9(), editRecord.evaluate(c));
    // skip null values
    if (!((Object) kv.getValue() instanceof Type_Bean_Value_Null)) {
      tk.getKvs().add(kv);
    }
  }

  /**
   * A null service or a layer without templates leaves tk unchanged. Only the first template is
   * read, and it fills only columns that are not skipped and whose identifier is not already a key
   * in tk.
   */
  protected static void addTemplateValues(RestTableLayer service, Type_Kvs tk) {
    if (service == null) {
      // no-op
      return;
    }
    if (service.getTemplates().isEmpty()) {
      // no-op
      return;
    }

    // New pairs are gathered apart and appended at the end, so containsKvKey compares only against
    // the pairs tk held on entry.
    Type_Kvs tmpKvs = new Type_Kvs();

    for (LayerField c : service.getColumns()) {
      // The check compares the layer column's identifier with each existing pair key.
      if (isSkippedField(c) || containsKvKey(c, tk)) {
        continue;
      }

      Type_Kv kv = findTemplateKv(service, c);

      if (kv != null) {
        tmpKvs.getKvs().add(kv);
      }
    }
    if (!tmpKvs.getKvs().isEmpty()) {
      tk.getKvs().addAll(tmpKvs.getKvs());
    }
  }

  /**
   * A column gets no template value when its domain is not editable or when isEditable2 returns
   * true.
   */
  private static boolean isSkippedField(LayerField<ServiceVariantF> c) {
    // fields that get no template value
    return !c.getDomain().isEditable() || c.isEditable2();
  }

  private static boolean containsKvKey(LayerField<ServiceVariantF> c, Type_Kvs tk) {
    for (Type_Kv kv : tk.getKvs()) {
      if (c.getIdentifier().equals(kv.getKey())) {
        return true;
      }
    }
    return false;
  }

  private static Type_Kv findTemplateKv(RestTableLayer service, LayerField<ServiceVariantF> c) {

    // Only index 0 is read; the caller has already returned when the template list is empty, so
    // this get does not run out of range.
    Feature_Template template = service.getTemplates().get(0);
    if (template.getPrototype() == null) {
      return null;
    }

    // The first prototype attribute whose key equals the column identifier is returned; if there
    // is no match, or no prototype, the result is null.
    for (Type_Kv kv : template.getPrototype().getAttributes().getKvs()) {
      if (kv.getKey().equals(c.getIdentifier())) {
        return kv;
      }
    }

    return null;
  }

  public List<Type_Edit_Result> getHigh() {
    return editResults;
  }

  /**
   * The edit results, as {@link #getHigh()}.
   */
  public List<Type_Edit_Result> getResults() {
    return getHigh();
  }
}
