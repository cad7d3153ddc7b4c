/*
 * Assembles the client tool list for a user's project toolbar, plus the external edit data when an
 * edit call is requested. The constructor only captures the authorization, user, request, filter
 * and the base toolbar, so getToolList stays null until init runs. init fills the list in a fixed
 * order. It sets the filter flag and resolves the requested or default tool, which also sets
 * default ids and may attach a print client or edit session. It then adds sorted tools (skipped
 * for the anonymous user), the shared item adders, web-integration tools and quick tools. Last, it
 * may apply a configured id list from the getConfiguredToolIds hook. Extract and map-overlay tools
 * get extra permission checks before they can become the active tool.
 */
package com.tormerel.gui.toolbar;

import static com.tormerel.core.util.text.TextConstants.NEW_LINE;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_PRINT_FIELD_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.MapOverlayToolCheck;
import com.tormerel.core.authorization.export.ExportRule;
import com.tormerel.core.authorization.print.PrintTemplateProvider;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.PRINT_Config;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.connectivity.externalcall.edit.EditCallResolver;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditResolver;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.ToolGroupSelection;
import com.tormerel.gui.toolsupport.WebIntegrationMerger;
import com.tormerel.gui.toolsupport.WebIntegrationToolListPopulator;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ToolbarBuilder
{
   /**
    * Combined with REQUESTED_TOOL_PREFIX, the tool name and the toolbar's string form in
    * findRequestedTool's log messages.
    */
   private static final String NOT_ON_TOOLBAR_SUFFIX =
      " can not be opened because it is not on the toolbar. Available tools: ";

   private static final String REQUESTED_TOOL_PREFIX = "The requested tool ";


   /**
    * One shared instance, used by addSortedTools for every builder and every user except the
    * anonymous one.
    */
   private static final PasswordChangeTool toolOrder = new PasswordChangeTool();


   /**
    * One array shared by all builders; addTools runs the adders in this order, each appending its
    * items for the same tool entries.
    */
   private static final ToolItemAdder<?>[] itemBuilders =
      new ToolItemAdder<?>[] {new HelpToolConverter(), new EditToolConverter(), new LanguageToolConverter(),
         new CopyrightInfoToolConverter(), new IdentifyMaptipToolConverter(), new IdentifyLayerToolConverter(),
         new GeolocationToolConverter(), new CoordSearchToolItem(), new GeoprocessingToolConverter(),
         new SpatialAnalysisTool(), new MagnifyToolConverter()};

   /**
    * Replaced on every init call; before the first call the getter returns null.
    */
   private TOOL_LIST_Client toolList;
   /**
    * Stays null unless an edit request resolves to an edit call in applyEditing.
    */
   private ExtEdit extEdit;


   private final GroupProject authorization;
   private final AuthorizedUser user;
   private final CallParameters request;
   private final ToolGroupSelection toolbar;
   private final ClientListFilter toolbarSettings;

   ToolbarBuilder(GroupProject authorization, AuthorizedUser user, CallParameters request, ClientListFilter filter)
   {
      this.authorization = authorization;
      this.user = user;
      this.request = request;
      // The base tool selection is taken once here and used for every later check.
      toolbar = authorization.getBaseTools();
      toolbarSettings = filter;
   }

   public TOOL_LIST_Client getToolList()
   {
      return toolList;
   }

   public ExtEdit getExtEdit()
   {
      return extEdit;
   }


   ToolGroupSelection getToolbar()
   {
      return toolbar;
   }

   <T extends Tool_Base> T getConfig(Class<T> tool)
   {
      return authorization.getProject().getConfig(tool);
   }

   public GroupProject getAuthorization()
   {
      return authorization;
   }

   public ClientListFilter getToolbarSettings()
   {
      return toolbarSettings;
   }

   ToolItemAdder<?>[] getItemBuilders()
   {
      return itemBuilders;
   }

   /**
    * @return <code>true</code> if the user is allowed to execute the extract tool
    */
   protected boolean canExtract()
   {
      // Extract needs both the tool somewhere in the toolbar and at least one export template
      // configured for this user.
      if (!toolbar.containsRecursive(TOOL.EXTRACT))
      {
         return false;
      }

      return ExportRule.hasTemplatesConfigured(authorization, user);
   }

   /**
    * @return <code>true</code> if the map overlay tool is on the toolbar and, for the HTML GUI,
    *         GUI5 is active
    */
   protected boolean canMapOverlay()
   {
      if (!toolbar.containsRecursive(TOOL.MAPOVERLAY))
      {
         return false;
      }

      // The resolver is looked up from the injector on each call.
      final GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);

      if (guiResolver.isHtml())
      {
         // Outside the HTML GUI, being on the toolbar is enough.
         return MapOverlayToolCheck.isGui5Active();
      }
      return true;
   }

   final void init()
   {
      // A new list on each call discards any list from an earlier init.
      toolList = new TOOL_LIST_Client();
      applyUseFilter();

      // The same tool entries feed both the sorted tools and every item adder.
      List<ToolEntry> tools = toolbar.allTools();
      // Runs before any items are added; it sets the default tool ids and may set the print client
      // or the edit session.
      applyRequest(toolbar, request);

      addSortedTools(tools);
      addTools(tools);
      applyToolSettings();
      applyQuickTools();
      // Runs last so a configured id list is set after all items are added.
      applyConfiguredList();
   }

   private void applyConfiguredList()
   {
      Optional<String> toolListConfig = getConfiguredToolIds();
      // The base hook always returns empty, so here the list is left unchanged unless a subclass
      // supplies ids.
      if (!toolListConfig.isPresent())
      {
         return;
      }
      toolList.setList(toolListConfig.get());
   }

   private void applyUseFilter()
   {
      toolList.setUse_Filter(toolbar.isFilterEnabled());
   }

   private void applyQuickTools()
   {
      ToolClientBuilder.populateTools(this, toolList);
   }

   private void applyToolSettings()
   {
      WebIntegrationMerger.merge(this, toolList);
      WebIntegrationToolListPopulator.addWebIntegrationTools(this, toolList);
   }

   private void addTools(List<ToolEntry> tools)
   {
      final ToolItemAdder<?>[] toolBaseItemAdders = getItemBuilders();

      for (ToolItemAdder<?> itemAdder : toolBaseItemAdders)
      {
         itemAdder.addToolItems(tools, toolList);
      }
   }

   private void addSortedTools(List<ToolEntry> tools)
   {
      // Identity comparison against the single anonymous user instance returned by the user
      // manager.
      if (UserManager.getInstance().getAnonymousUser() == user)
      {
         // The anonymous user gets no sorted tools
         return;
      }
      toolOrder.addToolItems(tools, toolList);
   }


   private Optional<ITool> findRequestedTool()
   {
      // A null request is treated as no requested tool.
      ITool requestedTool = request == null ? null : request.getTool();
      if (requestedTool == null)
      {
         return Optional.empty();
      }
      // Rejection is logged, not thrown, and the empty result makes applyRequest fall back to the
      // toolbar default. The same message and error code are used when the tool is present but
      // extract is not permitted.
      if (!toolbar.containsRecursive(requestedTool)
         || (requestedTool == TOOL.EXTRACT && !canExtract()))
      {
         new UncheckedException(REQUESTED_TOOL_PREFIX + requestedTool.name() + NOT_ON_TOOLBAR_SUFFIX + NEW_LINE
            + toolbar.toString(), null, CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE, requestedTool.name()).log();
         return Optional.empty();
      }
      if (requestedTool == TOOL.MAPOVERLAY && !canMapOverlay())
      {
         new UncheckedException(REQUESTED_TOOL_PREFIX + requestedTool.name() + NOT_ON_TOOLBAR_SUFFIX + NEW_LINE
            + toolbar.toString(), null, CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE, requestedTool.name()).log();
         return Optional.empty();
      }
      return Optional.of(requestedTool);
   }

   /**
    * Hook for subclasses; the base builder supplies no configured id list.
    */
   Optional<String> getConfiguredToolIds()
   {
      return Optional.empty();
   }

   void applyRequest(ToolGroupSelection toolbar, CallParameters request)
   {
      // An empty result becomes null, which selects the fallback branch below.
      ITool requestedTool = findRequestedTool().orElseGet(() -> null);
      if (requestedTool == null)
      {
         requestedTool = toolbar.getDefaultTool();

         // A default extract tool the user may not run is dropped, so no tool is activated.
         if (requestedTool == TOOL.EXTRACT && !canExtract())
         {
            requestedTool = null;
         }
      }
      if (requestedTool != null)
      {
         // IDENTIFY_MAPTIP never becomes the default tool id, and neither branch below applies to
         // it.
         if (requestedTool != TOOL.IDENTIFY_MAPTIP)
         {
            setDefaultTool(request, requestedTool);
         }
         if (requestedTool == TOOL.EDIT)
         {
            // applyEditing can clear the default tool id set just above when the edit call
            // resolves.
            applyEditing(request);
         }
         else if (requestedTool == TOOL.PRINT)
         {
            try
            {
               createPrintClient(request, authorization).ifPresent(toolList::setTOOL_PRINT);
            }
            catch (RuntimeException ioe)
            {
               Logs.CONTROLLER.warn(ioe.getMessage(), ioe);
            }
         }
      }
      // Independent of the request, this always records the toolbar's own default tool when it has
      // one.
      if (toolbar.getDefaultTool() != null)
      {
         toolList.setConfigured_Default_Tool_Id(
            authorization.getProject().getAllTools().getToolId(toolbar.getDefaultTool()));
      }
   }

   private void setDefaultTool(CallParameters request, ITool requestedTool)
   {
      // Geoprocessing uses the id passed in the request rather than a project tool id; a null
      // request leaves the id null.
      if (TOOL.GEOPROCESSING == requestedTool)
      {
         // Geoprocessing
         toolList.setDefault_Tool_Id(request == null ? null : request.getGeoprocessingParam());
      }
      else
      {
         // Other Tools
         toolList.setDefault_Tool_Id(authorization.getProject().getAllTools().getToolId(requestedTool));
      }
   }

   @VisibleForTesting
   static Optional<TOOL_PRINT_Client> createPrintClient(CallParameters request, GroupProject authorization)
   {
      String extCallId = request.getTemplateId();
      TOOL_PRINT_Config toolPrintConfig = authorization.getProject().getConfig(TOOL_PRINT_Config.class);
      // The checks run in order and each failure throws UncheckedException: template id and
      // config, then use and disable flags with the template provider, then the matching print
      // config, then its template.
      if (StringUtils.isBlank(extCallId) || toolPrintConfig == null)
      {
         throw new UncheckedException("The requested tool " + TOOL.PRINT
            + " could not be setup!"
            + " One of the elements is null-> " + "extCallId: " + extCallId
            + ", toolPrintConfig: " + toolPrintConfig
            + ", either check your URL call or check the Project Config.", null, null);
      }
      PrintTemplateProvider templateProvider = authorization.getAccessControl().getPrintTemplateProvider();
      if (!toolPrintConfig.isUse() || toolPrintConfig.isDefinitelyDisabled() || templateProvider == null)
      {
         throw new UncheckedException("The requested tool " + TOOL.PRINT
            + " could not be setup! The Printing tool is eihter not in use or disabled, please check your configuration.", null, null);
      }

      PRINT_Config requestedPrint = findPrintConfig(extCallId, toolPrintConfig);
      if (requestedPrint == null)
      {
         throw new UncheckedException("The requested tool " + TOOL.PRINT
            + " could not be setup! No template could be found for the extcallid: " + extCallId + "!",
            null, null);
      }
      PrintTemplate template =
         templateProvider.getSections().get(String.valueOf(requestedPrint.getId_Print()));
      if (template == null)
      {
         throw new UncheckedException("The requested tool " + TOOL.PRINT
            + " could not be setup! The requested template was found in Konfig but could not be started: " + extCallId + "!",
            null, null);
      }

      List<String> printFields = new ArrayList<>();
      List<String> printValues = new ArrayList<>();
      // Both lists stay empty unless both request strings are non-blank, which gives a client with
      // no fields.
      collectPrintFields(request, printFields, printValues);

      // Two field names with one value, for example, throw here instead of pairing values by
      // position.
      if (printFields.size() != printValues.size())
      {
         throw new UncheckedException("The requested tool " + TOOL.PRINT
            + " can not be opened because the given printfields and printvalues dont match!", null, null);
      }

      return Optional.of(buildPrintClient(extCallId, requestedPrint.getPrintpage_Id(), template, printFields, printValues));
   }

   private static void collectPrintFields(CallParameters request, List<String> printFields, List<String> printValues)
   {
      String printFieldString = request.getPrintFields();
      String printValueString = request.getPrintValues();

      if (StringUtils.isNotBlank(printFieldString) && StringUtils.isNotBlank(printValueString))
      {
         printFields.addAll(Arrays.asList(PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(printFieldString)));
         printValues.addAll(Arrays.asList(PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(printValueString)));
      }
   }

   private static TOOL_PRINT_Client buildPrintClient(String extCallId, String initialTemplate,
      PrintTemplate template, List<String> printFields, List<String> printValues)
   {
      TOOL_PRINT_Client printClient = new TOOL_PRINT_Client();
      printClient.setExtcallid(extCallId);
      printClient.setInitial_Template(initialTemplate);

      for (int i = 0; i < printFields.size(); i++)
      {
         // Index i pairs each field with its value; fields the template does not contain are
         // skipped without error.
         if (template.findElement(printFields.get(i)) != null)
         {
            TOOL_PRINT_FIELD_Client printField = buildPrintField(printFields.get(i), printValues.get(i));
            printClient.getTOOL_PRINT_FIELDS().add(printField);
         }
      }
      return printClient;
   }

   private static TOOL_PRINT_FIELD_Client buildPrintField(String fieldId, String fieldValue)
   {
      TOOL_PRINT_FIELD_Client printField = new TOOL_PRINT_FIELD_Client();
      printField.setField_Id(fieldId);
      printField.setField_Value(fieldValue);
      return printField;
   }

   private static PRINT_Config findPrintConfig(String extCallId, TOOL_PRINT_Config toolPrintConfig)
   {
      // The first print whose extcallid equals the requested id wins; null when none match.
      for (PRINT_Config print : toolPrintConfig.getPRINTS())
      {
         if (extCallId.equals(print.getExtcallid()))
         {
            return print;
         }
      }
      return null;
   }

   private void applyEditing(CallParameters request)
   {
      try
      {
         extEdit = EditCallResolver.toExtEdit(request);
         if (extEdit == null)
         {
            // No edit data in the request leaves extEdit null and the default tool id unchanged.
            return;
         }
         GEOMETRY new_geoemtry = request.getGeometry();
         if (new_geoemtry != null)
         {
            extEdit.setNew_Geometry(new_geoemtry);
         }
         final Optional<EditExtCall<?>> editCall = ExternalEditResolver.resolve(extEdit);
         if (editCall.isPresent())
         {
            ExternalEditSession.setEditValues(editCall.get());
            // A resolved edit call clears the default tool id that applyRequest had just set.
            toolList.setDefault_Tool_Id(null);
         }
         else
         {
            // An unresolved call discards the parsed edit data, so getExtEdit returns null.
            extEdit = null;
         }
      }
      catch (UncheckedException e)
      {
         logError(e);
         extEdit = null;
      }
   }

   private static void logError(UncheckedException e)
   {
      e.log();
   }
}
