/*
 * Builds the network-trace tool GUI from the current group project's trace analyses. It gathers
 * analyses of four trace types in a fixed order (connected, disconnected, downstream, upstream),
 * concatenates them into one list and passes that list to the tool factory. Each loader looks up
 * the session's group project on its own, so all four read the same session state at call time.
 */
package com.tormerel.gui;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.gui.NettraceToolFactory;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

import java.util.ArrayList;
import java.util.List;

public class NettraceGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {
  @Override
  public RenderedGui buildComponent(GET_GUICOMPONENT_Client input, DelegatingHandler handler) {
    final List<NettraceAnalysis<ServiceVariantF>> traceList = loadAllTraces();
    return NettraceToolFactory.createTool(traceList);
  }

  private static List<NettraceAnalysis<ServiceVariantF>> loadAllTraces() {
    // The tool sees analyses in the order they are appended here, grouped by type. They are copied
    // into this fresh list, so the lists returned by the registry are not modified.
    final List<NettraceAnalysis<ServiceVariantF>> analysisList = new ArrayList<>();
    analysisList.addAll(loadConnectedTraces());
    analysisList.addAll(loadDisconnectedTraces());
    analysisList.addAll(loadDownstreamTraces());
    analysisList.addAll(loadUpstreamTraces());
    return analysisList;
  }

  /**
   * Each trace type has its own loader so tests can check one type at a time; the four loaders
   * differ only in the type constant they pass to the registry.
   */
  @VisibleForTesting
  protected static List<NettraceAnalysis<ServiceVariantF>> loadConnectedTraces() {
    final Project project = GroupProjectSession.requireGroupProject().getProject();
    return NettraceAnalysisRegistry.of(project).getAnalysesOfType(Nettrace_Type_List.FIND___CONNECTED);
  }
  
  @VisibleForTesting
  protected static List<NettraceAnalysis<ServiceVariantF>> loadDisconnectedTraces() {
    final Project project = GroupProjectSession.requireGroupProject().getProject();
    return NettraceAnalysisRegistry.of(project).getAnalysesOfType(Nettrace_Type_List.FIND___DISCONNECTED);
  }
  
  @VisibleForTesting
  protected static List<NettraceAnalysis<ServiceVariantF>> loadDownstreamTraces() {
    final Project project = GroupProjectSession.requireGroupProject().getProject();
    return NettraceAnalysisRegistry.of(project).getAnalysesOfType(Nettrace_Type_List.TRACE___DOWNSTREAM);
  }
  
  @VisibleForTesting
  protected static List<NettraceAnalysis<ServiceVariantF>> loadUpstreamTraces() {
    final Project project = GroupProjectSession.requireGroupProject().getProject();
    return NettraceAnalysisRegistry.of(project).getAnalysesOfType(Nettrace_Type_List.TRACE___UPSTREAM);
  }
}
