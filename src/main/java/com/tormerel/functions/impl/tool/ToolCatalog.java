package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.config.project.TOOLBAR_Config;
import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_SPATIAL_ANALYSIS_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.util.ThrowableUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/** The complete set of tools that are available to the project, organized in groups. Parses the tools configuration.
 * <p>
 * Tools outside of any group are held directly, grouped tools are held in {@link ToolGroupNode}s. */
public class ToolCatalog extends PrioritizedToolGroup {

	/**
	 * The greedy first group takes everything before the last underscore-digits run, so
	 * "CUSTOM_A_2" yields name "CUSTOM_A" and instance 2.
	 */
	private static final Pattern CUSTOM_TOOL_PATTERN = Pattern.compile("(CUSTOM_.+)_([0-9]+)");
	/**
	 * Checked before the grouped pattern would match, since an ungrouped name also fits
	 * CUSTOM_TOOL_PATTERN.
	 */
	private static final Pattern UNGROUPED_TOOL_PATTERN = Pattern.compile("(CUSTOM_.+)_UNGROUPED_([0-9]+)");

	private final List<ToolGroupNode> groups;
	private final boolean filterEnabled;

	private ToolCatalog (List<ToolEntry> ungrouped, List<ToolGroupNode> inGroups) {
		super(ungrouped, null);
		groups = inGroups;
		// Read after super() so that entryIterator() already sees the ungrouped entries.
		filterEnabled = readFilterFlag();
	}

	/** Create the catalog, parsing the settings */
	public static ToolCatalog create (TOOLS_Config conf) {
		final List<ToolEntry> ungrouped = collectUngroupedTools(conf);
		final List<ToolGroupNode> groups = createGroups(conf);
		// Defensive removal of null groups; createGroups already skips nulls, so this only matters
		// if that changes.
		for (final Iterator<ToolGroupNode> iter = groups.iterator(); iter.hasNext();) {
			if (iter.next() == null) iter.remove();
		}
		final ToolCatalog catalog = new ToolCatalog(ungrouped, groups);

		// The default is searched in the groups only when the ungrouped entries did not supply
		// one; the config reference is compared by identity, not equality.
		if (conf.getRef_Tool_Base() != null && catalog.getDefaultEntry() == null) {
			for (final ToolGroupNode group : groups) {
				for (final Iterator<ToolEntry> entries = group.entryIterator(); entries.hasNext();) {
					final ToolEntry entry = entries.next();
					if (conf.getRef_Tool_Base() == entry.getBase()) {
						catalog.setDefault(entry);
						break;
					}
				}
				// Stops at the first matching group, so an earlier group wins when the same base
				// appears twice.
				if (catalog.getDefaultEntry() != null) break;
			}
		}
		return catalog;
	}

	/** Reads the filter flag from the toolbar settings of the config file; the defaults apply if there are none. */
	private boolean readFilterFlag () {
		TOOLBAR_Config config = null;
		final Iterator<ToolEntry> iter = entryIterator();
		// The config file is taken from the first ungrouped entry only; with no ungrouped tools
		// the defaults of a fresh TOOLBAR_Config apply.
		if (iter.hasNext()) {
			final AConfigFile configFile = iter.next().getBase().getConfigFile();
			if (configFile != null) {
				final TOOLBAR_Config[] configs = configFile.getParameters(TOOLBAR_Config.class);
				if (ArrayUtils.isNotEmpty(configs)) config = configs[0];
			}
		}
		if (config == null) config = new TOOLBAR_Config();
		return config.isUse_Filter();
	}

	/** The toolbar settings of the config file, if present */
	public Optional<TOOLBAR_Config> clearDefault () {
		// Empty when there are no ungrouped entries, no config file or no toolbar parameter; only
		// the first toolbar parameter is used.
		return getConfigFile().map(toolbarF -> toolbarF.getParameters(TOOLBAR_Config.class))
							   .filter(ArrayUtils::isNotEmpty)
							   .map(toolbar -> toolbar[0]);
	}

	private Optional<AConfigFile> getConfigFile () {
		final Iterator<ToolEntry> iter = entryIterator();
		if (!iter.hasNext()) return Optional.empty();
		final AConfigFile configFile = iter.next().getBase().getConfigFile();
		if (configFile == null) return Optional.empty();
		return Optional.of(configFile);
	}

	/** find the tools and configuration for the given group.
	 * @return null if tools from the group have not been configured or if group is null */
	public ToolGroupNode findGroup (EToolGroup group) {
		// Any failure while matching is rethrown wrapped, so callers see the wrapper instead of
		// the original checked type.
		try {
			if (groups == null || group == null) return null;
			for (final ToolGroupNode node : groups) {
				if (node.matches(group)) return node;
			}
			return null;
		} catch (final Exception e) {
			throw ThrowableUtil.wrap(e);
		}
	}

