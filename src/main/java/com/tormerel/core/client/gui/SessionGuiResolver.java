/*
 * Works out which GUI the current thread serves by checking, in a fixed order, the log context,
 * the current client, the web subsession and the current request's call parameters. A GUI stored
 * in the subsession wins. Otherwise the connection's GUI is used and written into the subsession,
 * so later checks in that session see it. When that GUI is disabled in the active group project's
 * configuration, the per-GUI checks fall back to a GUI derived from the request controller and
 * project. Most resolution failures are logged and yield unknown or false; configuration errors
 * not related to session or cache state propagate from the per-GUI checks.
 */
package com.tormerel.core.client.gui;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.agent.WebAppServerClient;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionException;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

import org.apache.log4j.Level;

/**
 * Beyond the injected request cache the singleton holds no state; every answer is read from
 * thread, client, subsession or request context at call time.
 */
@SuppressWarnings({"java:S1200", "java:S1181"})
/**
 * Class resolving GUI used by the current thread, using whichever means is currently available. If there is an active web session, the GUI is resolved from the session, otherwise from the
 *  connection parameters or default GUI is used.
 *
 */
@Singleton
public class SessionGuiResolver implements GuiResolver {

  // Source of the current request's optional CallParameters; every connection-based check and
  // fallback below reads from it.
  @Inject
  @SuppressWarnings("java:S3306")
  RequestCache connectionFactory;


  /**
   * {@inheritDoc}
   */
  @Override
  public EGui getCurrentGui() {
    try {
      // A client name already stored in the log context short-circuits resolution. A value that is
      // not an EGui constant makes valueOf throw, and the catch below turns that into unknown.
      String logClient = LogContext.getKeyValue(LogContextKey.CLIENT);
      if (logClient != null) {
        return EGui.valueOf(logClient);
      }

      EGui gui;
      // The first check that holds wins, so backend beats every GUI-based check and customxml is
      // tried last. Flex uses matchesGui directly because isFlexjs calls back into this method and
      // would recurse.
      if (isBackend()) {
        gui = EGui.backend;
      } else if (isCoresyn()) {
        gui = EGui.coresyn;
      } else if (isCorejs()) {
        gui = EGui.corejs;
      } else if (matchesGui(EGui.flexjs)) {
        gui = EGui.flexjs;
      } else if (isHtml()) {
        gui = EGui.html;
      } else if (isMobile()) {
        gui = EGui.mobile;
      } else if (isMapwidget()) {
        gui = EGui.mapwidget;
      } else if (isSynservice()) {
        gui = EGui.synservice;
      } else if (isCustomXml()) {
        gui = EGui.customxml;
      } else {
        if (Logs.GUI.isEnabledFor(Level.WARN)) {
          Logs.GUI.warn("FAILED :: current GUI not resolved.");
        }
        return EGui.unknown;
      }

      // For external calls the result is stored in the log context, so the next call returns at
      // the first check.
      if (isExtCall()) {
        LogContext.setValue(LogContextKey.CLIENT, gui.name());
      }

      return gui;
    } catch (Exception e) {
      ErrorUtil.logException(e);
      if (Logs.GUI.isEnabledFor(Level.WARN)) {
        Logs.GUI.warn("FAILED :: current GUI not resolved: " + e.toString());
      }
      return EGui.unknown;
    }
  }

