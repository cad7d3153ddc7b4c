/*
 * Builds the system information response as a list of label and value rows. populate calls each
 * add step in a fixed order, and every step appends through addRow into the shared rows list. The
 * list is then converted into records of a SYSTEM_Client, which is set on the result. Rows with
 * blank values are dropped, so absent data leaves no line. The rows list belongs to the handler
 * instance and populate does not clear it, so each call appends after whatever earlier calls left.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.GET_SYSTEM_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SYSTEM_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.ServletContextHelper;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.scheduler.TaskTimer;
import com.tormerel.core.util.MemorySnapshot;
import com.tormerel.core.util.cache.CacheStats;
import com.tormerel.core.util.cache.CacheStatsRegistry;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.jvm.SystemProperty;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.gui.builders2.RecordBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.SpringVersion;

public class SystemInfoHandler extends AbstractActionHandler {
	
	private static final String AVAILABLE_MEMORY_LABEL  		= "Available memory";
	private static final String MAX_MEMORY_LABEL 				= "Max memory";
	private static final String SESSION_TIMEOUT_LABEL			= "Session timeout";
	private static final String XML_PARSER_LABEL 				= "XML parser factory";
	private static final String CONFIG_DIR_LABEL 				= "WebOffice configuration directory";
	private static final String WORKSPACE_DIR_LABEL 			= "WebOffice workspace directory";
	private static final String STARTUP_TIME_LABEL 				= "WebOffice Startup time";
	private static final String RESTART_LABEL 					= "WebOffice Restart";
	private static final String HOST_IP_LABEL 					= "Host IP";
	private static final String HOST_NAME_LABEL 				= "Host Name";
	private static final String NETWORK_INTERFACES_LABEL 		= "Network Interfaces";
	private static final String SPRING_FRAMEWORK_LABEL 			= "Spring Framework";
	public static final String CORES_LABEL						= "Number of logical cores";
	private static final String CACHED_PREFIX 					= "Cached ";
	private static final String APP_SERVER_PREFIX 				= "Application server ";
	private static final String JVM_PROXY_LABEL 				= "JVM proxy";
	
	/**
	 * Each entry is a two-element array of label then value, kept in insertion order, which is the
	 * display order.
	 */
	private final List<String[]> rows = new ArrayList<>();
	
	
	public void populate(GET_SYSTEM_Client request, RES_Client result) {
		addMemoryInfo();
		// This row is always added, since the timeout number followed by " min." is never blank.
		addRow(SESSION_TIMEOUT_LABEL, String.valueOf(InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionTimeout()) + " min.");
		addStartupTimes();
		addRow(CONFIG_DIR_LABEL, FileUtil.FileLocation.CONFIGURATION.getDirectory().getAbsolutePath());
		addRow(WORKSPACE_DIR_LABEL, FileUtil.FileLocation.WORKSPACE.getDirectory().getAbsolutePath());
		resolveUserMessage();
		addRow(XML_PARSER_LABEL, JvmUtil.getProperty(SystemProperty.SAX_FACTORY));
		addSchedulerTasks();
		addCacheStats();
		currentSession();
		ensureAuthorized();
		addJvmProxy();
		// JVM properties go last, so the fixed labels above appear first.
		addJvmProperties();
		SYSTEM_Client system = new SYSTEM_Client();
		system.setData(RecordBuilder.toRecordList(rows));
		result.setSYSTEM(system);
	}
	
	private void ensureAuthorized() {
		addRow(SPRING_FRAMEWORK_LABEL, SpringVersion.getVersion());
	}
	
	
	private void currentSession() {
		addRow(APP_SERVER_PREFIX, ServletContextHelper.getServerInfo());
	}
	
	private void addStartupTimes() {
		Application application = Application.getInstance();
		Long startupTimeMs = application.getStartTime();
		// Without a start time the restart time is skipped as well, even if one exists.
		if (startupTimeMs == null) {
			return;
		}
		addRow(STARTUP_TIME_LABEL, ControllerTrace.formatTimestamp(startupTimeMs));
		Long restartTimeMs = application.getRestartTime();
		if (restartTimeMs != null) {
			addRow(RESTART_LABEL, ControllerTrace.formatTimestamp(restartTimeMs));
		}
	}
	
	private void resolveUserMessage() {
		NetworkInfo network = InjectorHolder.getInjector().getInstance(NetworkInfo.class);
		addRow(HOST_NAME_LABEL, network.getHostName());
		addRow(HOST_IP_LABEL, network.getIpAddress());
		addRow(NETWORK_INTERFACES_LABEL, network.getInterfaceSummary());
		addRow(CORES_LABEL, String.valueOf(network.getProcessorCount()));
	}
	
	private void addJvmProperties() {
		// Add JVM properties
		Map<String, String> jvmProperties = JvmUtil.getAllProperties();
		String[] keys = jvmProperties.keySet().toArray(new String[0]);
		// Sorting the keys makes the property rows appear alphabetically, independent of the map's
		// iteration order.
		Arrays.sort(keys);
		for (String key : keys) {
			addRow(key, jvmProperties.get(key));
		}
	}
	
	private void addJvmProxy() {
		// The proxy row exists only when an HTTP proxy host is set, so a proxy configured for
		// HTTPS alone is not shown.
		if (Objects.isVoid(JvmUtil.getProperty(SystemProperty.HTTP_PROXY_HOST))) {
			return;
		}
		addRow(JVM_PROXY_LABEL, buildProxySettings());
	}
	
	/**
	 * Example: HTTP gw:8080 and HTTPS gw:8080 give "gw:8080", while HTTPS gw:8443 gives "gw:8080,
	 * ssl: gw:8443". A non-void exclusion list is then appended as ", exclusion: ..." The two
	 * host:port strings are compared ignoring case.
	 */
	private static String buildProxySettings() {
		String regularProxy = JvmUtil.getProperty(SystemProperty.HTTP_PROXY_HOST) + ":" + JvmUtil.getProperty(SystemProperty.HTTP_PROXY_PORT);
		String sslProxy = JvmUtil.getProperty(SystemProperty.HTTPS_PROXY_HOST) + ":" + JvmUtil.getProperty(SystemProperty.HTTPS_PROXY_PORT);
		String proxies = regularProxy;
		if (!regularProxy.equalsIgnoreCase(sslProxy)) {
			proxies += ", ssl: " + sslProxy;
		}
		String exclusionProxy = JvmUtil.getProperty(SystemProperty.HTTP_PROXY_EXCLUDED);
		if (!Objects.isVoid(exclusionProxy)) {
			proxies += ", exclusion: " + exclusionProxy;
		}
		return proxies;
	}
	
	private void addCacheStats() {
		for (CacheStats cacheStats : CacheStatsRegistry.getInstance().getAllSorted()) {
			String description = describeCache(cacheStats);
			if (!StringUtils.isBlank(description)) {
				addRow(CACHED_PREFIX + cacheStats.getName(), description);
			}
		}
	}
	
	private static String describeCache(CacheStats cacheStats) {
		// A zero or negative total yields "", which addCacheStats treats as blank and skips.
		// Example: 120 objects in 3 caches with getTimestamp 30 gives "120 object(s) in 3
		// cache(s), retention: 30 min".
		if (cacheStats.totalSize() <= 0) {
			return "";
		}
		return String.format("%d object(s) in %d cache(s), retention: %d min", cacheStats.totalSize(), cacheStats.cacheCount(), cacheStats.getTimestamp());
	}
	
	private void addSchedulerTasks() {
		for (TaskTimer timer : ThreadManager.getInstance().resolveUserMessage()) {
			// Each timer's toString serves as the label and its describeStatus as the value.
			addRow(timer.toString(), timer.describeStatus());
		}
	}
	
	private void addMemoryInfo() {
		MemorySnapshot memorySnapshot = JvmUtil.getPropertyStore().getMemorySnapshot();
		addRow(AVAILABLE_MEMORY_LABEL, memorySnapshot.formatAvailableMemory());
		addRow(MAX_MEMORY_LABEL, memorySnapshot.formatMaxMemory());
	}
	
	
	protected void addRow(String firstValue, String secondValue) {
		// Blank means null, empty or whitespace-only according to StringUtils.isBlank; the label
		// is not checked.
		if (StringUtils.isBlank(secondValue)) {
			return;
		}
		rows.add(new String[]{ firstValue, secondValue });
	}
	
	
	@Override
	public void process(Request request, RES_Client result) {
		// Any other Request subtype fails this cast with ClassCastException.
		populate((GET_SYSTEM_Client)request, result);
	}
}
