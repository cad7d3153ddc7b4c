package com.tormerel.functions.controller.externaledit2;

import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_FIELD_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYERS_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.columns.ColumnHelper;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Validates the external edit actions of one request against one edit item. Configure it through
 * the chained setters, then call apply(). The request and edit item must be set before apply();
 * the message sink may stay null, and then messages are dropped.
 */
public class ExternalEditProcessor
{
   /** general message issued for ignored external edit */
   private static final String IGNORED_EDIT_MESSAGE = "ignoring external edit";
   /** edit data from external application */
   private ExtEditForRest request;
   /** edit layer to be edited */
   private EditableLayer<?> editItem;
   /** message sink for errors */
   private TimedAction messageSink;
   
   /**
    * set the edit data transfer object model
    * @param request edit data transfer object model
    * @return this processor
    */
   public ExternalEditProcessor setRequest(ExtEditForRest request)
   {
      this.request = request;
      return this;
   }
   
   /**
    * set the edit item which shall be edited (layer or related table)
    * @param editItem edit item
    * @return this processor
    */
   public ExternalEditProcessor setEditItem(EditableLayer<?> editItem)
   {
      this.editItem = editItem;
      return this;
   }
   
   /**
    * set the timed action to log messages to
    * @param messageSink message sink
    * @return this processor
    */
   public ExternalEditProcessor setMessageSink(TimedAction messageSink)
   {
      this.messageSink = messageSink;
      return this;
   }
   
   /**
    * apply the external edits
    * @return whether processing succeeded
    */
   public boolean apply()
   {
      // A missing request counts as failure. The edit item is not checked for null, so apply()
      // without one throws.
      if (request == null)
         return false;
            
      // keyColumn may be null here. That is accepted when no key field was given, because CREATE
      // actions can do without one; checkKeyFieldRequired rejects the other actions later.
      final DataColumn keyColumn = ColumnHelper.findColumn(editItem, getKeyField());
      if (!checkKeyFieldResolved(keyColumn))
         return false;
      
      // ### validate external edits ###
      return validateAllActions(keyColumn, editItem.getField(getKeyField()), getTopologyConfig(editItem));
   }

   /**
    * @return search field in the edit item from which to determine the edited object
    */
   private String getKeyField()
   {
      return request.getKeyfield();
   }