	@Override
	protected Iterator<ToolGroupNode> childIterator () {
		if (groups == null) return null;
		return groups.iterator();
	}

	@Override
	public ITool findToolByBase (Tool_Base base) {
		ITool tool = super.findToolByBase(base);
		if (tool != null) return tool;
		// Ungrouped entries are searched before any group.
		for (final ToolGroupNode group : groups) {
			tool = group.findToolByBase(base);
			if (tool != null) return tool;
		}
		return null;
	}

	public boolean isFilterEnabled () {
		return filterEnabled;
	}

	public String describeTool (ITool tool) {
		final Collection<ToolEntry> entries = getEntries(tool, true);
		if (CollectionUtils.isNotEmpty(entries)) {
			final Tool_Base base = entries.iterator().next().getBase();
			if (base instanceof Tool_Web_Integration_Customtool_) {
				return ((Tool_Web_Integration_Customtool_) base).getExtcallid();
			}
		}
		// Falls back to the tool name when no entry exists or the first entry is not a web
		// integration custom tool.
		return tool.toString();
	}

	/** the tool that should be executed for the given EXTCALLID.
	 * @return null if the EXTCALLID has not been configured */
	public ITool findToolByExtCallId (String id) {
		// Matching is case-insensitive and returns the first tool in getTools() order; id must not
		// be null.
		for (final ITool tool : getTools()) {
			for (final ToolEntry entry : getEntries(tool, true)) {
				final String ec = extCallIdOf(entry.getBase());
				if (ec != null && id.equalsIgnoreCase(ec)) return tool;
			}
		}
		return null;
	}

	private static String extCallIdOf (Tool_Base base) {
		if (base instanceof Tool_Web_Integration_Customtool_)
			return ((Tool_Web_Integration_Customtool_) base).getExtcallid();
		if (base instanceof TOOL_GEOPROCESSING_Config)
			return ((TOOL_GEOPROCESSING_Config) base).getExtcallid();
		return null;
	}

	/** parse the groups */
	private static List<ToolGroupNode> createGroups (TOOLS_Config conf) {
		final List<ToolGroupNode> result = new ArrayList<>();
		for (final EToolGroup group : EToolGroup.values()) {
			// Only the first TOOLGROUP_ child per group is read; further ones are ignored.
			final List<? extends ProjectConfigParameter> children = conf.getChildren(
				"TOOLGROUP_" + group.name(),
				ProjectConfigParameter.class);
			if (CollectionUtils.isNotEmpty(children)) CollectionUtils.addIgnoreNull(result, ToolGroupNode.create(
				group,
				collectGroupedTools(children.get(0))));
		}
		return result;
	}

	/** Collects the tools that are configured outside of any group. */
	private static List<ToolEntry> collectUngroupedTools (ProjectConfigParameter conf) {
		final List<ToolEntry> result = new ArrayList<>();
		// Every known tool is probed; a name like "CUSTOM_X_UNGROUPED_3" is looked up as
		// TOOL_CUSTOM_X and only its 3rd instance is used.
		for (final ITool tool : Tools.values()) {
			String toolName = tool.name();
			int parsedIndex = -1;
			final Pair<String, Integer> parsedName = parseUngroupedName(toolName);
			if (parsedName != null) {
				toolName = parsedName.getLeft();
				parsedIndex = parsedName.getRight();
			}
			final String fullConfigId = "TOOL_" + toolName;
			final List<ToolEntry> tools = loadTools(conf, tool, fullConfigId, parsedIndex);
			result.addAll(tools);
		}
		return result;
	}

	/** Collects the tools that are configured inside a group. */
	private static List<ToolEntry> collectGroupedTools (ProjectConfigParameter conf) {
		final List<ToolEntry> result = new ArrayList<>();
		// A name like "CUSTOM_X_2" is looked up as TOOL_CUSTOM_X and only its 2nd instance is
		// used; names containing _UNGROUPED_ take all instances.
		for (final ITool tool : Tools.values()) {
			String toolName = tool.name();
			int parsedIndex = -1;
			final Pair<String, Integer> parsedName = parseGroupedName(toolName);
			if (parsedName != null) {
				toolName = parsedName.getLeft();
				parsedIndex = parsedName.getRight();
			}
			final String fullConfigId = "TOOL_" + toolName;
			final List<ToolEntry> tools = loadTools(conf, tool, fullConfigId, parsedIndex);
			result.addAll(tools);
		}
		return result;
	}

