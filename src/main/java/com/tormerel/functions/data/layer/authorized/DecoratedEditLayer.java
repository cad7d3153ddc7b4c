/*
 * Wraps an EditableLayer so that its edit actions and its read rights follow a LayerRights object.
 * The constructor builds a LayerAuthorization helper and a PermissionEditActionSet restricted for
 * the current session user. The overrides answer rights, extent and filters from that helper, and
 * edit actions and editability from that set. Members not overridden here fall through
 * EditLayerDecorator to the wrapped layer.
 */
package com.tormerel.functions.data.layer.authorized;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.action.AuthorizedEditActionHandler;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.actionset.EditActionSetBase;
import com.tormerel.functions.impl.editing.actionset.PermissionEditActionSet;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerEditabilityConfigurer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.EditabilityQueryBuilder;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.editability.TableKey;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterBuilder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.EnvelopeSyn;

public class DecoratedEditLayer<T extends ServiceMarker> extends EditLayerDecorator<T> {
 private final EditableLayer<T> editLayer;
 private final LayerAuthorization<?, ?> editabilityHelper;
 private final EditActionHandler editActions;

 public DecoratedEditLayer(EditableLayer<T> delegate, LayerRights authorization) {
  super(delegate);
  this.editLayer = delegate;
  // editLayer and editabilityHelper are assigned before buildEditActions runs, so they are already
  // set when it passes this to the configurer and the action set.
  this.editabilityHelper = new LayerAuthorization<>(delegate, authorization);

  this.editActions = buildEditActions(delegate, authorization);
 }

 @Override
 public TableKey buildEditability() {
  // With a group project active, the key is built from the current user group, the layer source
  // identifier and this layer's identifier, and the method returns early. Otherwise it logs a
  // warning and falls through to the wrapped layer's key.
  if (GroupProjectSession.isGroupProjectActive()) {
   return new EditabilityQueryBuilder()
       .setAuthorization(UserGroupSession.currentUserGroup())
       .setService(this.getLayerSource().getIdentifier())
       .setLayer(this.getIdentifier())
       .build();
  } else {
   ThrowableUtil.logWarn(Logs.USER, "failed to build an full editiability key for a decorated edit-layer, continuing with a standard editability key at ris kof unexpected failure", null);
  }

  return super.buildEditability();
 }

 private AuthorizedEditActionHandler buildEditActions(EditableLayer<T> layer, LayerRights authorization) {
  // The wrapped layer's edit mode must be an EditActionSetBase; any other handler fails this cast
  // during construction.
  final PermissionEditActionSet actions = new PermissionEditActionSet(this, (EditActionSetBase) layer.getEditMode());

  // try-with-resources closes the timer after configuring and restricting, whether or not those
  // steps throw.
  try (TimedAction timer = getAuditLogger()) {
   // configure decoration
   new EditLayerEditabilityConfigurer(this).configure(timer);

   // apply user managment rules on actions
   final boolean wasComplete = actions.isCompleted();
   actions.setAuthorization(authorization, SessionUsers.getCurrent().getIdentifier());

   if (actions.isCompleted() && !wasComplete) {
    timer.addMessage("no valid edit actions available after applying the user management rights on the edit layer (" + this.getServiceLayer().getName() + "), edit layer will not be available");
   }
  }

  return actions;
 }

 @Override
 public EditActionHandler getEditMode() {
  return this.editActions;
 }

 @Override
 public EditabilityReason getEditability() {
  // Passes the permission-restricted handler, so the wrapped layer judges editability against the
  // actions this user may actually perform.
  return editabilityFor(this.getEditMode());
 }

 @Override
 public Filter2 getFilterFor(FilterPurpose purpose) {
  final FilterBuilder builder = new FilterBuilder()
      .setLayer(editLayer)
      .setPurpose(purpose);

  // When the helper has a filter it is set on the builder; when the Optional is empty, the builder
  // is built without one.
  return editabilityHelper.getFilter().map(builder::setFilter)
      .orElse(builder)
      .build();
 }

 @Override
 public LayerRights getAuthorization() {
  return editabilityHelper.getAuthorization();
 }

 @Override
 public boolean hasAuthorization() {
  return editabilityHelper.hasAuthorization();
 }

 @Override
 public boolean canFind() {
  return editabilityHelper.canFind();
 }

 @Override
 public boolean canView() {
  return editabilityHelper.canView();
 }

 @Override
 public boolean canSelect() {
  return editabilityHelper.canSelect();
 }

 @Override
 public boolean canIdentify() {
  return editabilityHelper.canIdentify();
 }

 @Override
 public EnvelopeSyn getExtent() {
  return editabilityHelper.getExtent();
 }

 @Override
 public boolean isAllowed(EditAction action) {
  // Both must agree: an action allowed by the rights but refused by the wrapped layer is refused,
  // and the reverse is refused too.
  return this.getEditMode().isAllowed(action) && this.editLayer.isAllowed(action);
 }
}
