/*
 * Keeps one process-wide registry of custom extensions loaded from the custom extensions
 * configuration, and passes platform events on to the loaded extensions that implement the
 * matching event interface. reset() drives the lifecycle: it resets a handler for each configured
 * id, clears the cached handler classes and the extension map, loads each extension again by
 * reflection, then merges extension messages. Handler classes are found lazily by extension id and
 * cached, but every lookup creates a new handler instance. Progress messages collect in a
 * per-thread TimedAction that is flushed when configuration or a handler reset completes normally.
 * XML requests run inside a temporary session started for each XML-capable extension's project.
 */
package com.tormerel.custom;

import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATIONS_Client;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.config.appli.CUSTOM_EXTENSIONS_Config;
import com.tormerel.core.config.appli.CUSTOM_EXTENSION_Config;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil.FileLocation;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ServletResponseWrapper;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.custom.events.HandleXmlRequest;
import com.tormerel.custom.events.OnCheckWebSession;
import com.tormerel.custom.events.OnGetSwitchDestinations;
import com.tormerel.custom.events.OnHandlerInit;
import com.tormerel.custom.events.OnHandlerToolPrint;
import com.tormerel.custom.events.OnLocalizedMessages;
import com.tormerel.custom.events.OnPrint;
import com.tormerel.custom.events.OnReloadProject;
import com.tormerel.custom.events.OnStartProject;
import com.tormerel.custom.util.SynCustomLegendDynConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SynCustomExtensions {

  /**
   * Created eagerly, but the constructor only creates empty maps, so no extension is registered
   * until reset() runs configureExtensions.
   */
  private static SynCustomExtensions instance = new SynCustomExtensions();

  /**
   * The message fragment that informs about the corresponding incident
   */
  private static final String ABORT_MESSAGE_SUFFIX = ", aborting custom call request";

  /**
   * Per-thread, so concurrent callers never mix their messages; configureExtensions and
   * resetHandlers each bind a fresh named context, and getLogContext creates an unnamed one on
   * demand.
   */
  private static ThreadLocal<TimedAction> logContext = new ThreadLocal<TimedAction>();
  /**
   * The collection of loaded extensions.
   */
  private final Map<String, SynCustomExtension> extensions;
  /**
   * Handler classes are instantiated, here we do a buffer for the classes
   */
  private final Map<String, Class<? extends SynCustomHandler<?, ?>>> handlerClasses;

  private SynCustomExtensions() { 
    // Keyed by extension id; as a HashMap its iteration order, which every event method follows,
    // is not the configuration order.
    this.extensions = new HashMap<String, SynCustomExtension>();
    // Keyed by handler id, which is matched against the extension id in the configuration; filled
    // by resolveHandlerClass and emptied only by reset().
    this.handlerClasses = new HashMap<String, Class<? extends SynCustomHandler<?, ?>>>(); 
  }
  
  /**
   * Each configured extension is loaded in its own try block, so a failure is logged with
   * CUSTOM_EXTENSION_INIT_ERROR and only that extension is left out of the map while the rest
   * still load. The outer catch covers failures outside those blocks, such as reading the
   * configuration list, and rethrows them.
   */
  private void configureExtensions() {
    logContext.set(new TimedAction("Configuring custom extensions", Logs.UTIL));
    try {
      for (CUSTOM_EXTENSION_Config extension : DefaultApplicationConfiguration.getInstance().getConfig(CUSTOM_EXTENSIONS_Config.class).getCUSTOM_EXTENSIONS()) {
        try {
          getLogContext().addMessage("SynCustomExtensions, found configuration for extension_id (" + extension.getExtension_Id()
              + "), trying to load class (" + extension.getExtension_Class() + ")...");
          Class<? extends SynCustomExtension> type = loadExtensionClass(extension.getExtension_Class());
          getLogContext().addMessage("SynCustomExtensions, got class, using it after storing for subsequent usage...");
          try {
            // Called only to verify the file exists; a missing configuration file is logged but
            // not rethrown, so getInstance below is still invoked with that path.
            FileUtil.resolveRelativeFile(FileLocation.CONFIGURATION.getDirectory(), extension.getConfig_File_Path(), /*mustExist*/true);
          } catch (UncheckedException ex) {
            ThrowableUtil.wrapWithCode("The configuration file (" + new File(FileLocation.CONFIGURATION.getDirectory(), extension.getConfig_File_Path()) + ") cannot be found", ex, LOG_ERROR_CODE.CUSTOM_EXTENSION_INIT_ERROR).log();
          }
          // getDeclaredMethod finds only a getInstance(String) declared on the extension class
          // itself, not one it inherits, and invoking with a null receiver works only if that
          // method is static.
          Method getInstanceMethod = type.getDeclaredMethod("getInstance", new Class[] { String.class });
          // The configured path is taken relative to the configuration directory and handed to the
          // extension as an absolute path.
          File configFile = new File(FileLocation.CONFIGURATION.getDirectory(), extension.getConfig_File_Path());
          SynCustomExtension instance = (SynCustomExtension) getInstanceMethod.invoke(null, new Object[] { configFile.getAbsolutePath() });

          if (instance instanceof HandleXmlRequest) {
            HandleXmlRequest customExtension = (HandleXmlRequest)instance;

            try{
              // Unlike the configuration file, a missing schema is thrown; the per-extension catch
              // then logs it and the extension is not registered.
              FileUtil.resolveRelativeFile(FileLocation.CONFIGURATION.getDirectory(), extension.getSchema_File_Path(), /*mustExist*/true);
            } catch (UncheckedException ex) {
              throw ThrowableUtil.wrap("The xml request schema (" + new File(FileLocation.CONFIGURATION.getDirectory(), extension.getSchema_File_Path()) + ") cannot be found", ex);
            }
            // The path as written in the configuration is passed on, not the resolved absolute
            // file.
            customExtension.setXmlRequestSchemaPath(extension.getSchema_File_Path());

            String projectId = customExtension.getProjectId();
            // Both null and "" are rejected here because handleXmlRequest needs this id to start a
            // project session.
            if (projectId == null || "".equals(projectId)) {
              throw new UncheckedException("The customer Extension returns an empty projectId (check the method 'getProjectId').",
                  null, LOG_ERROR_CODE.CUSTOM_EXTENSION_INIT_ERROR);
            }
          }

          // put replaces an earlier entry with the same id, so with duplicate ids the extension
          // configured last is the one kept.
          this.extensions.put(extension.getExtension_Id(), instance);

          ThrowableUtil.logAt(Logs.CUSTOM, "Custom Extension (" + extension.getExtension_Id() + ") is initialized and ready.", null, ELogLevel.INFO);

        } catch (Exception ex) {
          // Reaching this catch means the put above was skipped, so the extension receives none of
          // the events below.
          ThrowableUtil.wrapWithCode("Custom Extension (" + extension.getExtension_Id() + ") could not be initialized.", ex, LOG_ERROR_CODE.CUSTOM_EXTENSION_INIT_ERROR).log();
        }
      }
    } catch (Exception ex) {
      getLogContext().addMessage("Failed to configure the extensions");
      throw ThrowableUtil.wrap("Failed to configure the extensions", ex);
    }
    // Reached only on normal completion; when the outer catch rethrows, the collected messages are
    // not flushed here.
    getLogContext().flush(Logs.CUSTOM);
  }

  public static SynCustomExtensions getInstance() {
    return instance;
  }
  
  /**
   * Returns the live values view of the map, so its content changes after every reset().
   */
  final public Collection<SynCustomExtension> getExtensions() {
    return extensions.values();
  }

  /**
   * Handlers are reset before the class cache is cleared: resetHandlers goes through
   * getHandlerById, which fills handlerClasses again, and the clear() then forces a fresh lookup
   * later. Messages are merged last so they reflect the newly loaded extensions.
   */
  public void reset() {

    resetHandlers();
    handlerClasses.clear();

    extensions.clear();
    configureExtensions();

    LocalizedMessages.getInstance().mergeExtensionMessages();
  }

  /**
   * Creates a fresh handler for every configured extension id and calls reset() on it; a failure
   * for one id is logged and the loop goes on with the next.
   */
  private void resetHandlers() {
    logContext.set(new TimedAction("Resetting the custom handlers", Logs.UTIL));

    for (CUSTOM_EXTENSION_Config extension : DefaultApplicationConfiguration.getInstance().getConfig(CUSTOM_EXTENSIONS_Config.class).getCUSTOM_EXTENSIONS()) {
      try {
        SynCustomHandler<?, ?> handler = getHandlerById(extension.getExtension_Id());
        handler.reset();
      } catch (Exception ex) {
        String msg = "Failed to reset the Handler for custom extension (" + extension.getExtension_Id() + "), custom extension is not fully funtional.";
        getLogContext().addMessage(msg);
        ThrowableUtil.wrapWithCode(msg, ex, LOG_ERROR_CODE.CUSTOM_EXTENSION_INIT_ERROR).log();
      }
    }
    getLogContext().flush(Logs.CUSTOM);
  }

  /**
   * A new instance is created on every call through the class's no-arg constructor. Failures from
   * resolveHandlerClass happen before the try and reach the caller without the extra wrap below.
   */
  public SynCustomHandler<?, ?> getHandlerById(String handlerId) {
    getLogContext().addMessage("SynCustomExtensions, getting handler class with handler_id (" + handlerId + ")...");
    Class<? extends SynCustomHandler<?, ?>> handlerClass = resolveHandlerClass(handlerId);

    getLogContext().addMessage("SynCustomExtensions, got handler class (" + handlerClass.getName() + "), trying to create instance from handler class...");
    try {
      SynCustomHandler<?, ?> instance = handlerClass.newInstance();
      getLogContext().addMessage("SynCustomExtensions, got handler instance, using instance...");
      return instance;
    } catch (Exception ex) {
      String message = "failed to instantiate handler class (handlerID: " + handlerId + ", "
          + "handlerClass: " + handlerClass.getName() + ")";
      getLogContext().addMessage(message + ABORT_MESSAGE_SUFFIX);
      throw ThrowableUtil.wrap(message, ex);
    }
  }

  /**
   * Checks the cache first, otherwise scans the configuration for the first entry whose extension
   * id equals handlerId (an exact, case-sensitive match), loads its handler class and caches it.
   * An id with no matching entry throws.
   */
  private Class<? extends SynCustomHandler<?, ?>> resolveHandlerClass(String handlerId) {
    getLogContext().addMessage("SynCustomExtensions, checking for already loaded classes...");

    if (handlerClasses.containsKey(handlerId)) {
      getLogContext().addMessage("SynCustomExtensions, class has already been loaded, using existing class...");
      return handlerClasses.get(handlerId);
    }

    getLogContext().addMessage("SynCustomExtensions, class has not been loaded, trying to resolve a class name from the custom_extensions "
        + "configuration for handler_id (" + handlerId + ")...");

    for (CUSTOM_EXTENSION_Config extension : DefaultApplicationConfiguration.getInstance().getConfig(CUSTOM_EXTENSIONS_Config.class).getCUSTOM_EXTENSIONS()) {
      if (extension.getExtension_Id().equals(handlerId)) {
        getLogContext().addMessage("SynCustomExtensions, found configuration for handler_id (" + handlerId + "), trying to load class (" + extension.getHandler_Class() + ")...");

        Class<? extends SynCustomHandler<?, ?>> handlerClass = loadHandlerClass(extension.getHandler_Class());

        getLogContext().addMessage("SynCustomExtensions, got class, using it after storing for subsequent usage...");
        // After this, calls with the same id skip the configuration scan until reset() clears the
        // cache.
        handlerClasses.put(handlerId, handlerClass);
        return handlerClass;
      }
    }
    String message = "could not find a custom extension class for handler_id (" + handlerId + ")";
    getLogContext().addMessage(message + ABORT_MESSAGE_SUFFIX);
    // No cause exists here, so the wrapped exception carries only the message.
    throw ThrowableUtil.wrap(message, (Throwable) null);
  }

  /**
   * @param className fully-qualified class name
   * @return Class
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Class<? extends SynCustomHandler<?, ?>> loadHandlerClass(String className) {
    try {
      getLogContext().addMessage("SynCustomExtensions, trying to load class (" + className + ")...");
      Class<?> c = Class.forName(className);
      getLogContext().addMessage("SynCustomExtensions, class successfully loaded (" + className + "), checking for inheritance from synergis handler class (" + SynCustomHandler.class.getCanonicalName() + ")...");
      // Only the raw type is checked, so the cast below does not check SynCustomHandler's type
      // arguments.
      if (SynCustomHandler.class.isAssignableFrom(c)) {
        getLogContext().addMessage("SynCustomExtensions, inheritance successfully checked (" + className + "), using class...");
        return (Class<? extends SynCustomHandler<?, ?>>) ((Class) c);
      } else {
        String message = "successfully loaded handler class for name (" + className + "), but that class does not inherit from " + SynCustomHandler.class.getSimpleName();
        getLogContext().addMessage("SynCustomExtensions, " + message + ABORT_MESSAGE_SUFFIX);
        // This throw is inside the try, so the catch below wraps it again: the caller sees "failed
        // to load handler class" with this message as its cause, and two abort messages are
        // logged.
        throw ThrowableUtil.wrap(message, (Throwable) null);
      }
    } catch (Exception ex) {
      String message = "failed to load handler class for name (" + className + ")";
      getLogContext().addMessage("SynCustomExtensions, " + message + ABORT_MESSAGE_SUFFIX);
      throw ThrowableUtil.wrap(message, ex);
    }
  }

  /**
   * @param className fully-qualified class name
   * @return Class
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Class<? extends SynCustomExtension> loadExtensionClass(String className) {
    try {
      getLogContext().addMessage("SynCustomExtensions, trying to load the class (" + className + ")...");
      Class<?> c = Class.forName(className);
      getLogContext().addMessage("SynCustomExtensions, class successfully loaded (" + className + "), checking for inheritance from synergis extension class (" + SynCustomExtension.class.getCanonicalName() + ")...");
      // Same check as for handler classes; a class that is not a SynCustomExtension also gets
      // wrapped twice, once here and again by the catch below.
      if (SynCustomExtension.class.isAssignableFrom(c)) {
        getLogContext().addMessage("SynCustomExtensions, inheritance successfully checked (" + className + "), using class...");
        return (Class<? extends SynCustomExtension>) ((Class) c);
      } else {
        String message = "successfully loaded extension class for name (" + className + "), but that class does not inherit from " + SynCustomExtension.class.getSimpleName();
        getLogContext().addMessage("SynCustomExtensions, " + message);
        throw ThrowableUtil.wrap(message, (Throwable) null);
      }
    } catch (Exception ex) {
      String message = "failed to load extension class for name (" + className + ")";
      getLogContext().addMessage("SynCustomExtensions, " + message);
      throw ThrowableUtil.wrap(message, ex);
    }
  }

  /**
   * Returns a log context. If there is no log context bound to the current thread a new empty log context is created.
   */
  private static TimedAction getLogContext() {
    // Covers threads where neither configureExtensions nor resetHandlers has bound a context, for
    // example a request thread calling getHandlerById directly.
    if(logContext.get() == null){
      logContext.set(new TimedAction("", Logs.UTIL));
    }
    return logContext.get();
  }

  /*
   * from here on come the event handling methods
   */
  public void onCheckWebSession(HttpServletRequest request) {
    // Every implementing extension is notified in map order; there is no catch, so an exception
    // from one extension stops the loop and the later ones are not called.
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnCheckWebSession) {
        ((OnCheckWebSession) extExtension).onCheckWebSession(request);
      }
    }
  }

  public void onHandlerInit(){
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnHandlerInit) {
        ((OnHandlerInit) extExtension).onHandlerInit();
      }
    }
  }

  public void onStartProject(HttpServletRequest request) {
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnStartProject) {
        ((OnStartProject) extExtension).onStartProject(request);
      }
    }
  }

  /**
   * Called with the project id passed in, unchanged, once for each OnReloadProject extension.
   */
  public void afterProjectReload(String projectId) {
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnReloadProject) {
        ((OnReloadProject) extExtension).afterProjectReload(projectId);
      }
    }
  }

  public String getPrintFieldValue(String fieldName) {
    for (SynCustomExtension extExtension : extensions.values()) {
      // The first OnPrint extension met in map order supplies the result, even if it returns null;
      // the others are not asked.
      if (extExtension instanceof OnPrint) {
        return ((OnPrint) extExtension).getPrintFieldValue(fieldName);
      }
    }
    return null;
  }

  /**
   * For each HandleXmlRequest extension: resolves the web session, starts a new session for the
   * extension's project, marks the subsession as temporary, binds the anonymous user, joins the
   * project, traces the request, runs the extension and releases the subsession. It throws if no
   * extension returned a non-null response.
   */
  public SynCustomXmlResponse handleXmlRequest(HttpServletRequest request, HttpServletResponse response, String requestBody, WebSession session) {

    SynCustomXmlResponse xmlResponse = null;
    // Holds the ids of extensions that returned a response; only its emptiness is used below.
    Set<String> extensionIds = new LinkedHashSet<String>();
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof HandleXmlRequest) {

        /*init session for actual xml request extension*/
        IHttpRequestWrapper requestWrapper = HttpRequestWrapper.fromRequest(request);
        // Done again for every XML extension because each one gets its own session.
        HttpRequestUtil.resolveWebSessionWithHeader(requestWrapper, ServletResponseWrapper.create(response));

        HandleXmlRequest xmlExtension = (HandleXmlRequest) extExtension;
        String projectId = xmlExtension.getProjectId();
        // Checked again here because getProjectId is called anew on the extension, apart from the
        // check made during configuration.
        if (projectId == null || "".equals(projectId)) {
          throw new UncheckedException("The projectId from the custom extension is empty, therefore no session can be started",
              null, CLIENT_ERROR_CODE.CUSTOM_EXTENSION_ERROR, projectId);
        }

        WebSession subSession = null;  
        //start new session for actual xml extension call
        try {
          // SubsessionManager.getCurrent below is read only after this call, so the order of these
          // two steps matters.
          InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionManager().startSession(requestWrapper, projectId);
          
          //add value to subsession to refer the subsession to this session
          subSession = SubsessionManager.getCurrent();
          subSession.setAttribute(SessionAttribute.ID.CUSTOM_XML_REQUEST, new ValueWrapper("temporary session for custom xml request"));

          //Start project
          SessionUsers.setSessionUser(UserFactory.getAnonymousUser());
          // The project is looked up through the anonymous user just bound; a null result is
          // turned into a client error by checkProjectAvailable.
          GroupProject project = SessionUsers.getCurrentOrThrow().getGroupProject(projectId);
          checkProjectAvailable(projectId, project);
          project.joinSession();
        }
        catch (RuntimeException ex) {
          // If startSession itself failed, subSession is still null and there is nothing to
          // release.
          if (subSession != null) {
            subSession.release();
          }
          throw ex;
        }
        finally {
          // Runs on success and on failure, so the request log context is always filled from the
          // wrapper.
          RequestLogContext.populateRequestContext(requestWrapper);
        }
        BaseRequestController.traceRequestAndSession(requestWrapper);

        //run custom xml extension
        try {
          // Only UncheckedException is caught below; other exception types pass through without
          // clearing the group project, though the finally still releases the subsession.
          SynCustomXmlResponse extensionResponse = xmlExtension.handleXmlRequest(request, requestBody);
          if (extensionResponse != null) {
            // A later non-null response overwrites an earlier one, so if extensions A and B both
            // answer in that map order, B's response is returned.
            xmlResponse = extensionResponse;
            extensionIds.add(extExtension.getId());
          }
        }
        catch (UncheckedException ex) {
          GroupProjectSession.clearGroupProject();
          throw ThrowableUtil.wrapWithCode("An Exception occurred in the Custom Extension ("
              + extExtension.getId() + ") but was not handled there, which should have been the case.",
              ex, LOG_ERROR_CODE.CUSTOM_XML_REQUEST_ERROR);
        }
        finally {
          // Released whether the extension answered, returned null or threw.
          subSession.release();
        }
      }
    }
    if (extensionIds.isEmpty()) {
      // With an empty map no extension could answer at all; otherwise, whether or not any of them
      // is XML-capable, the message lists every loaded id.
      if (extensions.size() == 0) {
        throw ThrowableUtil.wrapWithCode("The XML request could not be handled, because there is no Custom Extention defined in WebOffice.", null, LOG_ERROR_CODE.CUSTOM_XML_REQUEST_ERROR);
      }
      else {
        String ids = "";
        for (SynCustomExtension extExtension : extensions.values()) {
          if (!ids.isEmpty())ids += ", ";
          // Builds a comma-separated list, for ids "a" and "b" giving "a, b", with no separator
          // before the first.
          ids += extExtension.getId();
        }
        throw ThrowableUtil.wrapWithCode("The request could not be handled successfully by any Custom Extension (loaded extensions: " + ids + ").", null, LOG_ERROR_CODE.CUSTOM_XML_REQUEST_ERROR);
      }
    }
    return xmlResponse;
  }
  
  /**
   * Turns a missing project into a client error that carries the requested project id.
   */
  private static void checkProjectAvailable(String strProjectId, GroupProject GroupProject) {
    if (null == GroupProject) {
      throw new UncheckedException("No project (" + strProjectId + ") available", null, CLIENT_ERROR_CODE.CUSTOM_EXTENSION_ERROR, strProjectId);
    }    
  }

  /**
   * Gathers the lists from every OnPrint extension in map order and skips null lists; returns null
   * rather than an empty list when nothing was gathered.
   */
  public List<SynCustomLegendDynConfig> getPrintFieldLegendDynConfigList() {
    List<SynCustomLegendDynConfig> printFieldLegendDynConfigList = new ArrayList<SynCustomLegendDynConfig>();
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnPrint) {
        List<SynCustomLegendDynConfig> printFieldLegendDynConfigList2 = ((OnPrint)extExtension).getPrintFieldLegendDynConfigList();
        if (printFieldLegendDynConfigList2 != null) {
          printFieldLegendDynConfigList.addAll(printFieldLegendDynConfigList2);
        }
      }
    }
    if (!printFieldLegendDynConfigList.isEmpty()) {
      return printFieldLegendDynConfigList;
    }
    return null;
  }

  /**
   * Each implementing extension receives the same object in turn, so later ones see changes made
   * by earlier ones.
   */
  public void onGetSwitchDestinations(SWITCH_DESTINATIONS_Client pSwitchDestinations) {
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnGetSwitchDestinations) {
        ((OnGetSwitchDestinations) extExtension).onGetSwitchDestinations(pSwitchDestinations);
      }
    }
  }

  /**
   * The same Data_GUI is passed to every OnHandlerToolPrint extension in map order.
   */
  public void processPrintTemplateData(Data_GUI pdata_GUI) {
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnHandlerToolPrint) {
        ((OnHandlerToolPrint) extExtension).processPrintTemplateData(pdata_GUI);
      }
    }
  }

  public IErrorCode parseUserMessageCode(String strUserMessagePattern){
    for (SynCustomExtension extExtension : extensions.values()) {
      if (extExtension instanceof OnLocalizedMessages) {
        // As with getPrintFieldValue, the first OnLocalizedMessages extension in map order
        // decides, even when it returns null.
        return ((OnLocalizedMessages)extExtension).parseUserMessageCode(strUserMessagePattern);
      }
    }
    return null;
  }

}
