package com.tormerel.functions.controller.externalapp;

import com.tormerel.comm.beans.wocomm_cs.EDIT_APPLY_EDITS_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.controller.edit.update.EditResultFields;
import com.tormerel.functions.controller.edit.create2.CreateFeatureRequest;
import com.tormerel.functions.controller.editfeature2.ResultFieldsEditFeature;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * {@link ExternalAppBase} implementation for "virtual" external editing request fields.
 */
public class ExternalEditRequestFields extends ExternalAppBase<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config>
{
   private final List<INPUTFIELD_Config> fields;

   /**
    * Constructor which extracts the configurations from the edit request
    * @param request edit request fields are extracted from (differs by request type)
    */
   public <Q extends Edit_Request> ExternalEditRequestFields(Q request)
   {
      // There is no app config, since the fields come from the request itself.
      super(null, ResultDisplayTarget.INTERNAL);
      fields = fromRequest(request);
   }

   /**
    * extracts the edit request fields as {@link INPUTFIELD_Config}s from the 
    * edit requests (differs based on the concrete request type)
    * @param request edit request
    * @return extracted fields
    */
   private static <Q extends Edit_Request> List<INPUTFIELD_Config> fromRequest(Q request)
   {
      // Only three request types provide fields. Any other Edit_Request yields an empty list, not
      // an error.
      if (request instanceof ResultFieldsEditFeature)
         return fieldsFromSearch((ResultFieldsEditFeature) request);
      
      else if (request instanceof EDIT_APPLY_EDITS_FEATURES_Client)
         return fieldsFromApplyEdits((EDIT_APPLY_EDITS_FEATURES_Client) request);
      
      else if (request instanceof CreateFeatureRequest)
         return fieldsFromAction((CreateFeatureRequest) request);

      return new ArrayList<>();
   }
   
   /**
    * extracts the fields from a {@link ResultFieldsEditFeature}
    * @param resultFields external edit search request
    * @return extracted fields
    */
   private static List<INPUTFIELD_Config> fieldsFromSearch(ResultFieldsEditFeature resultFields)
   {
      return resultFields.getResultFields()
            .stream().map(ExternalEditRequestFields::toInputField)
            .collect(Collectors.toList());
   }
   
   /**
    * extracts the fields from an action request
    * @param createRequest action request
    * @return extracted fields
    */
   private static List<INPUTFIELD_Config> fieldsFromAction(CreateFeatureRequest createRequest)
   {
      return createRequest.getResultFields()
            .stream().map(ExternalEditRequestFields::toInputField)
            .collect(Collectors.toList());
   }

   /**
    * return fields from apply edits, defaulting to the first-found {@link EditResultFields}
    * @param client external client request
    * @return list of the DTO input fields
    */
   private static List<INPUTFIELD_Config> fieldsFromApplyEdits(EDIT_APPLY_EDITS_FEATURES_Client client)
   {
      // Only the first edit feature is used, and only if it implements EditResultFields. Fields of
      // later features are ignored, and a first feature of another type yields an empty list even
      // if later ones qualify.
      return findEditFeature(client).map(
            editResult -> editResult.getResultFields()
            .stream().map(ExternalEditRequestFields::toInputField)
            .collect(Collectors.toList()))
            .orElseGet(ArrayList::new);
   }

   /**
    * return first edit feature that supports {@link EditResultFields}
    * @param client client request
    * @return edit result or empty
    */
   private static Optional<EditResultFields> findEditFeature(EDIT_APPLY_EDITS_FEATURES_Client client)
   {
      // This guard is required, because firstEditFeature calls get(0) unchecked.
      if (client.getEDIT_EDIT_FEATURES().isEmpty())
         return Optional.empty();

      final EDIT_EDIT_FEATURE_Client editFeature = firstEditFeature(client);
      if (editFeature instanceof EditResultFields)
         return Optional.of((EditResultFields) editFeature);
      else
         return Optional.empty();
   }

   /**
    * first edit feature from request
    * @param client edit request for which to get the first feature, its feature list must be non-empty
    * @return first edit feature
    */
   private static EDIT_EDIT_FEATURE_Client firstEditFeature(EDIT_APPLY_EDITS_FEATURES_Client client)
   {
      return client.getEDIT_EDIT_FEATURES().get(0);
   }
   
   /**
    * Only the input field name is set; every other property keeps the defaults of a new
    * INPUTFIELD_Config.
    */
   private static INPUTFIELD_Config toInputField(String name)
   {
      final INPUTFIELD_Config config = new INPUTFIELD_Config();
      config.setInputfield(name);
      return config;
   }

   @Override
   public List<INPUTFIELD_Config> getResultFields()
   {
      // Each call returns a ListCopier copy of the field list.
      return ListCopier.copy(this.fields);
   }

   @Override
   public String getDisplayName()
   {
      return "";
   }

   @Override
   public WindowPosition getWindowPosition()
   {
      return WindowPosition.POPUP_FLOATING;
   }

   @Override
   public String getTarget()
   {
      return "";
   }

   @Override
   public String getPopupOptions()
   {
      return "";
   }

   @Override
   public Enum_Gui5_Externalapp_Method getHttpMethod()
   {
      return Enum_Gui5_Externalapp_Method.GET;
   }

   @Override
   public Url resolveUrl(AbstractResultColumn<?> resultColumn, Set<? extends AbstractRecordItem<?>> items)
   {
      // There is no URL to resolve, so this always returns null.
      return null;
   }

}
