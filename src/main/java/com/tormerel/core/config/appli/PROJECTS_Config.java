/*
 * Gathers project configuration under a PROJECTS element: nested containers for project infos,
 * project switchings and project groups, plus a skin choice, two boolean flags and a RowID taken
 * from attributes. The container getters return nested config objects that hold their own child
 * lists. The attribute getters fill in defaults when a value is absent. Those defaults are
 * computed on read and never written back, so marshalling an unmodified instance omits those
 * attributes.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "project_INFOS", "projectswitchings", "projectgroups" })
@XmlRootElement(name = "PROJECTS")
public class PROJECTS_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlElement(name = "PROJECT_INFOS")
	protected PROJECT_INFOS_Config project_INFOS;

	@XmlElement(name = "PROJECTSWITCHINGS")
	protected PROJECTSWITCHINGS_Config projectswitchings;

	@XmlElement(name = "PROJECTGROUPS")
	protected PROJECTGROUPS_Config projectgroups;

	@XmlAttribute(name = "project_choice_skin")
	protected Project_Choice_Skin_List project_Choice_Skin;

	@XmlAttribute(name = "project_choice_tabbed")
	protected Boolean project_Choice_Tabbed;

	@XmlAttribute(name = "project_choice_all")
	protected Boolean project_Choice_All;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	// Unlike the list getters in the nested classes, these container getters have no fallback and
	// return null when the element is missing.
	public PROJECT_INFOS_Config getPROJECT_INFOS() {
		return project_INFOS;
	}

	public void setPROJECT_INFOS(PROJECT_INFOS_Config project_INFOS) {
		this.project_INFOS = project_INFOS;
	}

	public PROJECTSWITCHINGS_Config getPROJECTSWITCHINGS() {
		return projectswitchings;
	}

	public void setPROJECTSWITCHINGS(PROJECTSWITCHINGS_Config projectswitchings) {
		this.projectswitchings = projectswitchings;
	}

	public PROJECTGROUPS_Config getPROJECTGROUPS() {
		return projectgroups;
	}

	public void setPROJECTGROUPS(PROJECTGROUPS_Config projectgroups) {
		this.projectgroups = projectgroups;
	}

	public Project_Choice_Skin_List getProject_Choice_Skin() {
		// An absent skin attribute resolves to TRADITIONAL, and setting null restores that
		// default.
		if (project_Choice_Skin == null) {
			return Project_Choice_Skin_List.TRADITIONAL;
		}
		return project_Choice_Skin;
	}

	public void setProject_Choice_Skin(Project_Choice_Skin_List project_Choice_Skin) {
		this.project_Choice_Skin = project_Choice_Skin;
	}

	public boolean isProject_Choice_Tabbed() {
		// Both flags read as false when absent, so each must be switched on explicitly in the XML.
		if (project_Choice_Tabbed == null) {
			return false;
		}
		return project_Choice_Tabbed;
	}

	public void setProject_Choice_Tabbed(Boolean project_Choice_Tabbed) {
		this.project_Choice_Tabbed = project_Choice_Tabbed;
	}

	public boolean isProject_Choice_All() {
		if (project_Choice_All == null) {
			return false;
		}
		return project_Choice_All;
	}

	public void setProject_Choice_All(Boolean project_Choice_All) {
		this.project_Choice_All = project_Choice_All;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
