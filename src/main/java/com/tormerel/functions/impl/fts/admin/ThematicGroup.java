package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.beans.wocomm_cs.INDEX_CATEGORY_Client;
import com.tormerel.core.config.project.Boolean_Operator_List;
import com.tormerel.core.config.project.THEMATIC_FTS_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_GROUP_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_GROUP_PART_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.fts.FtsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Bean class holding thematic group and related thematic ids and labels.
 * 
 * It resolves group id from the thematic group configuration and calculates related
 * thematic ids. It provides simple getters.
 */
public class ThematicGroup {

	private THEMATIC_FTS_GROUP_Config groupConfig;
	private String projectId;

	private String id = null;
	private String label;
	private List<String> thematicIds = new ArrayList<>();

	/**
	 * The label drops the project id plus seven characters from the group id, so the id must be at
	 * least that long.
	 */
	private ThematicGroup(THEMATIC_FTS_GROUP_Config tfg, Project project, List<String> indexIds) {
		this.groupConfig = tfg;
		this.projectId = project.getIdentifier();
		this.id = FtsUtils.getGroupIdentifier(tfg, project);
		this.label = FtsStrings.stripLabelPrefix(id, projectId);
		this.thematicIds = resolveIds(tfg, project, indexIds);
	}

	/**
	 * Factory method to prevent creating instances of non-existent
	 * thematic groups without id.
	 * @param tfg Thematic group configuration
	 * @param indexIds List of valid subindex ids
	 * @return New {@code ThematicGroup} or {@code null} if {@code tfg} is null
	 */
	public static ThematicGroup create(THEMATIC_FTS_GROUP_Config tfg, Project project, List<String> indexIds) {
		if (tfg == null) {
			return null;
		}
		return new ThematicGroup(tfg, project, indexIds);
	}

	/**
	 * Resolve parts of thematic group configuration to a list of
	 * valid thematic subindex ids, ignoring non-existent ones.
	 * @param tfg Configuration of the thematic group
	 * @param parts List of valid subindex ids
	 * @return List of thematic indices part of thematic group
	 */
	private static List<String> resolveIds(THEMATIC_FTS_GROUP_Config tfg, Project project, List<String> parts) {
		List<String> ids = new ArrayList<>();
		for (THEMATIC_FTS_GROUP_PART_Config part : tfg.getTHEMATIC_FTS_GROUP_PARTS()) {
			String thematicIndex = FtsUtils.getThematicSubindexName((THEMATIC_FTS_Config) part.getRef_Thematic_Fts(), project);
			if (thematicIndex != null && parts.contains(thematicIndex)) {
				ids.add(thematicIndex);
			}
		}
		return ids;
	}

	public List<String> getThematicIds() {
		return this.thematicIds;
	}

	/**
	 * The names of the thematic subindices of the group; same as {@link #getThematicIds()}.
	 */
	public List<String> getSubindexNames() {
		return getThematicIds();
	}

	public String getId() {
		return id;
	}

	/**
	 * @return Thematic group label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return Fts category if configured, empty string otherwise
	 */
	public String getName() {
		return StringUtils.defaultString(ResourceLookup.getDefaultValue(groupConfig.getThematic_Fts_Group_Name()));
	}

	/**
	 * @return project identifier
	 */
	public String getProjectId() {
		return projectId;
	}

	/**
	 * Checks whether any part of the thematic group has a positive count.
	 * 
	 * @param stats layer name to count mapping
	 * @return true if any part has a positive count, false otherwise
	 */
	public boolean hasData(final Map<String, Long> stats) {
		for (String part : getThematicIds()) {
			Long count = stats.get(part);
			// intValue truncates, so a count above Integer.MAX_VALUE may wrap and be read as not
			// positive.
			if (count != null && count.intValue() > 0) {
				return true;
			}
		}
		return false;
	}

	public INDEX_CATEGORY_Client toClient() {
		INDEX_CATEGORY_Client client = new INDEX_CATEGORY_Client();
		client.setId(id);
		client.setName(getName());
		return client;
	}

	public Boolean_Operator_List getSearchOperator() {
		return groupConfig.getSearch_Operator();
	}

	/**
	 * Whether the thematic group has been created in the index, i.e. any part has documents; same as
	 * {@link #hasData(Map)}.
	 */
	public boolean isCreated(final Map<String, Long> stats) {
		return hasData(stats);
	}
}
