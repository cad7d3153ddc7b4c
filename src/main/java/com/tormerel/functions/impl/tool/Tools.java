/*
 * Central registry of every known ITool: the built-in TOOL constants, each EToolCustom type
 * expanded into its numbered instances, and the EToolBaral constants. All of these are collected
 * once in the static initializer into unmodifiable lists. Name lookup upper-cases its input and
 * tries built-in names, then Baral names, then the custom TYPE_index form. The default prioritized
 * tools come from the getters that Reflect finds on DEFAULT_PRIO_TOOLS_Config, resolved through
 * the same lookup. The comparator and the sort order tools by their schema position.
 */
package com.tormerel.functions.impl.tool;

import com.tormerel.comm.util.Reflect;
import com.tormerel.core.config.project.DEFAULT_PRIO_TOOLS_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.functions.impl.tool.custom.EToolBaral;
import com.tormerel.functions.impl.tool.custom.EToolCustom;
import com.tormerel.functions.impl.tool.custom.IndexedCustomTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;

/**
 * Gives access to all known tools and offers retrieval of tools from String.
 */
public class Tools {
	public static final String TOOL_PREFIX = "TOOL_";
	public static final String OLD_CUSTOM_TOOL_PREFIX = "TOOL_WEB_INTEGRATION_CUSTOMTOOL";

	private static final List<ITool> allTools;
	private static final List<ITool> defaultPrioritizedTools;

	static {
		// Built once when the class is first initialized. The unmodifiable wrappers make values()
		// and getDefaultPrioritizedTools() reject any add or remove by callers.
		allTools = Collections.unmodifiableList(collectAllTools());
		defaultPrioritizedTools = Collections.unmodifiableList(collectDefaultPrioritizedTools());
	}

	private Tools() {
	}

	private static List<ITool> collectAllTools() {
		List<ITool> tmpTools = new ArrayList<>();
		tmpTools.addAll(Arrays.asList(TOOL.values()));
		tmpTools.addAll(collectCustomTools());
		tmpTools.addAll(Arrays.asList(EToolBaral.values()));
		return tmpTools;
	}

	private static List<ITool> collectCustomTools() {
		List<ITool> customTools = new ArrayList<>();
		for (EToolCustom each : EToolCustom.values()) {
			// A custom type with a max count of 3 adds indexed(1), indexed(2) and indexed(3). A
			// max count of 0 adds nothing.
			IntStream.range(0, each.getMaxCount()).forEach(i -> customTools.add(each.indexed(i + 1)));
		}
		return customTools;
	}

	private static List<ITool> collectDefaultPrioritizedTools() {
		List<ITool> prioritizedTools = new ArrayList<>();
		// The position of each resolved tool in this list, plus one, becomes an entry's priority
		// in PrioritizedToolGroup when no toolbar is configured.
		List<Method> classGetters = Reflect.getGettersByType(Tool_Base.class, DEFAULT_PRIO_TOOLS_Config.class);
		for (Method each : classGetters) {
			prioritizedTools.add(fromString(toolNameOf(each)));
		}
		return prioritizedTools;
	}