   /**
    * @param keyColumn column of the search field
    * @return validity
    */
   private boolean checkKeyFieldResolved(DataColumn keyColumn)
   {
      // This rejects only a key field that was named but not found. If no key field was named, a
      // null column passes here and is handled per action.
      if (keyColumn == null && !Objects.isVoid(getKeyField()))
      {
         // The "N/A" fallback is unreachable here: a null key field is void, so this branch is
         // never entered with one.
         final String keyFieldName = (getKeyField() != null? getKeyField() : "N/A"); 
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_SEARCHFIELD_UNRESOLVABLE, getKeyField());
         reportMessage("editkeyfield '" + keyFieldName + "' was provided but is not resolvable from the edit item (layer or table) '" + request.getSELECTION().getLayerid() + "', ignoring external edit");
         return false;
      }
      return true;
   }

   /**
    * validate ALL the edit actions
    * @param keyColumn column of the search field
    * @param field search field
    * @param config topology config
    * @return validity
    */
   private boolean validateAllActions(DataColumn keyColumn, EditField<?> field, TOPOLOGY_ASSIGNMENT_LAYERS_Config config)
   {
      // Validation stops at the first invalid action, so later actions are not checked and produce
      // no messages. An empty action list returns true.
      for (ExtEditAction action : (List<ExtEditAction>) (List) request.getExtEditActions())
      {
         if (validateAction(action, keyColumn, field, config) == false)
            return false;
      }
      
      return true;
   }

   /**
    * validate a single edit action
    * @param action single action
    * @param keyColumn column for the search field
    * @param field the search field
    * @param config topology configuration
    * @return validity
    */
   private boolean validateAction(ExtEditAction action, DataColumn keyColumn, EditField<?> field, TOPOLOGY_ASSIGNMENT_LAYERS_Config config)
   {
      // The order of the checks decides which single error the user sees. Each check sets its own
      // user message and returns false. Geometry validation runs before the parameter checks.
      final EditAction actionType = parseAction(action.getAction());
      if (actionType == null)
         return false;
      
      if (!validateKeyFieldTopology(actionType, field, config))
         return false;
      
      if (!checkKeyFieldRequired(actionType, keyColumn))
         return false;
      
      if (!checkKeyValuePresent(actionType, action, keyColumn))
         return false;
      
      if (!executeEdit(actionType, action))
         return false;
      
      return validateParameters(actionType, action, config);
   }

   /**
    * validates all edit parameters
    * @param actionType action type for the parameters
    * @param action edit action, contains the parameters
    * @param config topology assignment config, for validation checks
    * @return validity
    */
   private boolean validateParameters(EditAction actionType, ExtEditAction action, TOPOLOGY_ASSIGNMENT_LAYERS_Config config)
   {
      // Parameter checks apply only when the layer has a topology assignment and the action is
      // EDIT or CREATE. A DELETE carries no field values to check.
      if (config == null || (actionType != EditAction.EDIT && actionType != EditAction.CREATE))
         return true;

      for (PARAMETER_Client param : (List<PARAMETER_Client>) (List) action.getPARAMETERS())
      {
         final EditField field = editItem.getField(param.getName());
         // checkFieldPresent must come first, because checkFieldNotTopology dereferences the field
         // and would throw on null.
         if (!checkFieldPresent(param, field) || !checkFieldNotTopology(param, field))
            return false;
      }
   
      return true;
   }

   /**
    * check whether this field is assigned to topology assignment
    * @param param parameter
    * @param field edit field
    * @return validity - false if the field was assigned to topology
    */
   private boolean checkFieldNotTopology(PARAMETER_Client param, EditField<? extends ServiceMarker> field)
   {
      // Any referer from a topology assignment field config marks the field as topology-managed.
      // Such fields may not be set by an external edit.
      final List<?> topoFields = field.getConfig().getReferers(TOPOLOGY_ASSIGNMENT_FIELD_Config.class);
      if (topoFields != null && !topoFields.isEmpty())
      {
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.FIELD_ASSIGNED_TO_TOPOLOGY, param.getName(), editItem.getItemName());
         reportMessage("editfield: '" + param.getName() + "' was provided but is referenced as a SynTopology field in the project configuration. This is not allowed, please choose a different field or change the configuration.");
         return false;
      }
      
      return true;
   }

   /**
    * check whether a field is actually present
    * @param param parameter being checked
    * @param field edit field
    * @return validity - false if the field is missing
    */
   private boolean checkFieldPresent(PARAMETER_Client param,
         EditField<? extends ServiceMarker> field)
   {
      if (field == null)
      {
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.MISSING_FIELD, param.getName(), editItem.getItemName());
         reportMessage("editfield: '" + param.getName() + "' is missing.");
         return false;
      }
      return true;
   }

   /**
    * tests whether the edit action presently being validated can be applied
    * @param actionType type of action for applying
    * @param action edit action, provides the geometry for validation
    * @return validity
    */
   private boolean executeEdit(EditAction actionType, ExtEditAction action)
   {
      final Pair<?, ?> result = new GeometryValidator()
                                  .setEditLayer(editItem)
                                  .setAction(actionType)
                                  .setGeometry(action.getNew_Geometry())
                                  .setLogger(messageSink)
                                  .validate();
      // Only the key of the validator's pair decides the result. A null or non-Boolean key counts
      // as invalid.
      return Boolean.TRUE.equals(result.getKey());
   }

   /**
    * @param actionType action type
    * @param action edit action
    * @param keyColumn column for search field
    * @return validity
    */
   private boolean checkKeyValuePresent(EditAction actionType, ExtEditAction action, DataColumn keyColumn)
   {
      // A key value is required for EDIT and DELETE. For CREATE it may be left out only when the
      // key column is the primary column; a null keyColumn there is passed to ColumnHelper as is.
      if (Objects.isVoid(action.getKeyvalue()) && (actionType != EditAction.CREATE || ColumnHelper.isNotPrimaryColumn(keyColumn, editItem)))
      {
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EDIT_ATTRIBUTES, getKeyField());
         reportMessage("editkeyvalue is missing but required" + describePostfix(action) + ", ignoring external edit");
         return false;
      }
      return true;
   }

   /**
    * tests whether the field is required (only for EDIT and DELETE actions)
    * @param actionType the action type
    * @param keyColumn column for search field
    * @return validity
    */
   private boolean checkKeyFieldRequired(EditAction actionType, DataColumn keyColumn)
   {
      // EDIT and DELETE must locate an existing object, so they need a resolvable key column.
      // CREATE does not.
      if (actionType != EditAction.CREATE && keyColumn == null)
      {
         final String keyFieldName = (getKeyField() != null? getKeyField() : "N/A"); 
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_SEARCHFIELD_UNRESOLVABLE, getKeyField());
         reportMessage("editkeyfield '" + keyFieldName + "' is required but was not resolvable from the item (layer or table) '" + request.getSELECTION().getLayerid() + "', ignoring external edit");
         return false;
      }
      return true;
   }

   /**
    * validates that when creating a topologically assigned field, this is not allowed
    * 
    * @param actionType action type for search
    * @param field search field
    * @param config topology assignment
    * @return whether this is valid
    */
   private boolean validateKeyFieldTopology(EditAction actionType, EditField<?> field, TOPOLOGY_ASSIGNMENT_LAYERS_Config config)
   {
      // This applies only to CREATE on a layer with a topology assignment. It rejects a key field
      // that is itself referenced by a topology assignment field.
      if (config != null && field != null && field.getConfig() != null 
            && actionType == EditAction.CREATE 
            && field.getConfig().hasReferers(TOPOLOGY_ASSIGNMENT_FIELD_Config.class))
      {
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.FIELD_ASSIGNED_TO_TOPOLOGY, getKeyField(), editItem.getItemName());
         reportMessage("editkeyfield: '" + getKeyField() + "' was provided but is referenced as a SynTopology field in the project configuration. This is not allowed, please choose a different field or change the configuration.");
         return false;
      }
      return true;
   }

   /**
    * @param editItem edit item
    * @return topology configuration
    */
   private static TOPOLOGY_ASSIGNMENT_LAYERS_Config getTopologyConfig(EditableLayer<?> editItem)
   {
      // The result is null when the layer has no edit layer config. Callers treat null as "no
      // topology assignment", which skips the topology checks.
      TOPOLOGY_ASSIGNMENT_LAYERS_Config config = null;
      final EDITLAYER_Config editLayerConfig = editItem.getEditLayerConfig();
      if (editLayerConfig != null)
         config = editLayerConfig.getTOPOLOGY_ASSIGNMENT_LAYERS();
      return config;
   }

   /**
    * @param action edit action
    * @return descriptive postfix
    */
   private static String describePostfix(ExtEditAction action)
   {
      // Example: postfix "_2" gives " (for edit action with postfix '_2')". A void postfix gives
      // "".
      return Objects.isVoid(action.getParamPostfix()) ? "" : (" (for edit action with postfix '" + action.getParamPostfix() + "')");
   }
   
   /**
    * @param actionName action name read from external application
    * @return action type or null on error
    */
   private EditAction parseAction(String actionName)
   {
      // Returns null, after reporting the reason, when the action name is void, unknown, or
      // resolves to anything other than CREATE, EDIT or DELETE.
      EditAction actionType = null;
      if (!Objects.isVoid(actionName))
      {
         actionType = EditAction.fromName(actionName);
         if (actionType == null)
         {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EDITACTION, actionName);
            reportMessage("editaction unresolvable from value specified (" + actionName + "), ignoring external edit");
         }
         else if (actionType != EditAction.CREATE && actionType != EditAction.EDIT && actionType != EditAction.DELETE)
         {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EDITACTION, actionName);
            reportMessage("unhandled edit action (" + actionName + ") for external edit, ignoring external edit");
            actionType = null;
         }
      }
      else
      {
         StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_NO_EDITACTION);
         reportMessage("no editaction specified in external edit request, ignoring external edit");
      }
      
      return actionType;
   }
   
   private void reportMessage(String message)
   {
      if (messageSink != null)
         messageSink.addMessage(message);
   }
}
