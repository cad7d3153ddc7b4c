/*
 * Builds a tool group as a filtered view of a PrioritizedToolGroup and decides, per client GUI and
 * per session, which of its tools are shown. The constructor copies the source group's entries for
 * a set of tool bases, plus its default entry. contains adds a session check on top of the base
 * membership test, and the list methods and the session check both rely on hasAccess to ask a
 * ClientListFilter whether any entry of a tool may be shown.
 */
package com.tormerel.functions.impl.tool;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.core.config.project.TOOL_IDENTIFY_LAYER_Config;
import com.tormerel.core.config.project.TOOL_ZOOMLAST_Config;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.impl.tool.custom.EToolBaral;
import com.tormerel.functions.impl.tool.custom.IndexedCustomTool;
import com.tormerel.gui.toolsupport.filter.ClientFilterFactory;
import com.tormerel.gui.toolsupport.filter.ClientListFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Filtered sub groups are always specified by their base gui module. This will collect all tools from the respective
 * base module. Whether they are displayed or not, is determined by a clientListFilter provided at runtime
 *
 */
public abstract class FilteredToolGroup
    extends ToolGroupBase
{

    /**
     * Resolved once when the class loads and shared by all instances, so the injector must be
     * ready before first use; the current GUI is still queried from it on every check.
     */
    private final static GuiResolver guiClientInfo = InjectorHolder.getInjector().getInstance(GuiResolver.class);

    /**
     * Entries are copied tool base by tool base in the set's iteration order, and the default is
     * taken from the source group with no check here that it belongs to one of the copied bases.
     */
    protected FilteredToolGroup(PrioritizedToolGroup sourceGroup, Set<ITool> toolBases, EToolGroup groupName)
    {
        super(groupName);
        for (ITool toolBase : toolBases) {
            for (ToolEntry entry : sourceGroup.getEntries(toolBase,false)) {
                addEntry(entry);
            }
        }
        setDefault(sourceGroup.getDefaultEntry());

    }

    @Override
    public boolean contains(IFunctionality func, Boolean includeSubEntries)
    {
        // Because && short-circuits, the session check runs only for functions the base group
        // already contains.
        return super.contains(func, includeSubEntries) && !isHiddenBySession(func);
    }

    /**
     * Keeps only IndexedCustomTool instances that pass hasAccess, in getTools order; other kinds
     * of tool are left out even when accessible.
     */
    public final List<ITool> listAccessibleTools(ClientListFilter clientFilter)
    {
        List<ITool> results = new ArrayList<ITool>();

        for (ITool tool : getTools()) {
            if (isAccessibleCustomTool(tool, clientFilter)) {
                results.add(tool);
            }
        }

        return results;
    }

    public final List<ITool> listAccessibleBaralTools(ClientListFilter clientFilter)
    {
        List<ITool> results = new ArrayList<ITool>();

        for (ITool tool : getTools()) {
            if (isAccessibleBaralTool(tool, clientFilter)) {
                results.add(tool);
            }
        }

        return results;
    }

    @VisibleForTesting
    boolean isAccessibleCustomTool(ITool tool, ClientListFilter clientFilter)
    {
        return tool instanceof IndexedCustomTool && hasAccess(findToolByBase(tool, true), clientFilter);
    }

    @VisibleForTesting
    boolean isAccessibleBaralTool(ITool tool, ClientListFilter clientFilter)
    {
        return tool instanceof EToolBaral && hasAccess(findToolByBase(tool, true), clientFilter);
    }

    /**
     * Walks the entries in order and stops at the first one that grants access. Web integration
     * and Baral entries grant it only if the filter accepts their showInGui value, and any other
     * entry grants it unconditionally. For example, a rejected web entry followed by an accepted
     * Baral entry returns true on the second entry, while an empty collection returns false.
     */
    protected boolean hasAccess(Collection<ToolEntry> tools, ClientListFilter clientFilter)
    {
        for (ToolEntry entry : tools) {
            if (entry instanceof WebIntegrationToolEntry) {
                if (clientFilter.accepts(((WebIntegrationToolEntry) entry).getShowInGui())) {
                    return true;
                }
            } else if (entry instanceof BaralToolEntry) {
                if (clientFilter.accepts(((BaralToolEntry) entry).getShowInGui())) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isHiddenBySession(IFunctionality func)
    {

        if (func instanceof ITool) {
            // Hiding applies only inside a current subsession that carries a group project;
            // without one, every tool falls through to false.
            if (SubsessionManager.getCurrent() != null && SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT)) {
                if (func == TOOL.GEOLOCATION) {
                    //check if the current client type is disabled in group configuration
                    TOOL_GEOLOCATION_Config geolocationConfig = GroupProjectSession.requireGroupProject().getProjectConfig()
                        .getConfig(TOOL_GEOLOCATION_Config.class);
                    if (geolocationConfig != null) {
                        // The client checks run in this order and the first match decides; if no
                        // client type matches, or the config is absent, execution continues to the
                        // later checks.
                        if (guiClientInfo.isHtml()) {
                            return geolocationConfig.isDisable_Tibco_Client();
                        }
                        if (guiClientInfo.isAnyGui(EGui.coresyn, EGui.corejs)) {
                            return geolocationConfig.isDisable_Core_Client();
                        }
                        if (guiClientInfo.isFlexjs()) {
                            return geolocationConfig.isDisable_Flex_Client();
                        }

                    }
                }
                // Identify-layer and zoom-last are filtered only on the Flex client, where they
                // are hidden unless the group config enables them for Flex.
                if (func == TOOL.IDENTIFY_LAYER && guiClientInfo.isFlexjs()) {
                    TOOL_IDENTIFY_LAYER_Config groupConfig = GroupProjectSession.requireGroupProject().getProjectConfig()
                        .getConfig(TOOL_IDENTIFY_LAYER_Config.class);
                    return !groupConfig.isUse_In_Flex_Client();
                }

                if (func == TOOL.ZOOMLAST && guiClientInfo.isFlexjs()) {
                    TOOL_ZOOMLAST_Config groupConfig = GroupProjectSession.requireGroupProject().getProjectConfig()
                        .getConfig(TOOL_ZOOMLAST_Config.class);
                    return !groupConfig.isUse_In_Flex_Client();
                }

                // check accessibility of custom tools
                ITool t = (ITool) func;
                // A custom tool is hidden when none of its entries passes the filter built for the
                // current GUI, using the same rule as the list methods.
                if (Tools.isAnyCustomTool(t)) {
                    ClientListFilter clientFilter = ClientFilterFactory.forGui(guiClientInfo.getCurrentGui());
                    if (!hasAccess(findToolByBase(t, true), clientFilter)) {
                        return true;
                    }
                }
            }
        }
        // all other tools are not filtered
        return false;

    }

}
