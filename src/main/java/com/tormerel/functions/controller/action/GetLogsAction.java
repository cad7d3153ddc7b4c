/*
 * Lets the client raise or reset log levels per category, and always answers with the log file
 * path and the effective level of each mapped category. A static table maps client log categories
 * to log4j loggers. The thread-activity category is not in it and is handled through its own
 * logger and appender setup instead.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.GET_LOGS_Client;
import com.tormerel.comm.beans.wocomm_cs.LOGS_Client;
import com.tormerel.comm.beans.wocomm_cs.LOG_Client;
import com.tormerel.comm.beans.wocomm_cs.Log_Category;
import com.tormerel.comm.beans.wocomm_cs.Log_Level;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.appenders.LogAppenderInitializer;
import com.tormerel.core.util.logging.appenders.WebOfficeRootAppender;

import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class GetLogsAction extends AuthorizedAction {

  public void handleGetLogs(GET_LOGS_Client request, RES_Client response) {
    Subaction_List subaction = request.getSubaction();

    // LOG___DEBUG applies the default debug level to each category listed in the request and
    // LOG___RESET resets; any other subaction only reports the current levels.
    if (subaction == Subaction_List.LOG___DEBUG) {
      setLogLevels(request, defaultLogLevel());
    } else if (subaction == Subaction_List.LOG___RESET) {
      resetLogs(request);
    }

    response.setLOGS(buildLogs());
  }

  private static void setLogLevels(GET_LOGS_Client request, Level level) {
    for (LOG_Client log : request.getLOGS()) {
      if (log.getCategory() == Log_Category.THREAD___ACTIVITY) {
        // thread activity has its own logger
        enableThreadActivity();
      } else {
        // Every listed category other than THREAD___ACTIVITY needs an entry in categoryLoggers,
        // because the looked-up logger is used directly.
        categoryLoggers.get(log.getCategory()).setLevel(level);
        if (log.getCategory() == Log_Category.THREAD) {
          ThreadManager.getInstance().closeLogger();
        }
      }
    }
  }

  private static void resetLogs(GET_LOGS_Client request) {
    // Reset is either-or. If the request lists THREAD___ACTIVITY, only that logger is switched
    // off; otherwise all logs are reset and tracking restarts while thread activity stays
    // untouched.
    if (!hasThreadActivity(request)) {
      Logs.reset();
      com.tormerel.functions.impl.tracking.Tracking.restart();
    } else {
      disableThreadActivity();
    }
  }

  private static boolean hasThreadActivity(GET_LOGS_Client request) {
    return request.getLOGS().stream()
        .anyMatch(log -> log.getCategory().equals(Log_Category.THREAD___ACTIVITY));
  }

  private static void disableThreadActivity() {
    // stop the thread activity logger
    Logs.THREAD_ACTIVITY.setLevel(Level.OFF);
  }

  private static void enableThreadActivity() {
    Logs.THREAD_ACTIVITY.setLevel(defaultLogLevel());
    // Besides raising the level, this configures the thread-activity appender; disabling does not
    // undo that and only sets the level to OFF.
    LogAppenderInitializer.configureThreadActivity();
  }

  private static Level defaultLogLevel() {
    // Debug builds get TRACE, the finer of the two levels; other builds get DEBUG.
    return BuildInfo.isDebugBuild() ? Level.TRACE : Level.DEBUG;
  }

  private static LOGS_Client buildLogs() {
    LOGS_Client client = new LOGS_Client();
    client.setPath(WebOfficeRootAppender.getLogFile().getPath());
    // Hashtable iteration order is unspecified, so the order of entries in the response is not
    // fixed.
    categoryLoggers.entrySet().forEach(entry -> client.getLOGS().add(buildLogClient(entry)));

    return client;
  }

  private static LOG_Client buildLogClient(Map.Entry<Log_Category, Logger> entry) {
    LOG_Client client = new LOG_Client();
    client.setCategory(entry.getKey());
    // The effective level may be inherited from a parent logger. Its log4j name, such as DEBUG,
    // must be a valid Log_Level value.
    client.setLevel(Log_Level.fromValue(entry.getValue().getEffectiveLevel().toString()));
    return client;
  }


  /**
   * Filled once in the static block and only read afterwards; its key set defines which categories
   * can be set and which are reported.
   */
  private static final Hashtable<Log_Category, Logger> categoryLoggers = new Hashtable<>();

  static {
    categoryLoggers.put(Log_Category.AUTHORIZATION, Logs.AUTHORIZATION);
    categoryLoggers.put(Log_Category.BRIDGE, Logs.BRIDGE);
    categoryLoggers.put(Log_Category.CLIENT, Logs.CLIENT);
    categoryLoggers.put(Log_Category.CONFIG, Logs.CONFIG);
    categoryLoggers.put(Log_Category.CONTROLLER, Logs.CONTROLLER);
    categoryLoggers.put(Log_Category.GEOSERVER, Logs.GEOSERVER);
    categoryLoggers.put(Log_Category.JDBC, Logs.JDBC);
    categoryLoggers.put(Log_Category.LDAP, Logs.LDAP);
    categoryLoggers.put(Log_Category.USER, Logs.USER);
    categoryLoggers.put(Log_Category.USERMANAGEMENT, Logs.USERMANAGEMENT);
    categoryLoggers.put(Log_Category.UTIL, Logs.UTIL);
    categoryLoggers.put(Log_Category.NET, Logs.NET);
    categoryLoggers.put(Log_Category.MEMORY, Logs.MEMORY);
    categoryLoggers.put(Log_Category.THREAD, Logs.THREAD);
    categoryLoggers.put(Log_Category.CUSTOM, Logs.CUSTOM);
    categoryLoggers.put(Log_Category.FULLTEXTSEARCH___INDICES, Logs.FTS_INDEX);
    categoryLoggers.put(Log_Category.FULLTEXTSEARCH___SEARCH, Logs.FTS_QUERY);
    categoryLoggers.put(Log_Category.FUNCTIONS___NETTRACE, Logs.FUNCTIONS_NETTRACE);
    categoryLoggers.put(Log_Category.FUNCTIONS___EDITING, Logs.FUNCTIONS_EDITING);
  }

  @Override
  public void process(Request request, RES_Client response) {
    handleGetLogs((GET_LOGS_Client)request, response);
  }
}
