/*
 * Collects optional parts of an edit result through chained with-setters, and build turns them
 * into a FEATURE_LOCATION_Client. Build copies the edit action, success flag, message, object id,
 * coordinates and result entries, in that order. Any part left unset is tolerated: a missing edit
 * action becomes an empty name, a missing center leaves X and Y unset, and a missing key still
 * adds an entry with a null name and value.
 */
package com.tormerel.functions.controller.feature.response;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Attribute;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.functions.controller.edit3.FeatureKey;
import com.tormerel.functions.controller.locate2.FeatureReturnkeyFactory;
import com.tormerel.functions.controller.locate2.SearchResultFactory;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;

import java.util.function.Predicate;

public class FeatureLocationBuilder {
  private Center center;
  private EditAction editAction;
  private FeatureKey key;
  private Resultset_Result result;
  private String message;
  private String objectId;
  /**
   * Passed through unchanged, so a null flag stays null on the client object.
   */
  private Boolean success;

  public FeatureLocationBuilder withCenter(final Center center) {
    this.center = center;
    return this;
  }

  public FeatureLocationBuilder withEditAction(final EditAction editAction) {
    this.editAction = editAction;
    return this;
  }

  public FeatureLocationBuilder withKey(final FeatureKey key) {
    this.key = key;
    return this;
  }

  public FeatureLocationBuilder withResult(final Resultset_Result result) {
    this.result = result;
    return this;
  }

  public FeatureLocationBuilder withMessage(final String message) {
    this.message = message;
    return this;
  }

  public FeatureLocationBuilder withObjectId(final String objectId) {
    this.objectId = objectId;
    return this;
  }

  public FeatureLocationBuilder withSuccess(final Boolean success) {
    this.success = success;
    return this;
  }

  public FEATURE_LOCATION_Client build() {
    final FEATURE_LOCATION_Client feature = new FEATURE_LOCATION_Client();
    applyEditAction(feature);
    applySuccess(feature);
    applyMessage(feature);
    applyObjectId(feature);
    applyCoordinates(feature);
    applyResults(feature);
    return feature;
  }

  private void applyEditAction(final FEATURE_LOCATION_Client feature) {
    feature.setEditaction(editActionName());
  }

  private String editActionName() {
    if (editAction == null)
      return "";
    else
      return editAction.name();
  }

  private void applySuccess(final FEATURE_LOCATION_Client feature) {
    feature.setSuccess(success);
  }

  private void applyMessage(final FEATURE_LOCATION_Client feature) {
    feature.setMessage(message);
  }

  private void applyObjectId(final FEATURE_LOCATION_Client feature) {
    feature.setObjectid(objectId);
  }

  /**
   * X and Y are set only when both the center and its coordinate are present, and each value is
   * cast to Double.
   */
  private void applyCoordinates(final FEATURE_LOCATION_Client feature) {
    if (center != null) {
      final ICoordinate coord = center.getCoordinate();
      if (coord != null) {
        feature.setX((Double) coord.getX());
        feature.setY((Double) coord.getY());
      }
    }
  }

  /**
   * The key entry is always added first, then the attributes. Example: key ID=42 with attributes
   * ID and NAME gives the entries ID (display 42) and NAME, because the attribute equal to the key
   * name is dropped and so not listed twice.
   */
  private void applyResults(final FEATURE_LOCATION_Client feature) {
    addKeyResult(feature);
    addAttributeResults(feature);
  }

  private void addAttributeResults(final FEATURE_LOCATION_Client feature) {
    if (result != null)
      result.getAttributes().stream().
          filter(notKeyAttribute()).
          forEach(attribute -> addResult(attribute.getId(), null, attribute.getValue(), feature));
  }

  /**
   * With no key, keyName is null and equals(null) is false, so every attribute passes.
   */
  private Predicate<? super Resultset_Attribute> notKeyAttribute() {
    return attribute -> !attribute.getId().equals(keyName());
  }

  private void addKeyResult(final FEATURE_LOCATION_Client feature) {
    addResult(keyName(), null, keyValue(), feature);
  }

  /**
   * Each entry is written twice: once as a return key whose value is null and whose display value
   * carries the data, and once as a search result with the same name and display value.
   */
  private static void addResult(final String name, final String value, final String displayValue, final FEATURE_LOCATION_Client feature) {
    feature.getFEATURE_RETURNKEIES().add(FeatureReturnkeyFactory.createFeatureReturnkey(name, value, displayValue, null));
    feature.getSEARCH_RESULTS().add(SearchResultFactory.createSearchResult(name, displayValue));
  }

  private String keyName() {
    return key == null ? null : key.getName();
  }

  private String keyValue() {
    return key == null ? null : key.getValue();
  }
}
