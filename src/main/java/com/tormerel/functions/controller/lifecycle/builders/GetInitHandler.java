/*
 * Answers a GET_INIT request by filling a single INIT_Client section by section and attaching it
 * to the response. buildInitResponse first resolves the session's group project, project and user
 * into fields, and fails with PROJECT_UNAVAILABLE when any of them is missing. It then runs a
 * fixed sequence of BuilderRegistry builders, each given this handler, plus local steps for the
 * TOF state, the TOC filter and cleanup tasks. Some sections are built only for certain GUIs. The
 * public getters expose the collected state, the response object and the timed logger to code that
 * holds the handler.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.CLUSTER_MAPPING_Client;
import com.tormerel.comm.beans.wocomm_cs.CUSTOM_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTERNAL_MODULES_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.LEGEND_Client;
import com.tormerel.comm.beans.wocomm_cs.LOGIN_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.ROUTING_Client;
import com.tormerel.comm.beans.wocomm_cs.RSS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.STATE_RESOLVES_Client;
import com.tormerel.comm.beans.wocomm_cs.STATIC_THEMATIC_MAPPING_Client;
import com.tormerel.comm.beans.wocomm_cs.THREE_DIMENSIONAL_VIEWS_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUTS_Client;
import com.tormerel.comm.beans.wocomm_cs.TIME_AWARENESS_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOLBARS_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.WEBGIS_PROJECTCONFIG_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Geometry_Service;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Primary_Service;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Quicktools;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Sliders;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.login.LoginAccount;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParseException;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.action.ControllerTrace;
import com.tormerel.functions.controller.lifecycle.extcall.ExternalCallApplier;
import com.tormerel.functions.controller.tof.TofStateBuilder;
import com.tormerel.functions.controller.toc.TocFilterHandler;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.impl.cleanup.CleanupTaskSetup;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.fts.FtsUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Contains all logic to build the <tt>INIT</tt> section of the lifecycle response.
 *
 */
public class GetInitHandler extends AbstractRequestHandler {

   /**
    * Shared by all instances and resolved once from the injector when the class loads; its GUI
    * checks decide which GUI-specific sections are built.
    */
   private static final GuiResolver guiResolver = InjectorHolder.getInjector()
         .getInstance(GuiResolver.class);
   /**
    * Collects progress messages for one INIT run; it is closed in the finally block of
    * buildInitResponse and is exposed to other code through getLogger.
    */
   private final TimedAction logger = new TimedAction("GET_INIT request...",
         Logs.CLIENT);
   /**
    * Set at the start of buildInitResponse and null until then; setupCleanupTasks reads the
    * project through this field rather than through the project field.
    */
   private GroupProject authorization;
   private Project project;
   private AuthorizedUser user;

   /**
    * Builders and the local build steps fill this one object; it is attached to the response
    * partway through, so the steps after that point change an object the response already holds.
    */
   private INIT_Client initResponse = new INIT_Client();

   /**
    * Created lazily by getMapInfo, never in the constructor.
    */
   private InitMapInfo mapInfo;

