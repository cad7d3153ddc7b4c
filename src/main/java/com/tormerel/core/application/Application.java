/*
 * Manages the lifecycle of the single web application instance. startApplication creates the
 * instance and runs start(), which performs a fixed sequence of setup steps inside one
 * TimedAction. stop() and reload() run stopApplication, which tears down in roughly the reverse
 * order. The two phases share mutable fields: start fills licensing, localization,
 * projectInitialization, initThread and the timestamps, and stop clears them. The stopping flag
 * guards against a repeated stop. Project-initialization values come from the loaded
 * PROJECT_INITIALIZATION config, or from a default instance when none is loaded. reload chains a
 * restart-mode stop, a fresh injector, start and an ApplicationReloadedEvent.
 */
package com.tormerel.core.application;

import com.google.inject.ConfigurationException;
import com.google.inject.ProvisionException;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.ComponentVersion;
import com.tormerel.core.application.lifecycle.restart.ApplicationReloadedEvent;
import com.tormerel.core.application.lifecycle.restart.AutomaticRestartTask;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.PROJECT_INITIALIZATION;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.controller.ServletContextHelper;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.project.init.ProjectInitializer;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.arcgis.AgsVersion;
import com.tormerel.core.util.cache.CacheRegistry;
import com.tormerel.core.util.cert.ClientKeyManagers;
import com.tormerel.core.util.cert.TruststoreHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.core.util.net.authenticator.AuthenticatorRegistry;
import com.tormerel.core.util.net.authenticator.NtlmSites;
import com.tormerel.core.util.net.roo.ProtocolHandlerRegistrar;
import com.tormerel.core.util.net.roo.RooStreamHandlerFactory;
import com.tormerel.core.util.net.proxy.ProxyManager;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.functions.geoserver.bing.BingEnvironment;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.admin.ScheduledSubindexRecreationTask;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrClientFactory;
import com.tormerel.functions.impl.jdbc.DatabaseCache;
import com.tormerel.functions.impl.jdbc.cleanup.JdbcCleanup;
import com.tormerel.functions.impl.propsbundle.MultilangLegend;
import com.tormerel.functions.impl.tracking.Tracking;
import com.tormerel.functions.impl.export.TrackingDirectory;
import com.tormerel.rest.api.clientjs.esri.EsriResourceProxy;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;
import com.tormerel.util.version.Build_Comm;