	private static List<ToolEntry> loadTools(ProjectConfigParameter conf, ITool tool, String fullConfigId, int parsedIndex) {
		List<? extends Tool_Base> toolConfigs = conf.getChildren(fullConfigId, Tool_Base.class);
		if (CollectionUtils.isEmpty(toolConfigs))
			return Collections.emptyList();
		// The instance number is 1-based: index 2 picks element 1, and a number beyond the list
		// size yields no entries. An index of 0 would fail on get(-1).
		if (parsedIndex != -1) {
			if (toolConfigs.size() < parsedIndex)
				return Collections.emptyList();
			else
				toolConfigs = Collections.singletonList(toolConfigs.get(parsedIndex - 1));
		}
		// Expand TOOL_SPATIAL_ANALYSIS into its inner spatial_analysis tasks
		toolConfigs = expandSpatialAnalysis(toolConfigs);

		final List<ToolEntry> tools = new ArrayList<>();
		for (final Tool_Base base : toolConfigs) {
			// Entries whose configuration is switched off come back null from the factory and are
			// dropped.
			CollectionUtils.addIgnoreNull(tools, ToolEntryFactory.create(
				tool,
				base,
				ToolVisibility.isVisible(base, tool)));
		}
		return tools;
	}

	/** Replaces each TOOL_SPATIAL_ANALYSIS_Config with its inner spatial_analysis tasks. */
	private static List<Tool_Base> expandSpatialAnalysis (List<? extends Tool_Base> configs) {
		return configs.stream()
					  .flatMap(cfg -> cfg instanceof TOOL_SPATIAL_ANALYSIS_Config
									  ? expandTasks((TOOL_SPATIAL_ANALYSIS_Config) cfg)
									  : Stream.of(cfg))
					  .collect(Collectors.toList());
	}

	private static Stream<Spatial_Analysis_Task> expandTasks (TOOL_SPATIAL_ANALYSIS_Config saCfg) {
		return com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisTools.of(saCfg)
																									 .streamTasks();
	}

	/**
	 * Parse ID to find out if we need to ignore all but one instance of an ungrouped tool configuration
	 *
	 * @param id the tool's name
	 * @return if null, do not ignore any instance of the ungrouped tool configuration, if not null
	 * contains tool id (left) and instance to use (right)
	 */
	static Pair<String, Integer> parseUngroupedName(String id) {
		if (StringUtils.isBlank(id))
			return null;
		Matcher matcher = UNGROUPED_TOOL_PATTERN.matcher(id);
		// find() rather than matches(), so the pattern may match inside a longer name.
		if (matcher.find()) {
			return Pair.of(matcher.group(1), Integer.parseInt(matcher.group(2)));
		}
		else
			return null;
	}

	/**
	 * Parse ID to find out if we need to ignore all but one instance of an grouped tool configuration
	 *
	 * @param id the tool's name
	 * @return if null, do not ignore any instance of the grouped tool configuration, if not null
	 * contains tool id (left) and instance to use (right)
	 */
	static Pair<String, Integer> parseGroupedName(String id) {
		if (StringUtils.isBlank(id))
			return null;
		Matcher matcher = CUSTOM_TOOL_PATTERN.matcher(id);
		// The _UNGROUPED_ check keeps ungrouped-instance names out of groups even though the
		// pattern matches them.
		if (matcher.find() && !id.contains("_UNGROUPED_")) {
			return Pair.of(matcher.group(1), Integer.parseInt(matcher.group(2)));
		}
		else
			return null;
	}

	@Override
	public ToolGroupBase findSubGroup(EToolGroup group) {
		return findGroup(group);
	}

	@Override
	public IToolGroup getToolGroup(EToolGroup group) {
		return findGroup(group);
	}

	/**
	 * The tool called by an external call with the given name (EXTCALLID); same as
	 * {@link #findToolByExtCallId(String)}.
	 */
	public ITool findTool (String toolName) {
		return findToolByExtCallId(toolName);
	}

	/**
	 * The name an external call uses for the tool; same as {@link #describeTool(ITool)}.
	 */
	public String getToolUrl (ITool tool) {
		return describeTool(tool);
	}

	/**
	 * The toolbar settings of the config file, if present; same as {@link #clearDefault()}.
	 */
	public Optional<TOOLBAR_Config> findToolbarConfig () {
		return clearDefault();
	}

	/**
	 * The id the client knows the tool by; same as {@link #describeTool(ITool)}.
	 */
	public String getToolId (ITool tool) {
		return describeTool(tool);
	}
}