   /**
    * Builds every INIT section in a fixed order and stores the result in response; the timing
    * value start is replaced after each step, so each trace entry measures only the step just
    * finished.
    */
   public void buildInitResponse(GET_INIT_Client request,
         final RES_Client response) {
      // trace
      long start = System.currentTimeMillis();

      // The finally block closes the timed logger and writes a last trace entry even when a check
      // or a builder throws.
      try {
         this.authorization = GroupProjectSession.requireGroupProject();
         start = ControllerTrace.logElapsed(start,
               "this.groupProject = SessionGroupProjects.getInstanceFromCurrentSession()");

         // The failure message names the current subsession identifier, so the log shows which
         // session had no project.
         if (this.authorization == null) {
            throw new UncheckedException(
                  "There is no authorized project in current session ('" + SubsessionManager.getCurrent()
                        .getIdentifier() + "')",
                  null,
                  CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE
            );
         }

         // The project is read before it is null-checked, and resetToolbar below runs on the
         // authorization even when that check then fails.
         this.project = this.authorization.getProject();

         // Clears toolbar state on the group project before any section is built.
         authorization.resetToolbar();

         start = ControllerTrace.logElapsed(start,
               "this.project = this.groupProject.getOrCreateProject()");
         if (this.project == null) {
            throw new UncheckedException(
                  "There is no configured project in current session ('" + SubsessionManager.getCurrent()
                        .getIdentifier() + "')",
                  null,
                  CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE
            );
         }

         this.user = SessionUsers.getCurrent();
         start = ControllerTrace.logElapsed(start,
               "this.user = SessionUsers.getFromCurrentSession()");
         if (this.user == null) {
            throw new UncheckedException(
                  "There is no authorized user in current session ('" + SubsessionManager.getCurrent()
                        .getIdentifier() + "')",
                  null,
                  CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE
            );
         }

         // Only logs a warning for accounts close to expiry; it never throws, so an expiring user
         // still gets a full INIT response.
         checkUserExpiration();

         // Removes full-text-search query containers left in the session, before any section is
         // built.
         FtsUtils.clearQueryContainers();
         start = ControllerTrace.logElapsed(start,
               "FtsUtil.removeQueryContainersFromSession()");

         // build the init response
         BuilderRegistry.create(this, Query_List.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, Query_List.class).build()");

         BuilderRegistry.create(this, WEBGIS_PROJECTCONFIG_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, WEBGIS_PROJECTCONFIG_Client.class).build()");

         BuilderRegistry.create(this, TOOL_LIST_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, TOOL_LIST_Client.class).build()");

         // TOOLBARS is built only for the flexjs GUI, but the trace entry below is written either
         // way, so for other GUIs it records almost no time.
         if (guiResolver.isFlexjs()) {
            BuilderRegistry.create(this, TOOLBARS_Client.class)
                  .build();
         }
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, TOOLBARS_Client.class).build()");

         // Quiet mode from the base class is switched on for the quicktools, CUSTOM and
         // EXTERNAL_MODULES sections; the inner finally switches it off once the last of them has
         // run.
         this.setQuiet(true);
         if (guiResolver.isAnyGui(EGui.coresyn, EGui.corejs)) {
            BuilderRegistry.create(this, Type_Gui5_Quicktools.class)
                  .build();
         }
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, Type_Gui5_Quicktools.class).build()");

         try {
            BuilderRegistry.create(this, CUSTOM_Client.class)
                  .build();
            start = ControllerTrace.logElapsed(start,
                  "InitResponseBuilderFactory.getBuilder(this, CUSTOM_Client.class).build()");
            BuilderRegistry.create(this, EXTERNAL_MODULES_Client.class)
                  .build();
            start = ControllerTrace.logElapsed(start,
                  "InitResponseBuilderFactory.getBuilder(this, EXTERNAL_MODULES_Client.class).build()");
         } finally {
            this.setQuiet(false);
         }

         BuilderRegistry.create(this, LEGEND_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, LEGEND_Client.class).build()");

         // The TOF state, the TOC filter and cleanup setup run between the builder steps, so their
         // results are in place for the sections built after them.
         buildTofState();
         start = ControllerTrace.logElapsed(start, "buildTofState()");

         buildTocFilter();
         start = ControllerTrace.logElapsed(start, "buildTocFilter()");

         BuilderRegistry.create(this, STATE_RESOLVES_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, STATE_RESOLVES_Client.class).build()");

         BuilderRegistry.create(this, ROUTING_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, ROUTING_Client.class).build()");

         BuilderRegistry.create(this, CLUSTER_MAPPING_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, CLUSTER_MAPPING_Client.class).build()");

         BuilderRegistry.create(this, TRACKVIEW_INIT_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, TRACKVIEW_INIT_Client.class).build()");

         setupCleanupTasks();
         start = ControllerTrace.logElapsed(start,
               "HandlerInit.process.setupCleanupTasks()");

         BuilderRegistry.create(this, TIMEOUTS_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, TIMEOUTS_Client.class).build()");

         BuilderRegistry.create(this, RSS_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, RSS_Client.class).build()");

         BuilderRegistry.create(this, TIME_AWARENESS_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, TIME_AWARENESS_Client.class).build()");

         // GUI
         if (guiResolver.isAnyGui(EGui.coresyn, EGui.corejs)) {
            // The range sliders section exists only for the coresyn and corejs GUIs, matching the
            // quicktools condition above.
            BuilderRegistry.create(this, Type_Gui5_Range_Sliders.class)
                  .build();
            start = ControllerTrace.logElapsed(start,
                  "nitResponseBuilderFactory.getBuilder(this, Type_Gui5_Range_Sliders.class).build()");

         }

         BuilderRegistry.create(this, LOGIN_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, LOGIN_Client.class).build()");

