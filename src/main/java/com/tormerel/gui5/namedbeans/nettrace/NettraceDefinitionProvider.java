/*
 * Builds the nettrace definitions named bean for a group project. Each query creates a fresh
 * collector. Its constructor asks the project's analysis registry for the analyses of four types
 * in a fixed order: connected, disconnected, downstream, then upstream. It turns each list into
 * connectivity results and maps every result into a definition appended to one shared list. The
 * bean therefore lists definitions grouped in that order, and only the group project shapes the
 * result.
 */
package com.tormerel.gui5.namedbeans.nettrace;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Nettrace_Definition;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Nettrace_Definitions;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.connectivity.items.ConnectivityResult;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.results.tool.ToolNettraceResults;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.List;

public class NettraceDefinitionProvider implements NamedBeanGenerator {

    public Type_Gui5_Nettrace_Definitions queryDefinitions(GroupProject groupProject, Type_Gui5_Qr qr) {
        return new NettraceCollector(groupProject).getDefinitions();
    }

    /**
     * Holds the definitions list that the constructor fills. getDefinitions returns that same
     * list, so the result is complete as soon as construction finishes.
     */
    private class NettraceCollector {

        private Type_Gui5_Nettrace_Definitions definitions = new Type_Gui5_Nettrace_Definitions();

        NettraceCollector(GroupProject groupProject) {
            // The order of these four calls sets the order of the definitions in the returned
            // bean.
            addDefinitions(connectedAnalyses(groupProject));
            addDefinitions(disconnectedAnalyses(groupProject));
            addDefinitions(downstreamAnalyses(groupProject));
            addDefinitions(upstreamAnalyses(groupProject));
        }

        private void addDefinitions(List<NettraceAnalysis<ServiceVariants.Variant>> list) {
            // ToolNettraceResults turns each analysis list into connectivity results, which are
            // mapped and appended in the order buildResults yields them.
            for (ConnectivityResult definition : new ToolNettraceResults(list).buildResults()) {
                definitions.getNettrace_Definitions().add(toDefinition(definition));
            }
        }

        /**
         * Each of the four lookups resolves the registry for the project anew and differs only in
         * the analysis type it requests.
         */
        private List<NettraceAnalysis<ServiceVariants.Variant>> connectedAnalyses(GroupProject groupProject) {
            return NettraceAnalysisRegistry.of(groupProject.getProject())
                    .getAnalysesOfType(Nettrace_Type_List.FIND___CONNECTED);
        }

        private List<NettraceAnalysis<ServiceVariants.Variant>> disconnectedAnalyses(GroupProject groupProject) {
            return NettraceAnalysisRegistry.of(groupProject.getProject())
                    .getAnalysesOfType(Nettrace_Type_List.FIND___DISCONNECTED);
        }

        private List<NettraceAnalysis<ServiceVariants.Variant>> downstreamAnalyses(GroupProject groupProject) {
            return NettraceAnalysisRegistry.of(groupProject.getProject())
                    .getAnalysesOfType(Nettrace_Type_List.TRACE___DOWNSTREAM);
        }

        private List<NettraceAnalysis<ServiceVariants.Variant>> upstreamAnalyses(GroupProject groupProject) {
            return NettraceAnalysisRegistry.of(groupProject.getProject())
                    .getAnalysesOfType(Nettrace_Type_List.TRACE___UPSTREAM);
        }

        private Type_Gui5_Nettrace_Definition toDefinition(ConnectivityResult definition) {
            return NettraceDefinitionMapper.toDefinition(definition);
        }

        Type_Gui5_Nettrace_Definitions getDefinitions() {
            return definitions;
        }

    }

    /**
     * Named-bean entry point, which delegates straight to queryDefinitions.
     */
    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return this.queryDefinitions(groupProject, qr);
    }
}