import java.lang.reflect.Method;
import java.net.URLStreamHandlerFactory;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class Application implements IdentifiableResource, IInjectableRestProjectContextRegistry
{
	public static final String APPLICATION_NAME = "WebOffice";
	public static final String APPLICATION_CONFIG = "application_config.xml";
	
	/**
	 * Assigned only by startApplication or initForTesting, so getInstance returns null before
	 * either has run.
	 */
	private static Application instance;

	private final String name;
	private final String contextName;
	
	/**
	 * Set on the first stopApplication call so later calls return at once; start() resets it,
	 * which allows the next stop.
	 */
	private boolean stopping;
	
	/**
	 * Holds the UncheckedException that aborted start(); clearState resets it to null during stop.
	 */
	private UncheckedException initError;
	
	/**
	 * Null until initLicensingAndConfiguration loads it and again after stopApplication. While it
	 * is null, the init getters fall back to a default PROJECT_INITIALIZATION.
	 */
	private PROJECT_INITIALIZATION projectInitialization; 
	
	private ApplicationServices licensing;
	
	private ProjectInitializer initThread;
	
	private LocalizedMessages localization;
	
	/**
	 * Epoch milliseconds. startTime is set by startApplication after start() returns. restartTime
	 * is set only when start() runs again while startTime is already set. stopTime is set on each
	 * stop.
	 */
	private Long startTime;
	private Long restartTime;
	private Long stopTime;
	
	/**
	 * Passed to ProjectInitializer on every start; only reload sets it to true.
	 */
	private boolean reloading;
	
// Block of instance handling
    
    private Application(String contextName)
    {
        super();
        
        // The display name always contains the application name, see toMeaningfulName; contextName
        // keeps the raw value.
        this.name = toMeaningfulName(contextName);
        this.contextName = contextName;
        
        reloading = false;
    }
    
    public static Application getInstance()
    {
    	return instance;
    }
    
    // For tests
    public static synchronized void initForTesting(String contextName)
    {
    	instance = new Application(contextName);
    }
    
    /**
     * Takes the timestamp before start() but stores it afterwards. As a result, start() sees
     * startTime as null on the first run and does not record a restart time.
     */
    static synchronized void startApplication(String contextName)
    {
    	long millis = System.currentTimeMillis();
    	
    	instance = new Application(contextName);
    	instance.start();
    	
    	instance.startTime = millis;
    }
    
// Block of startup state

	public String getName()
	{
		return name;
	}
    
    public String getContextName()
    {
    	return contextName;
    }

	public Long getStartTime()
	{
		return startTime;
	}
	
	public Long getRestartTime()
	{
		return restartTime;
	}
	
	public Long getStopTime()
	{
		return stopTime;
	}
	
	public boolean isStopping()
	{
		// Compares the two timestamps rather than the stopping flag. With no stopTime the result
		// is false; with a stop but no restart it is true. For example, stop 2000 and restart 1500
		// gives true, and a restart at 2500 gives false.
		if (getStopTime() == null)
		{
			return false;
		}
		else if (getRestartTime() == null)
		{
			return true;
		}
		else
		{
			return getStopTime() > getRestartTime();
		}
	}
	
	public void setInitError(UncheckedException error)
	{
		this.initError = error;
	}
	
	public UncheckedException getInitError()
	{
		return initError;
	}
	
	public static String toMeaningfulName(String name)
	{
		// The check ignores case. "weboffice-test" is returned unchanged, while "maps" becomes
		// "WebOffice maps"; a null name is concatenated as "null".
		if (StringUtils.isNotBlank(name) && name.toUpperCase(Locale.ENGLISH).contains(APPLICATION_NAME.toUpperCase(Locale.ENGLISH)))
		{
			return name;
		}
		
		return APPLICATION_NAME + " " + name;
	}
	
// Block of initialization state
    
    public Long getInitProjectTimeMs()
    {
    	// Converts the configured delay from minutes to milliseconds. A delay of 5 gives 300000
    	// ms; with startTime T, the result is T+300000 until that moment has passed, then null. A
    	// delay of 0 always gives null.
    	long initDelayMs = getProjectInitialization().getInit_Delay() * 1000L * 60;  // from minutes to milliseconds
		
		if (initDelayMs == 0)
		{
			return null;
		}
		
		if ((System.currentTimeMillis() - getStartTime()) > initDelayMs)
		{
			return null;
		}
		
		return getStartTime() + initDelayMs;
    }
    
    public int getInitThreadCount()
    {
    	return getProjectInitialization().getInit_Thread_Count();
    }
    
    public int getInitDelayMinutes()
    {
    	return getProjectInitialization().getInit_Delay();
    }
    
    public int getInitIntervalMinutes()
    {
       	// Clamps the interval to at least one minute, so a configured 0 or negative value becomes
       	// 1.
       	return getProjectInitialization().getInit_Interval() < 1 ? 1 : getProjectInitialization().getInit_Interval();
    }
    
    public int getInitTrialsCount()
    {
       	return getProjectInitialization().getInit_Trials_Count();
    }
    
    public int getMaxInitDurationMinutes()
    {
    	// The longest time all trials can take, for example 3 trials at a 10-minute interval gives
    	// 30 minutes.
    	return getInitTrialsCount() * getInitIntervalMinutes();
    }
    
    private PROJECT_INITIALIZATION getProjectInitialization()
    {
    	if (projectInitialization != null)
    	{
    		return projectInitialization;
    	}
    	else
    	{
    		// Builds a fresh default object on every call while no config is loaded, so values
    		// read from it are the class defaults.
    		return /* default: */ new PROJECT_INITIALIZATION();  
    	}
    }
    
    public boolean isUsingLazyProjectInitialization()
    {
    	return getProjectInitialization().isUse_Lazy_Initialization();
    }
    
// Block of start and restart
    
    public void start()
    {
    	// A second start on the same instance, as in reload, records when the restart began, and
    	// isStopping compares that value against stopTime.
    	if (startTime != null)
    	{
    		restartTime = System.currentTimeMillis();
    	}
    	
    	stopping = false;
    	
    	// Clears the registry before the new start TimedAction is opened.
    	TimedActionRegistry.clear();
    	
   		try (final TimedAction timedAction = new TimedAction("application start", Logs.CONTROLLER))
   		{						
    		timedAction.addMessage("Starting "+getName()+"...");
    		timedAction.setInfoLevel(); 
    		
    		describeEnvironment(timedAction);
    		startTracking(timedAction);
    		initJvmErrorHandling(timedAction);
    		initUrlProtocolHandling(timedAction);
    		
			startThreadManagement(timedAction);
			initLocalization(timedAction);
			
			// The order matters: the application configuration must exist before
			// initLicensingAndConfiguration reads PROJECT_INITIALIZATION from it. That step must
			// also set licensing and projectInitialization before initLicensing and
			// startProjectInitialization use them.
			DefaultApplicationConfiguration.createInstance(timedAction);
			EsriResourceProxy.initialize(timedAction);
			synchronizeTruststores(timedAction);
    		
    		initLicensingAndConfiguration(timedAction);
    		initLicensing(timedAction);
    		
    		checkWebContext(timedAction);
    		initOutputManager(timedAction);
    		
    		resetBingServer(timedAction);
    		initFullTextSearch(timedAction);
    		resetCustomExtensions(timedAction);
			
			startProjectInitialization(timedAction);
			
			// After init threads, finally
			scheduleFtsIndexRecreation(timedAction);
    	}
		catch (UncheckedException error)
		{
	    	// Only UncheckedException is caught here. Any such exception, including the license
	    	// error thrown by initLicensing, skips all remaining steps. The error is kept in
	    	// initError and logged twice: once as-is and once wrapped with APPLI_CAN_NOT_START.
	    	setInitError(error);
	    	error.log();
	    	
    		new UncheckedException("Failed to start WebOffice", error, LOG_ERROR_CODE.APPLI_CAN_NOT_START).log();
		}
    }
    
	private static void scheduleFtsIndexRecreation(TimedAction timedAction)
	{
		timedAction.addMessage("scheduling automatic FTS-Index recreation...");
		
		final FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
		final String scheduledTime = settings.getIndexRecreationTime();
		if (StringUtils.isNotBlank(scheduledTime))
		{
			final int inDays_unused = 2;
			// The DateUtil result is compared against Long.MAX_VALUE, which the warning below
			// treats as an unparsable time; any other value is the delay in minutes for the
			// scheduled task.
			final Long minutes = DateUtil.minutesUntilNextTime(scheduledTime, inDays_unused);
			
			if (minutes == Long.MAX_VALUE)
			{
				Logs.CONFIG.warn("Can not schedule an FTS-Index recreation because the configured time can not be parsed: " + scheduledTime);
			}
			else
			{
				timedAction.addMessage("FTS-index will be automatically recreated in " + DateUtil.formatMinutes(minutes) + " minutes.");
				ThreadManager.getInstance().scheduleMinutes(new ScheduledSubindexRecreationTask(scheduledTime), minutes);
			}
		}
		else
		{
			timedAction.addMessage("FTS-index will not be automatically recreated.");
		}
	}
	
    private void startProjectInitialization(TimedAction timedAction)
    {
    	// Removes all registered REST project contexts before a new ProjectInitializer starts.
    	registryProjectContext().removeAll();
    	
		timedAction.addMessage("Projects initialization, in background starting..."); 
		// The initializer receives the interval, delay, trial count and reload flag, and start()
		// launches it in the background. This method reads projectInitialization directly, so
		// initLicensingAndConfiguration must already have run.
		initThread = new ProjectInitializer(getInitIntervalMinutes(), getInitDelayMinutes(), getInitTrialsCount(), reloading);
		initThread.start();
		timedAction.addMessage("Projects initialization, in background started: "+
				 (projectInitialization.getInit_Delay() > 0 ? " in "+projectInitialization.getInit_Delay()+" minutes" : "")); 
		
		// The optional restart_time from the same config schedules an AutomaticRestartTask, using
		// the same Long.MAX_VALUE check for a time that cannot be parsed.
		final String scheduledTime = projectInitialization.getRestart_Time();
		if (StringUtils.isNotBlank(scheduledTime))
		{
			final int inDays_unused = 2;
			final Long minutes = DateUtil.minutesUntilNextTime(scheduledTime, inDays_unused);
			
			if (minutes == Long.MAX_VALUE)
			{
				Logs.CONFIG.warn("Can not schedule an application restart because the configured time can not be parsed: " + scheduledTime);
			}
			else
			{
		    	timedAction.addMessage("Application restart in " + DateUtil.formatMinutes(minutes));
		    	ThreadManager.getInstance().scheduleMinutes(new AutomaticRestartTask(), minutes);
			}
		}
    }

	private static void resetCustomExtensions(TimedAction timedAction)
	{
		timedAction.addMessage("Custom extensions, resetting..."); 
		SynCustomExtensions.getInstance().reset();
		timedAction.addMessage("Custom extensions, done!");
	}
	
	private static void initFullTextSearch(TimedAction timedAction)
	{
		timedAction.addMessage("Full-text application config, initializing..."); 
		final FtsSettings ftsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
		timedAction.addMessage("Full-text application config, done!"); 
		
		timedAction.addMessage("Full-text HttpSolrClientFactory, initializing..."); 
		// The Solr client factory is reinitialized on every start, whether or not full-text search
		// is configured.
		SolrClientFactory.reinitialize();
		timedAction.addMessage("Full-text HttpSolrClientFactory, done!");
		
		if (ftsSettings.isConfigured())
		{
			timedAction.addMessage("FtsSearchService, initializing..."); 
			FtsSearchService.initialize();
			timedAction.addMessage("FtsSearchService, done!");
			
			timedAction.addMessage("FtsSubindexManager, initializing..."); 
			try
			{
				// A failing subindex manager is only reported on the timed action, so the rest of
				// the start sequence continues.
				SubindexManager.runWithLogScope();
				timedAction.addMessage("FtsSubindexManager, done!");
			}
			catch (UncheckedException solrEx)
			{
				timedAction.addMessage("FtsSubindexManager failed with an error: " + solrEx.getMessage());
			}
		}
		else
		{
			timedAction.addMessage("Full-text search is not configured, FtsSearchService and FtsSubindexManager will not be started!");
		}
	}

	private static void resetBingServer(TimedAction timedAction)
	{
		timedAction.addMessage("Bing server, resetting..."); 
		InjectorHolder.getInjector().getInstance(BingEnvironment.class).reset();
		timedAction.addMessage("Bing server, done!");
	}
	
	private static void initOutputManager(TimedAction timedAction)
	{
		timedAction.addMessage("Output Manager (outgoing files), initializing..."); 
    	OutputManager.init();
    	timedAction.addMessage("Output Manager (outgoing files), done!");
	}
	
	private static void checkWebContext(TimedAction timedAction)
	{
		timedAction.addMessage("Web context (web.xml), integrity checking...");
		ServletContextHelper.checkWebDescriptor();
		timedAction.addMessage("Web context (web.xml), done!");
	}
	
	private void initLicensing(TimedAction timedAction)
	{
		timedAction.addMessage("Licensing, initializing..."); 
		
    	final LicenseHolder license = InjectorHolder.getInjector().getInstance(LicenseHolder.class); 
		
		// Warnings from the license take precedence. Only when there are none is the
		// initialization error of ApplicationServices checked. Whichever is found is thrown and
		// ends start() in its catch block.
		UncheckedException licenseError = license.getLicense().getWarnings();
		if (licenseError == null)
		{
			licenseError = licensing.getInitError();
		}
    	if (licenseError != null)
    	{
    		throw licenseError;  // causes new erroneous log entry below
    	}
		
    	timedAction.addMessage("Licensing, done!");
	}
	
	private void initLicensingAndConfiguration(TimedAction timedAction)
	{
		timedAction.addMessage("Licensing and application configuration, checking and loading...");
    	
    	// Creates the ApplicationServices singleton and keeps a reference in licensing, which
    	// initLicensing reads and clearState releases.
    	ApplicationServices.createInstance(timedAction);
    	licensing = ApplicationServices.getInstance();
    	
		timedAction.addMessage("Licensing and application configuration, done!");
    	
	   	projectInitialization = DefaultApplicationConfiguration.getInstance().getConfig(PROJECT_INITIALIZATION.class);
	}
	
	private static void synchronizeTruststores(TimedAction timedAction)
	{
    	timedAction.addMessage("Synchronizing TLS/SSL truststores...");
    	TruststoreHelper.synchronizeTruststores(timedAction);
    	timedAction.addMessage("Synchronizing TLS/SSL truststores, done!");
	}

    private void initLocalization(TimedAction timedAction)
	{
		timedAction.addMessage("Localization (user messages), initializing..."); 
		// Reloads the message bundles before taking the instance, so a reload picks up the current
		// messages.
		LocalizedMessages.reload();
		
		localization = LocalizedMessages.getInstance();
		timedAction.addMessage("Localization (user messages), done!");
	}

	private static void startThreadManagement(TimedAction timedAction)
	{
		timedAction.addMessage("Thread management (schedulers), starting...");
		ThreadManager.getInstance().startSchedulers(timedAction);
		timedAction.addMessage("Thread management (schedulers), done!");
	}
	
	private static void startTracking(TimedAction timedAction)
	{
		timedAction.addMessage("Tracking, initializing...");
		
    	Tracking.start();
    	startTrackingServer();
    	
    	timedAction.addMessage("Tracking, done!");
    }
	
	private static void initJvmErrorHandling(TimedAction timedAction)
	{
		// The JVM error handler is installed only when debug logging is enabled for the UTIL
		// logger.
		if (Logs.UTIL.isDebugEnabled())
		{
			timedAction.addMessage("JVM error handling, initializing...");
			JvmUtil.installErrorHandler();
			timedAction.addMessage("JVM error handling, done!");
		}
	}
	
	private static void initUrlProtocolHandling(TimedAction timedAction)
	{
		timedAction.addMessage("Custom URL protocol handling, initializing...");
		
        // Tomcat
        try
        {
            // Uses reflection so this class does not depend on Tomcat at compile time. On a
            // container without TomcatURLStreamHandlerFactory, or if invoking it fails, the
            // exception leads to the system-property fallback below. Each failure is logged as a
            // warning and does not stop the start sequence.
            final URLStreamHandlerFactory factory = new RooStreamHandlerFactory();
            final Class<?> clazz = Class.forName("org.apache.catalina.webresources.TomcatURLStreamHandlerFactory");
            final Method method = clazz.getDeclaredMethod("getInstance");
            clazz.getDeclaredMethod("addUserFactory", URLStreamHandlerFactory.class).invoke(method.invoke(null), factory);
        }
        catch (Exception ex)
        {
        	final String message = "Failed to add the custon handler to the TomcatURLStreamHandlerFactory. Url's starting with the proprietary scheme 'roo://' might not work.";
        	timedAction.addMessage("Warning: " + message);
            ThrowableUtil.logWarn(Logs.CONTROLLER, message, ex);
            ErrorUtil.handleThrowable(ex);
            
            // Fallback: register the handler package via system property
            try
            {
            	new ProtocolHandlerRegistrar();
            }
            catch (Exception ex2)
            {
            	final String message2 = "Failed to add the package name 'com.tormerel.core.util.net.comm.protocol' to the system property 'java.protocol.handler.pkgs'. Url's starting with the proprietary scheme 'roo://' will not work.";
            	timedAction.addMessage("Warning: " + message2);
                ThrowableUtil.logWarn(Logs.CONTROLLER, message2, ex2);
                ErrorUtil.handleThrowable(ex2);
            }
        }
        
		timedAction.addMessage("Custom URL protocol handling , done!");
	}
	
	private static void describeEnvironment(TimedAction timedAction)
	{
		// The whole environment report is built only when the CONTROLLER logger would print it at
		// INFO level.
		if (!Logs.CONTROLLER.isInfoEnabled())
		{
			return;
		}
		
		timedAction.addMessage("Environment, describing...");
		
		final LogBuffer environmentLog = new LogBuffer("Environment");
		
		// product editions
		for (ProductEdition edition : ProductEdition.values())
		{
			environmentLog.append(edition.toString() + " " + edition.getDisplayVersion() + " build", edition.getLabel());
		}
		
        environmentLog.append("Production mode", !BuildInfo.isDebugBuild());
        
        environmentLog.append("WebOffice SOE COMM", Build_Comm.SOE_VERSION.toString());
        environmentLog.append("ArcGIS Server (last supported version)", AgsVersion.getLastSupportedVersion().toString());
        
        for (ComponentVersion component : ComponentVersion.values())
        {
        	environmentLog.append(component.toString(), component.getVersion());
        }
        
        environmentLog.append("Servlet Engine", ServletContextHelper.getServerInfo());
        
		environmentLog.append("Number of logical cores", InjectorHolder.getInjector().getInstance(NetworkInfo.class).getProcessorCount());
        
		if (Logs.CONTROLLER.isInfoEnabled())
		{
			Logs.CONTROLLER.info(environmentLog.toString());
		}
		
		timedAction.addMessage("Environment, done!");
	}
	
    public synchronized void reload()
    {
    	// Passed on to the ProjectInitializer created by the following start().
    	reloading = true;
    	
    	// Restart mode keeps logging and the tracking service alive and cancels the URL
    	// communicator instead of disconnecting it.
    	stopApplication(true);
    	
    	// The injector is rebuilt before start(), so every getInstance call made during startup
    	// gets fresh instances.
    	InjectorHolder.initInjector();
    	
    	start();
    	
    	final ApplicationContextProvider applicationContextProvider = InjectorHolder.getInjector().getInstance(ApplicationContextProvider.class);
    	// Listeners are notified only after start() has returned, whether it succeeded or stored
    	// an initError.
    	applicationContextProvider.getApplicationContext().publishEvent(new ApplicationReloadedEvent());
    }
	
// Block of stop and reporting

    public void stop()
    {
    	stopApplication(false);
    	
		// JDBC cleanup runs only on a final stop, after the stop TimedAction has closed and
		// logging has been shut down.
		JdbcCleanup.cleanUp();
    }
    
    private void stopApplication(boolean restartApplication)
    {
    	// Makes stopping idempotent; only the first call after a start does any work.
    	if (stopping) return;
    	stopping = true;
    	
    	// Recorded before teardown; isStopping and the tracking duration below rely on it.
    	stopTime = System.currentTimeMillis();
    	
    	boolean interrupted = false;
    	
		try (final TimedAction timedAction = new TimedAction("application stop", Logs.CONTROLLER))
		{
    		timedAction.setInfoLevel();
    		timedAction.addMessage("Stopping "+getName()+"...");
	
    		// First
    		stopSubindexManager(timedAction);
    		
    		clearCsvStatisticsCache(timedAction);
    		
    		clearSessions(timedAction);
    		
    		destroyOutputManager(timedAction);
    		
    		stopInitializationThreads(timedAction);
    		
    		// Unlike the neighbouring steps, closeUserManagement catches nothing, so an exception
    		// from disconnect leaves this method and skips the later steps.
    		closeUserManagement(timedAction);
    		
    		closeJdbcConnections(timedAction);
    		clearLegends(timedAction);
    		
    		unregisterProxyManager(timedAction);
    		
    		clearResources(timedAction);
    		
    		// Runs after unregisterProxyManager, which still needs ApplicationServices to supply
    		// the proxy manager.
    		clearState();
    		
    		// The flag is inverted: a final stop disconnects the communicator, while a restart
    		// only cancels it.
    		stopUrlCommunicator(!restartApplication, timedAction);
    		
    		// Still Tracking and Logging necessary for entries further on!
    		clearLicensing(timedAction);
    		clearCaches(timedAction);
    		clearApplicationConfig(timedAction);
    		
    		destroyMtlsKeyManager(timedAction);
    		
    		// Last (note that stopThreadManagement() logs at the end)
			interrupted = stopThreadManagement(timedAction);
			
			timedAction.addMessage("After logging all these steps, the log system resets itself!");
		}
		
		// Runs after the stop TimedAction is closed, and logs stopTime minus startTime as the
		// server duration.
		stopTrackingServer();
		
		if (!restartApplication)
		{
			shutdownLogs();
			stopTrackingService();
		}
		
		projectInitialization = null;
		
		// ThreadManager.shutdown reports whether it was interrupted. The interrupt status is
		// restored only after all cleanup is done, so the waits during teardown are not cut short.
		if (interrupted)
		{
			Thread.currentThread().interrupt();
		}
    }
    
	private static void startTrackingServer()
	{
		// Records a SERVER_START action with duration 0, so start and stop entries appear as a
		// pair in tracking.
		if (!Tracking.isTrackingEnabled()) return;

	    LogContext.setValue(LogContextKey.ACTION, EServerAction.SERVER_START.name());
	    
	    Tracking.logDuration(0);
	}
	
	private void stopTrackingServer()
	{
		if (!Tracking.isTrackingEnabled()) return;

	    LogContext.setValue(LogContextKey.ACTION, EServerAction.SERVER_STOP.name());
	    
	    Tracking.logDuration(stopTime - startTime);
	}
	
	private static void shutdownLogs()
	{
		Logs.shutdown();
	}
	
	private static void stopTrackingService()
	{
		Tracking.stop();
	}
	
	private static boolean stopThreadManagement(TimedAction timedAction)
	{
		timedAction.addMessage("Thread management (threads, schedulers), stopping...");
		// The returned flag tells stopApplication to re-set the interrupt status on the current
		// thread.
		final boolean result = ThreadManager.getInstance().shutdown(timedAction);
		timedAction.addMessage("Thread management (threads, schedulers), done!");
	     
		return result;
	}
	
	private void clearState()
	{
		licensing = null;
		localization = null;
		
		// Clears any previous start error, so a reload that succeeds does not report a stale
		// failure.
		setInitError(null);
	}
	
	private static void clearLicensing(TimedAction timedAction)
	{
		timedAction.addMessage("Licensing, resetting...");
    	
    	final LicenseHolder license = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
    	// Reloads the license holder rather than discarding it, so the next start reads the
    	// license again.
    	license.reload();
    	
		timedAction.addMessage("Licensing, done!");
	}

	private static void clearCaches(TimedAction timedAction)
	{
		try
		{
			timedAction.addMessage("Caches, clearing...");
			CacheRegistry.getInstance().clearAll();
		}
		catch (Exception e)
        {
			ThrowableUtil.wrap("Failed to clear the caches", e).log();
		}
		finally
        {
			timedAction.addMessage("Caches, done!");
		}
	}
	
	private static void clearApplicationConfig(TimedAction timedAction)
	{
		try
		{
			timedAction.addMessage("ApplicationConfig, clearing...");
			DefaultApplicationConfiguration.resetInstance();
		}
		catch (Exception e)
        {
			ThrowableUtil.wrap("Failed to clear the ApplicationConfig", e).log();
		}
		finally
        {
			timedAction.addMessage("ApplicationConfig, done!");
		}
	}

	private static void stopUrlCommunicator(boolean permanent, TimedAction timedAction)
	{
		if (permanent)
		{
            timedAction.addMessage("URL communicator, stopping...");
			
			final UrlCommunicator communicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);
			// disconnect is the permanent variant used on a final stop; cancel, below, is used on
			// a restart. Both paths reset the authenticator registry and the NTLM site list.
			communicator.disconnect();
		}
		else
		{
			timedAction.addMessage("URL communicator, canceling...");
			
			final UrlCommunicator communicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);
			communicator.cancel();
		}
		
		AuthenticatorRegistry.reset();
		NtlmSites.clear();
		
		timedAction.addMessage("URL communicator, done!");
	}

	private static void clearResources(TimedAction timedAction)
	{
		timedAction.addMessage("Resources, clearing...");
		
    	try
		{
			final ResourceManager resourceManager = InjectorHolder.getInjector().getInstance(ResourceManager.class);
			resourceManager.clear();
		}
    	catch (ConfigurationException | ProvisionException e)
        {
			ThrowableUtil.wrap("Failed to clear the resources", e).log();
		}
    	finally
        {
			timedAction.addMessage("Resources, done!");
		}
	}

	private static void unregisterProxyManager(TimedAction timedAction)
	{
		timedAction.addMessage("Proxy manager, unregistering...");
		try
        {
			// Reads ApplicationServices directly rather than the licensing field. A failure here,
			// including a missing instance, is logged and stopping continues.
			ProxyManager proxyManager = ApplicationServices.getInstance().getProxyManager(); 
			if (proxyManager != null)
			{
				proxyManager.unregister();
			}
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to unregister the proxy manager", e).log();
		}
		finally
        {
			timedAction.addMessage("Proxy manager, done!");
		}
	}

	private static void clearLegends(TimedAction timedAction)
	{
		timedAction.addMessage("Legends, clearing...");
		try
        {
			MultilangLegend.clearCache();
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to clear the legends", e).log();
		}
		finally
        {
			timedAction.addMessage("Legends, done!");
		}
	}

	private static void closeUserManagement(TimedAction timedAction)
	{
		timedAction.addMessage("User management, closing...");
		try
        {
			if (UserManager.getInstance() != null)
			{
				UserManager.getInstance().disconnect();
			}
		}
		finally
        {
			timedAction.addMessage("User management, done!");
		}
	}

	private static void closeJdbcConnections(TimedAction timedAction)
	{
		timedAction.addMessage("JDBC connections, closing...");
		try
        {
			final DataAccess dataAccess = InjectorHolder.getInjector().getInstance(DataAccess.class);
			dataAccess.shutdown();

			// The shared DataAccess is shut down first, then every cached database is shut down
			// and the cache is emptied.
			DatabaseCache.shutdownAll();
			DatabaseCache.clear();
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to close all JDBC connections", e).log();
		}
		finally
        {
			timedAction.addMessage("JDBC connections, done!");
		}
	}
	
	private void stopInitializationThreads(TimedAction timedAction)
	{
		timedAction.addMessage("Initialization threads, stopping...");
		
		// Used in the log message when there is no initializer, and replaced by the thread name
		// when there is one.
		String threadNames = "initialization thread";
		
		try
        {
			if (this.initThread != null)
			{
				threadNames = this.initThread.getName();
				
				this.initThread.stopThreads();
			}
	    }
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to stop " + threadNames, e).log();
		}
		finally
        {
			timedAction.addMessage(threadNames);
		
			// Always released, even when stopThreads failed, so the next start creates a new
			// initializer.
			this.initThread = null;
		
			timedAction.addMessage("Initialization threads, done!");
		}
	}

	private static void stopSubindexManager(TimedAction timedAction)
	{
		timedAction.addMessage("Full-text search, Subindex Manager, stopping...");
		try
        {
			// Stops only an existing manager; calling runWithLogScope when it is not initialized
			// could create one during shutdown.
			if (SubindexManager.isInitialized())
			{
				SubindexManager.runWithLogScope().stop();
				timedAction.addMessage("Stopping the Subindex Manager");
			}
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to stop the Subindex Manager", e).log();
		}
		finally
        {
			timedAction.addMessage("Full-text search, Subindex Manager, done!");
		}
	}

	private static void clearCsvStatisticsCache(TimedAction timedAction)
	{
		timedAction.addMessage("Filebased tracking, clearing csv statistics cache...");
		try
        {
			TrackingDirectory.clearCaches();
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to clear the csv statistics cache", e).log();
		}
		finally
        {
			timedAction.addMessage("Filebased tracking, clearing csv statistics cache, done!");
		}
	}

	private static void destroyOutputManager(TimedAction timedAction) 
	{
		timedAction.addMessage("Output manager, destroying...");
		try
        {
			OutputManager.shutdown();
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to destroy the output manager", e).log();
		}
		finally
        {
			timedAction.addMessage("Output manager, done!");
		}
	}

	private static void clearSessions(TimedAction timedAction)
	{
		timedAction.addMessage("Sessions, clearing...");
		try
        {
			final WebsessionRegistry sessionMgmt = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
			sessionMgmt.clearAll();
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to clear the sessions", e).log();
		}
		finally
        {
			timedAction.addMessage("Sessions, done!");
		}
	}	
	
	private static void destroyMtlsKeyManager(TimedAction timedAction) 
	{
		timedAction.addMessage("mTLS Key Manager, destroying...");
		try
        {
			ClientKeyManagers.reset();
		}
		catch (Exception e) {
			ThrowableUtil.wrap("Failed to reset mTLS Key Manager", e).log();
		}
		finally
        {
			timedAction.addMessage("mTLS Key Manager, done!");
		}
	}
	
	@Override
	public String getIdentifier()
	{
		// The identifier is the display name produced by toMeaningfulName, not the raw context
		// name.
		return name;
	}

	/** The injector of the application; same as {@link InjectorHolder#getInjector()}. */
	public static com.google.inject.Injector getInjector() {
		return InjectorHolder.getInjector();
	}
}
