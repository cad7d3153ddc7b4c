/*
 * Decides a field's edit mode from the incoming edit request. The field's domain and its hidden
 * flag always count. Read-only depends on the request's subaction, except for the two feature
 * request types tested first in resolve, where only the constructor's read-only flag applies.
 */
package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.fields.EditField;

public class RequestFieldModeResolver<T extends ServiceMarker> implements FieldModeStrategy<T> {

   /**
    * Original request
    */
   private final Edit_Request request;
   private final boolean readOnly;

   /**
    * @param request
    *           Try to get the subaction from the request
    * @param readOnly
    *           if set to true, all fields will be readonly
    */
   public RequestFieldModeResolver(final Edit_Request request, final boolean readOnly) {
      this.request = request;
      this.readOnly = readOnly;
   }

   @Override
   public FieldEditMode resolve(final EditField<T> field) {
      if (request instanceof EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client
          || request instanceof EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client) {
         // these requests do not have a subaction: only the domain and the read-only flag apply
         return FieldEditMode.fromFlags(isDomainEditable(field), field.isHiddenField(), readOnly);
      }
      
      // Every other request must carry a subaction; a null one throws IllegalArgumentException
      // naming the request class.
      if (request.getSubaction() == null) {
         throw new IllegalArgumentException("subaction of the edit request ("
             + request.getClass().getSimpleName() + ") cannot be null!");
      }
      
      final boolean domainEditable = isDomainEditable(field);
      // The field is read-only when it is not shown for the edit action mapped from the subaction,
      // or when the resolver was built read-only. fromFlags then lets a non-editable domain or a
      // hidden field take precedence over this.
      final boolean readonly = isNotEditableForSubaction(field, request) || readOnly;
      return FieldEditMode.fromFlags(domainEditable, field.isHiddenField(), readonly);
   }

   protected static boolean isNotEditableForSubaction(final EditField<?> field, final Edit_Request request) {
      return !field.evaluateEditability(EditAction.fromSubaction(request.getSubaction())).getShown();
   }

   protected static boolean isDomainEditable(final EditField<?> field) {
      return field.getDomain().isEditable();
   }
}