         if (guiResolver.isAnyGui(EGui.corejs, EGui.flexjs)) {
            BuilderRegistry.create(this, Type_Gui5_Geometry_Service.class)
                  .build();
         }
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, Type_Gui5_Geometry_Service.class).build()");

         BuilderRegistry.create(this, THREE_DIMENSIONAL_VIEWS_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, THREE_DIMENSIONAL_VIEWS_Client.class).build()");

         BuilderRegistry.create(this, Type_Gui5_Primary_Service.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "InitResponseBuilderFactory.getBuilder(this, Type_Gui5_Primary_Service.class).build()");

         // Attaching the response here, before the external call and static thematic mapping
         // steps, lets those steps work on the INIT object the response already carries.
         response.setINIT(initResponse);

         new ExternalCallApplier(this).applyExternalCall();
         start = ControllerTrace.logElapsed(start,
               "new InitResponseBuilderOther(this).build()");

         // static thematic mapping
         BuilderRegistry.create(this, STATIC_THEMATIC_MAPPING_Client.class)
               .build();
         start = ControllerTrace.logElapsed(start,
               "nitResponseBuilderFactory.getBuilder(this, STATIC_THEMATIC_MAPPING_Client.class).build()");

         if (logger.isEnabled()) {
            logger.addMessage("Custom extensions, on handler init...");
         }
         // Custom extensions are notified only after all sections have been built and attached.
         SynCustomExtensions.getInstance()
               .onHandlerInit();
         start = ControllerTrace.logElapsed(start,
               "SynCustomExtensions.getInstance().onHandlerInit()");

         if (logger.isEnabled()) {
            logger.addMessage("Waiting for first GET_IMAGE response");
         }

         // For every GUI except flexjs and corejs, the request waits on the print display's first
         // image before it returns.
         if (!guiResolver.isAnyGui(EGui.flexjs, EGui.corejs)) {
            PrintDisplayHolder.getDisplay()
                  .awaitFirstImage();
         }
      } finally {
         // Runs on success and on failure; the last trace entry measures the time since the last
         // completed step.
         logger.addMessage("Done!");
         logger.close();
         ControllerTrace.logElapsed(start, "finally");
      }
   }

   /**
    * Logs a warning when the current account expires within the configured number of days.
    */
   private static void checkUserExpiration() {
      // Without a user management configuration there is no threshold to compare against, so the
      // check ends without logging.
      USERMANAGEMENT_Config userManagementConfig = UserManager.getInstance()
            .getConfig();
      if (userManagementConfig == null) {
         return;
      }

      final LoginAccount user = LoginSessions.getCurrent();
      // Expiry is compared with the current time in epoch seconds; null or 0 means the account has
      // no expiry and produces no warning.
      final Long expPeriod = user.getExpiry();

      if (userManagementConfig.isUser_Expire_Warning() && expPeriod != null && expPeriod != 0) {

         // Example: with a threshold of 14 days, warnTimeStamp is the expiry minus 1,209,600
         // seconds; if now is 5.5 days before expiry, warnTimeStamp < now holds and daysLeft is
         // 475,200 / 86,400, which integer division truncates to 5.
         long now = (new Date()).getTime() / 1000;
         int threshold = userManagementConfig.getUser_Expiration_Days();

         if (expPeriod < now) {            //user already expired
         }
         long warnTimeStamp = expPeriod - (threshold * 24 * 60 * 60);
         if (warnTimeStamp < now) {
            long daysLeft = (expPeriod - now) / (24 * 60 * 60);
            String warnMsg =
                  "Ihr Benutzerkonto läuft in " + daysLeft + " Tagen ab. Bei Fragen wenden Sie sich bitte an den " +
                        "zuständigen Administrator";

            if (Logs.USERMANAGEMENT.isInfoEnabled()) {
               Logs.USERMANAGEMENT.info(warnMsg);
            }
            // An empty string stands in when no administrator email is configured, so the warning
            // always carries three arguments.
            String adminEmail = "";
            final String configValueEmail = userManagementConfig.getEmail_Address();
            if (StringUtils.isNotEmpty(configValueEmail)) {
               adminEmail = configValueEmail;
            }

            String msg = "user account expires soon";
            // The exception carries the USER_EXPIRES_SOON code with the user name, the days left
            // and the admin email. It is only logged, never thrown, and its stack trace is emptied
            // so the warning shows no trace.
            final UncheckedException exc = ThrowableUtil.merge(msg,
                  null, CLIENT_ERROR_CODE.USER_EXPIRES_SOON, user.getUserName(),
                  daysLeft, adminEmail);
            exc.setStackTrace(new StackTraceElement[]{});

            ThrowableUtil.logWarn(Logs.USERMANAGEMENT, msg,
                  exc);
         }
      }
   }

   /**
    * Quiet mode is held only while the TOF state is built, and the finally block switches it off
    * even if the builder throws.
    */
   private void buildTofState() {
      this.setQuiet(true);
      try {
         if (logger.isEnabled()) {
            logger.addMessage("Building TOF_STATE...");
         }

         // When the session has no user filters, the TOF state builder receives null rather than
         // an empty Optional.
         initResponse.setTOF_STATE(TofStateBuilder.buildTofState(SessionUserFilters.getCurrent()
               .orElseGet(() -> null)));
      } finally {
         this.setQuiet(false);
      }
   }

   private void buildTocFilter() {
      if (logger.isEnabled()) {
         logger.addMessage("Building TOC_FILTER...");
      }
      // When no filter configuration is loaded, TOC_FILTER is set to null, and any earlier value
      // is overwritten.
      initResponse.setTOC_FILTER(
            TocFilterHandler.loadFilterConfig()
                  .orElseGet(() -> null));
   }

   /**
    * Sets up cleanup tasks for each map service in the project's map context. Each service is cast
    * to AbstractMapService, so a service of any other type would make the cast throw
    * ClassCastException.
    */
   private void setupCleanupTasks() {
      if (logger.isEnabled()) {
         logger.addMessage(
               "Setup of the cleanup tasks (on SOE-enabled services)...");
      }

      this.authorization.getProject()
            .getMapContext()
            .getMapServices()
            .stream()
            .forEach(ms -> CleanupTaskSetup.setup((AbstractMapService) ms));
   }

   /**
    * Resolves the token first and then reads the server from that service's configuration.
    */
   private static String getServerUrl(MapService<?> mapService) {
      return mapService.tokenResolved()
            .getConfig()
            .getServer();
   }

   /**
    * Returns true as soon as one service's server equals serverUrl, ignoring case; an empty list
    * gives false.
    */
   private static boolean containsServer(List<MapService<?>> list,
         String serverUrl) {

      for (MapService<?> mapService : list) {
         if (StringUtils.equalsIgnoreCase(getServerUrl(mapService), serverUrl)) {
            return true;
         }
      }
      return false;
   }

   /**
    * The same instance for the whole handler, so code that gets it early still sees the sections
    * added later.
    */
   public INIT_Client getInitResponse() {
      return this.initResponse;
   }

   /**
    * Same as {@link #getInitResponse()}.
    */
   public INIT_Client getInit() {
      return getInitResponse();
   }

   /**
    * The map information this INIT request builds up while it restores a saved state (created on
    * first use, for the project of this request).
    */
   public InitMapInfo getMapInfo() {
      // Built from getProject(); if it is first called before buildInitResponse sets the project,
      // it is created with a null project and that instance is kept.
      if (this.mapInfo == null) {
         this.mapInfo = new InitMapInfo(getProject());
      }
      return this.mapInfo;
   }

   public Project getProject() {
      return this.project;
   }

   public GroupProject getAuthorization() {
      return this.authorization;
   }

   /**
    * Returns the authorized user stored by buildInitResponse, or null before that method has run.
    */
   public AuthorizedUser resolveUserMessage() {
      return this.user;
   }

   public TimedAction getLogger() {
      return this.logger;
   }

   /**
    * A ConfigParseException that belongs to another project is skipped; all other exceptions fall
    * through to the base class rule.
    */
   @Override
   protected boolean shouldBeSkipped(UncheckedException exception) {
      if (setError(exception)) {
         return true;
      }
      return super.shouldBeSkipped(exception);
   }

   /**
    * Example: when the current project is "alpha", an error record "Beta" counts as foreign and is
    * skipped, while "ALPHA" is not foreign and goes to the base rule.
    */
   private boolean setError(UncheckedException exception) {
      return exception instanceof ConfigParseException && isForeignProject(
            exception);
   }

   /**
    * Needs the project to be set; a null error record never equals the identifier, so it counts as
    * foreign.
    */
   private boolean isForeignProject(UncheckedException exception) {
      return !this.getProject()
            .getIdentifier()
            .equalsIgnoreCase(((ConfigParseException) exception).getErrorRecord());

   }

   /**
    * The cast requires a GET_INIT_Client; any other request type throws ClassCastException before
    * any section is built.
    */
   @Override
   public void process(Request request, RES_Client response) {
      buildInitResponse((GET_INIT_Client) request, response);
   }
}