  private static boolean isExtCall() {
    return SubsessionManager.hasCurrent() && SubsessionManager.hasAttribute(SessionAttribute.ID.EXT_CALL);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<EGui> getSessionGui() {
    return getSessionGui(SubsessionManager.getCurrent());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setSessionGui(EGui gui) {
    SubsessionManager.setAttribute(SessionAttribute.ID.GUI, gui);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isFlexjs() {
    return getCurrentGui() == EGui.flexjs;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isMobile() {
    return matchesGui(EGui.mobile);
  }

  private boolean matchesGui(EGui gui) {
    // && binds before ||. The resolved GUI counts only while it is not disabled; when the session
    // GUI is disabled, the Flex fallback decides. For example, with a disabled session GUI and a
    // synservice request without an action, resolveFlexGui yields synservice, which is then
    // compared with the requested GUI.
    return matchesResolvedGui(gui) && !isDisabledInConfig(gui) || hasDisabledConfigGui() && matchesFlexGui(gui);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isHtml() {
    // Unlike matchesGui, an html match is not checked against the configuration; html is not among
    // the GUIs the configuration can disable.
    return matchesResolvedGui(EGui.html) || hasDisabledConfigGui() && matchesFallbackGui(EGui.html);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isCoresyn() {
    // When the session GUI is disabled, coresyn is compared with the project's core GUI from
    // resolveLegacyGui.
    return matchesResolvedGui(EGui.coresyn) || hasDisabledConfigGui() && matchesLegacyGui(EGui.coresyn);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isCorejs() {
    return matchesResolvedGui(EGui.corejs) || hasDisabledConfigGui() && matchesLegacyGui(EGui.corejs);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isMapwidget() {
    // Passes the possibly empty current connection to GuiDetector.
    return GuiDetector.isSynserviceOrMapwidget(connectionFactory.getCurrent());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSynservice() {
    try {
      // True only when a connection exists and its controller is synservice. No connection gives
      // false, and any failure is logged and read as false.
      return connectionFactory.getCurrent().map(c -> RequestControllerType.synservice == c.getController()).orElseGet(() -> false);
    } catch (Exception e) {
      ThrowableUtil.wrap(e).log();
      return false;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isCustomXml() {
    try {
      // hasCurrent is checked first, so getCurrent is reached only when a subsession exists.
      return SubsessionManager.hasCurrent()
          && SubsessionManager.getCurrent().hasAttribute(SessionAttribute.ID.CUSTOM_XML_REQUEST);
    } catch (Exception e) {
      ThrowableUtil.wrap(e).log();
      return false;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isBackend() {
    // Depends only on the current client type, not on session or request state.
    return ClientProvider.getCurrentClient() instanceof WebAppServerClient;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<EGui> getConnectionGui() {
    try {
      Optional<CallParameters> connection = connectionFactory.getCurrent();
      if (connection.isPresent()) {
        // Admin requests never report a connection GUI. A requested GUI is returned only if it is
        // non-null and accepted by GuiDetector's availability predicate.
        if (RequestControllerType.synadmin == connection.get().getController()) {
          return Optional.empty();
        }
        if (connection.get().getGui() != null && GuiDetector.getAvailability().asPredicate().test(connection.get().getGui())) {
          return Optional.of(connection.get().getGui());
        } else {
          return Optional.empty();
        }
      }
    } catch (Exception e) {
      ThrowableUtil.wrap(e).log();
    }
    return Optional.empty();
  }

  // -----------------------------------------------------------------------
  // PRIVATE
  // -----------------------------------------------------------------------

  private static Optional<EGui> getSessionGui(WebSession session) {
    if (session == null) {
      return Optional.empty();
    }
    // Presence is checked before the cast. The stored value comes from setSessionGui, including
    // the write in resolveSessionGui.
    if (session.hasAttribute(SessionAttribute.ID.GUI)) {
      return Optional.of((EGui) session.getSubsessionAttribute(SessionAttribute.ID.GUI));
    }
    return Optional.empty();
  }

  private static boolean isDisabledInConfig(EGui gui) {
    // Without an active group project the config is null, and isGuiDisabled then sees an empty
    // map, so no GUI counts as disabled.
    return GuiJspFactory.isGuiDisabled(gui, findSynxmlConfig().orElseGet(() -> null));
  }

  private static Optional<SYNXML_Config> findSynxmlConfig() {
    try {
      if (GroupProjectSession.isGroupProjectActive()) {
        return Optional.of(GroupProjectSession.requireGroupProject().getConfiguration().getGroupProjectConfig(SYNXML_Config.class));
      } else {
        return Optional.empty();
      }
    } catch (UncheckedException e) {
      // Session exceptions and the three codes listed below are read as no configuration
      // available; any other UncheckedException propagates to the caller.
      if (isIgnorableException(e)) {
        return Optional.empty();
      } else {
        throw e;
      }
    }
  }

  private static boolean isIgnorableException(UncheckedException e) {
    return isSessionException(e)
        || e.isCode(LOG_ERROR_CODE.OUT_OF_DATE)
        || e.isCode(CLIENT_ERROR_CODE.UM_RELOADED)
        || e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE);
  }

  private static boolean isSessionException(UncheckedException e) {
    return e instanceof SubsessionException
        || e instanceof WebsessionException;
  }

  private boolean matchesResolvedGui(EGui gui) {
    Optional<EGui> res = resolveSessionGui();
    // With neither a session GUI nor a connection GUI, the fallback derived from the request
    // decides.
    return res.isPresent() ? GuiDetector.sameGui(res.get(), gui) : matchesFallbackGui(gui);
  }

  private boolean hasDisabledConfigGui() {
    Optional<EGui> res = resolveSessionGui();
    // Only a GUI known from the session or connection can be disabled. Without one this is false,
    // and the fallback branches in the is* checks are skipped.
    return res.isPresent() && isDisabledInConfig(res.get());
  }

  private Optional<EGui> resolveSessionGui() {
    // Session gui has precedence
    Optional<EGui> res = getSessionGui();
    if (res.isPresent()) {
      return res;
    }
    // otherwise check the connection and remember its gui in the session
    res = getConnectionGui();
    // Side effect: the connection GUI is stored in the subsession, so from then on it takes
    // precedence over any connection GUI for that session.
    res.ifPresent(this::setSessionGui);
    return res;
  }

  private boolean matchesFallbackGui(EGui gui) {
    Optional<EGui> res = resolveSessionGui();
    // A mobile session GUI never matches through the fallback, so mobile sessions are not reported
    // as the project's desktop GUI.
    if (res.isPresent() && res.get() == EGui.mobile) {
      return false;
    }
    return GuiDetector.sameGui(resolveFallbackGui(), gui);
  }

  private boolean matchesLegacyGui(EGui gui) {
    return GuiDetector.sameGui(resolveLegacyGui(), gui);
  }

  private boolean matchesFlexGui(EGui gui) {
    return GuiDetector.sameGui(resolveFlexGui(), gui);
  }

  // Synadmin gives html, and synservice gives mapwidget when an action is set, otherwise
  // synservice. Other requests get the project's desktop GUI. No connection, or any failure, gives
  // GuiDetector.resolveDesktop().
  private EGui resolveFallbackGui() {
    try {
      Optional<CallParameters> connection = getConnection();
      if (connection.isPresent()) {
        if (RequestControllerType.synadmin == connection.get().getController()) {
          return EGui.html;
        } else if (RequestControllerType.synservice == connection.get().getController()) {
          return connection.get().getAction() != null ? EGui.mapwidget : EGui.synservice;
        } else
          return GuiDetector.resolveDesktopForProject(connection.get().getProject());
      }
    } catch (Exception e) {
      ThrowableUtil.wrap(e).log();
    }
    return GuiDetector.resolveDesktop();
  }

  // Same branches as resolveFallbackGui, except that ordinary requests get the project's core GUI
  // instead of its desktop GUI.
  private EGui resolveLegacyGui() {
    try {
      Optional<CallParameters> connection = getConnection();
      if (connection.isPresent()) {
        if (RequestControllerType.synadmin == connection.get().getController()) {
          return EGui.html;
        } else if (RequestControllerType.synservice == connection.get().getController()) {
          return connection.get().getAction() != null ? EGui.mapwidget : EGui.synservice;
        } else
          return GuiDetector.resolveCoreForProject(connection.get().getProject());
      }
    } catch (Exception e) {
      ThrowableUtil.wrap(e).log();
    }
    return GuiDetector.resolveDesktop();
  }

  // Ordinary requests always yield flexjs here, whatever the project, so a disabled session GUI
  // can be matched against Flex.
  private EGui resolveFlexGui() {
    try {
      Optional<CallParameters> connection = getConnection();
      if (connection.isPresent()) {
        if (RequestControllerType.synadmin == connection.get().getController()) {
          return EGui.html;
        } else if (RequestControllerType.synservice == connection.get().getController()) {
          return connection.get().getAction() != null ? EGui.mapwidget : EGui.synservice;
        } else
          return EGui.flexjs;
      }
    } catch (Exception e) {
      ThrowableUtil.wrap(e).log();
    }
    return GuiDetector.resolveDesktop();
  }

  private Optional<CallParameters> getConnection() {
    return connectionFactory.getCurrent();
  }

}