	private static String toolNameOf(Method toolGetter) {
		// Cuts the eight characters of "getTOOL_" by length without checking them, then
		// upper-cases the rest: getTOOL_Zoomin yields ZOOMIN.
		return toolGetter.getName()
				.substring("getTOOL_".length())
				.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Returns the default prioritized tools.
	 */
	public static List<ITool> getDefaultPrioritizedTools() {
		return defaultPrioritizedTools;
	}

	public static List<ITool> fromGroup(EToolGroup group) {
		// Returns a fresh list on every call. Built-ins come first, then custom instances, then
		// Baral tools, each in declaration order and unsorted.
		if (group == null) {
			return new ArrayList<>();
		}

		ArrayList<ITool> tools = new ArrayList<>();
		addBuiltinToolsOfGroup(group, tools);
		addCustomToolsOfGroup(group, tools);
		addBaralToolsOfGroup(group, tools);
		return tools;
	}

	private static void addBuiltinToolsOfGroup(EToolGroup group, List<ITool> tools) {
		for (ITool tool : TOOL.values()) {
			if (tool.getGroup() == group) {
				tools.add(tool);
			}
		}
	}

	private static void addCustomToolsOfGroup(EToolGroup group, List<ITool> tools) {
		for (EToolCustom each : EToolCustom.values()) {
			if (each.getGroup() == group) {
				IntStream.range(0, each.getMaxCount()).forEach(i -> tools.add(each.indexed(i + 1)));
			}
		}
	}

	private static void addBaralToolsOfGroup(EToolGroup group, List<ITool> tools) {
		for (ITool tool : EToolBaral.values()) {
			if (tool.getGroup() == group) {
				tools.add(tool);
			}
		}
	}

	/**
	 * Comparator used to sort tools by their position in the schema.
	 */
	public static Comparator<ITool> getComparator() {
		// Ascending by position: a tool at 2 sorts before one at 7, since 2 - 7 is negative.
		return (l, r) -> l.getPosition() - r.getPosition();
	}

	/**
	 * Blank or unknown names yield null. Matching ignores case because the input is upper-cased
	 * first, so "zoomin" resolves to TOOL.ZOOMIN.
	 */
	public static ITool fromString(String toolString) {
		if (StringUtils.isBlank(toolString)) {
			return null;
		}

		LookupResult result = lookup(toolString.toUpperCase(Locale.ENGLISH));
		if (result != null) {
			return result.getTool();
		}
		return null;
	}

	/**
	 * Same lookup as fromString, but returns the LookupResult so callers can tell built-in TOOL
	 * constants apart from Baral and custom tools.
	 */
	public static LookupResult fromStringWithType(String toolString) {
		if (StringUtils.isBlank(toolString)) {
			return null;
		}
		return lookup(toolString.toUpperCase(Locale.ENGLISH));
	}

	/**
	 * The order decides ties: a name present in more than one set resolves to the built-in tool
	 * first, then the Baral tool, then the custom tool.
	 */
	private static LookupResult lookup(String toolString) {
		ITool builtinTool = findBuiltin(toolString);
		if (builtinTool != null) {
			return new LookupResult(builtinTool, true);
		}
		ITool baralTool = findBaral(toolString);
		if (baralTool != null) {
			return new LookupResult(baralTool, false);
		}
		ITool customTool = findCustom(toolString);

		if (customTool != null) {
			return new LookupResult(customTool, false);
		}
		return null;
	}

	private static ITool findBuiltin(String name) {
		for (TOOL each : TOOL.values()) {
			if (each.name().equals(name)) {
				return each;
			}
		}
		return null;
	}

	private static ITool findBaral(String name) {
		for (EToolBaral each : EToolBaral.values()) {
			if (each.name().equals(name)) {
				return each;
			}
		}
		return null;
	}

	private static ITool findCustom(String name) {
		// Splits at the last underscore, so "X_3" gives type "X" and index 3. A name with no
		// underscore, or one ending in an underscore, returns null. A non-numeric suffix after a
		// matching type name makes Integer.valueOf throw NumberFormatException.
		String indexString = StringUtils.substringAfterLast(name, "_");
		if (StringUtils.isBlank(indexString)) {
			return null;
		}
		String toolName = StringUtils.substringBeforeLast(name, "_");
		for (EToolCustom each : EToolCustom.values()) {
			if (each.name().equals(toolName)) {
				return each.indexed(Integer.valueOf(indexString));
			}
		}
		return null;
	}

	public static boolean isAnyCustomTool(ITool tool) {
		// True for Baral constants and indexed custom instances, false for TOOL constants.
		return tool instanceof EToolBaral || tool instanceof IndexedCustomTool;
	}

	public static List<ITool> values() {
		return allTools;
	}

	public static void sortToolsUsingOrderDefinedInSchema(List<ITool> tools) {
		// Sorts in place. Collections.sort is stable, so tools with equal positions keep their
		// incoming order.
		Collections.sort(tools, Tools.getComparator());
	}

	/**
	 * builtin is true only when the name matched a TOOL constant. Baral and custom matches carry
	 * false.
	 */
	public static class LookupResult {
		private ITool tool;
		private boolean builtin;

		LookupResult(ITool tool, boolean builtin) {
			this.tool = tool;
			this.builtin = builtin;
		}

		public ITool getTool() {
			return tool;
		}

		public boolean isBuiltin() {
			return builtin;
		}
	}
}
