/*
 * Turns configured project groups and landing-page tile settings into the group and project tile
 * beans for the start page, filtered by the projects the current session may open. Callers set the
 * request, languages, tile configs and group configs through the chained setters, then call
 * build() for grouped tiles or buildSingleGroup() for one group holding every named project.
 * build() skips groups with an empty group id and logs a warning for each, and it keeps a group
 * only when at least one member project yields a tile. A member project gets a styled tile when it
 * has a landing-page config whose project file exists and the user holds rights to it. Otherwise
 * it gets a plain tile titled from the request's project-name map, provided its project file
 * exists and the user may use it.
 */
package com.tormerel.core.controller.jsp.tiles;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.authorization.projectaccess.AllowedProjects;
import com.tormerel.core.config.appli.Groupname_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILE_Config;
import com.tormerel.core.config.appli.MEMBERPROJECT_Config;
import com.tormerel.core.config.appli.PROJECTGROUP_Config;
import com.tormerel.core.config.appli.PROJECT_INFO_Config;
import com.tormerel.core.config.appli.RESOURCE_BUNDLE;
import com.tormerel.core.controller.jsp.JspProjectGroupTile;
import com.tormerel.core.controller.jsp.JspProjectTile;
import com.tormerel.core.controller.jsp.JspUtilProject;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.i18n.CollatedText;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * Creates the tile structure that is visible in the application on the starting page.
 *
 */
public class ProjectGroupTileBuilder {
    /**
     * The session of this request decides the allowed projects, and the request also supplies the
     * project-name map used for plain titles; while it is null, both build methods return an empty
     * list.
     */
    private HttpServletRequest request;
    /**
     * Language preference order passed to every translation lookup; the setter stores a copy, so
     * later changes to the caller's list do not reach the builder.
     */
    private List<ELanguage> languages;
    /**
     * Searched linearly by referenced project id; when several configs point at the same project,
     * the first one wins.
     */
    private List<LANDING_PAGE_PROJECT_TILE_Config> landingPageTiles;
    /**
     * Walked in this order by build(), so the resulting groups keep the configured order.
     */
    private List<PROJECTGROUP_Config> projectGroups;

    /**
     * Sets the {@link HttpServletRequest} whose context the tiles are built.
     */
    public ProjectGroupTileBuilder setRequest(HttpServletRequest request) {
        this.request = request;
        return this;
    }

    /**
     * Sets the languages used for translating the texts on the tile.
     */
    public ProjectGroupTileBuilder setLanguages(List<ELanguage> languages) {
        // Null becomes an empty list, so later loops and lookups need no null check; the two
        // setters below follow the same rule.
        this.languages = languages == null ? new ArrayList<>() : new ArrayList<>(languages);
        return this;
    }

    /**
     * Sets the configurations of the individual tiles to be displayed.
     */
    public ProjectGroupTileBuilder setLandingPageTiles(List<LANDING_PAGE_PROJECT_TILE_Config> landingPageTiles) {
        this.landingPageTiles = landingPageTiles == null ? new ArrayList<>() : new ArrayList<>(landingPageTiles);
        return this;
    }

    /**
     * Sets the configurations of the individual groups to be displayed.
     */
    public ProjectGroupTileBuilder setProjectGroups(List<PROJECTGROUP_Config> projectGroups) {
        this.projectGroups = projectGroups == null ? new ArrayList<>() : new ArrayList<>(projectGroups);
        return this;
    }

    /**
     * Build the groups of tiles that contain at least one project accessible to the current user.
     */
    public List<JspProjectGroupTile> build() {
        // Without a request there is no session to check rights against, so a fresh mutable empty
        // list is returned.
        if (this.request == null) {
            return new ArrayList<>();
        }

        // These are the project ids the user's web sub-session may access, and every tile added
        // below must pass a check against them.
        List<String> userProjects = AllowedProjects.forSession(
                HttpRequestUtil.resolveWebSubSession(HttpRequestWrapper.fromRequest(this.request)));
        // With no allowed project, no group could hold a tile, so the build stops early; the
        // returned list is immutable, unlike the one from the null-request case.
        if (CollectionUtils.isEmpty(userProjects)) {
            if (Logs.USER.isDebugEnabled()) {
                Logs.USER.debug("No user projects resolved from the current session");
            }
            return Collections.emptyList();
        }

        List<JspProjectGroupTile> list = new ArrayList<>();
        // Maps project id to display name for this request; it supplies the title of projects that
        // have no usable landing-page config.
        Map<?, ?> projectNames = JspUtilProject.getProjectNames(this.request);
        for (PROJECTGROUP_Config projectGroup : this.projectGroups) {
            // A group without an id is skipped, and the warning names it by its display name, or
            // by "<empty>" when that name is null or empty.
            if (StringUtils.isEmpty(projectGroup.getGroup_Id())) {
                String groupName = "<empty>";

                Groupname_Config groupDisplayName = projectGroup.getGroupname();
                if ((groupDisplayName.getDisplayName() != null) && !groupDisplayName
                        .getDisplayName().isEmpty()) {
                    groupName = projectGroup.getGroupname().getDisplayName();
                }

                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    Logs.CONFIG.warn("Configuration: group_Id of the project group (rowID=" + projectGroup.getRowID() + ", name="
                            + groupName + ") is empty");
                }
            } else {
                // The group tile is created before it is known whether it will be used; it is only
                // added once at least one member project produced a tile.
                JspProjectGroupTile group = createGroupTile(projectGroup);

                // Groups with no member projects, and groups whose members were all filtered out,
                // are dropped without logging.
                boolean hasProjects = !CollectionUtils.isEmpty(projectGroup.getMEMBERPROJECTS());
                if (hasProjects) {
                    List<JspProjectTile> projects = createProjectTiles(projectGroup, userProjects, projectNames);
                    if (!projects.isEmpty()) {
                        group.setProjects(projects);

                        list.add(group);
                    }
                }
            }
        }
        return list;
    }

    private JspProjectGroupTile createGroupTile(PROJECTGROUP_Config projectGroup) {
        JspProjectGroupTile group = new JspProjectGroupTile();
        group.setId(projectGroup.getGroup_Id());
        group.setName(translateBundle(projectGroup.getGroupname(), this.languages));
        group.setFontColor(projectGroup.getFont_Color());
        group.setFontSize(projectGroup.getFont_Size());
        return group;
    }

    /**
     * Returns one tile per member project that passes the checks, in member order. Example: take
     * members A and B. A has a landing config whose project file exists, and A is in userProjects.
     * B has no landing config, its project file exists, but B is not in userProjects. The result
     * then holds only a styled tile for A.
     */
    private List<JspProjectTile> createProjectTiles(PROJECTGROUP_Config projectGroup, List<String> userProjects,
            Map<?, ?> projectNames) {
        List<JspProjectTile> projects = new ArrayList<>();

        for (MEMBERPROJECT_Config memberProject : projectGroup.getMEMBERPROJECTS()) {
            JspProjectTile projectTile = new JspProjectTile();

            // A member reference that is not a PROJECT_INFO_Config yields an empty id here.
            String projectId = getProjectId(memberProject.getRef_Project_Info());

            LANDING_PAGE_PROJECT_TILE_Config landingPageProjectTile = findLandingPageTile(projectId);
            // Available means that a landing config matched and that the application has a project
            // file for the id the config references.
            boolean isAvailable = isProjectAvailable(landingPageProjectTile);

            if (isAvailable) {
                // The config was found by matching this id, so the value equals projectId.
                String permissionsProjectId = getProjectId(landingPageProjectTile.getRef_Project_Info());
                boolean userHasPermission = userProjects.contains(permissionsProjectId);
                if (userHasPermission) {
                    // The tile is added only when the name translator returns a non-null result;
                    // otherwise the skip is logged at debug level.
                    boolean translationExists = hasTranslation(permissionsProjectId);
                    if (translationExists) {
                        applyLandingPageTile(permissionsProjectId, landingPageProjectTile, projectTile);

                        projects.add(projectTile);
                    } else if (Logs.CONFIG.isDebugEnabled()) {
                        ThrowableUtil.logAt(Logs.CONFIG, "ProjectInfo with the id '"
                                        + getProjectId(landingPageProjectTile.getRef_Project_Info()) + "', rowID '"
                                        + landingPageProjectTile.getRowID()
                                        + "' skipped, because the project is not currently AVAILABLE", null,
                                ELogLevel.DEBUG);
                    }
                } else if (Logs.CONFIG.isDebugEnabled()) {
                    ThrowableUtil.logAt(Logs.CONFIG, "ProjectInfo with the id '"
                                    + getProjectId(landingPageProjectTile.getRef_Project_Info()) + "', rowID '"
                                    + landingPageProjectTile.getRowID()
                                    + "' skipped, because user has no rights for this project", null,
                            ELogLevel.DEBUG);
                }
            } else if (isAuthorizedProject(userProjects, projectId)) {
                // This path is taken when there is no usable landing config: an existing project
                // the user may access gets a plain tile titled from the name map.
                applyPlainTile(projectId, String.valueOf(projectNames.get(projectId)), projectTile);

                projects.add(projectTile);
            }
        }
        return projects;
    }

    private static boolean isProjectAvailable(LANDING_PAGE_PROJECT_TILE_Config landingPageProjectTile) {
        // A null config short-circuits before its reference is read.
        return (landingPageProjectTile != null) && ApplicationServices.getInstance().hasProjectFile(
                getProjectId(landingPageProjectTile.getRef_Project_Info()));
    }

    private boolean hasTranslation(String projectId) {
        // Non-null means the translator produced a name for the project in the builder's
        // languages.
        CollatedText translation = ProjectNameTranslator.translateProjectName(projectId, this.languages);
        return (translation != null);
    }

    private static boolean isAuthorizedProject(List<String> userProjects, String projectId) {
        // Both conditions must hold: the project file must exist and the id must be in the
        // session's allowed list.
        return (ApplicationServices.getInstance().hasProjectFile(projectId) && userProjects.contains(projectId));
    }

    /**
     * Build list with a single group of tiles for the current {@link HttpServletRequest}.
     */
    public List<JspProjectGroupTile> buildSingleGroup() {
        // Same null-request guard as build(); the tiles below are not filtered by rights or by
        // project-file existence.
        if (this.request == null) {
            return new ArrayList<>();
        }

        // The single group receives only the languages and the project list; no id, name or font
        // settings are set on it.
        JspProjectGroupTile group = new JspProjectGroupTile(this.languages);
        group.setProjects(createAllProjectTiles());
        return Collections.singletonList(group);
    }

    /**
     * Produces one tile per entry of the request's project-name map, in map order: a styled tile
     * when a landing config matches, and a plain tile titled with the map value when none does.
     */
    private List<JspProjectTile> createAllProjectTiles() {
        List<JspProjectTile> projectTiles = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) JspUtilProject.getProjectNames(this.request)).entrySet()) {
            // Keys and values are raw objects converted with String.valueOf, so a non-string key
            // still gives a lookup id.
            String projectId = String.valueOf(entry.getKey());
            String projectName = String.valueOf(entry.getValue());
            LANDING_PAGE_PROJECT_TILE_Config landingPageProjectTile = findLandingPageTile(projectId);
            JspProjectTile projectTile = new JspProjectTile();
            if (landingPageProjectTile != null) {
                applyLandingPageTile(projectId, landingPageProjectTile, projectTile);
            } else {
                applyPlainTile(projectId, projectName, projectTile);
            }
            projectTiles.add(projectTile);
        }
        return projectTiles;
    }

    /**
     * Returns the first config whose referenced project id equals projectId, or null when none
     * matches or the list is empty; projectId must be non-null because equals is called on it.
     */
    private LANDING_PAGE_PROJECT_TILE_Config findLandingPageTile(String projectId) {
        if (!this.landingPageTiles.isEmpty()) {
            for (LANDING_PAGE_PROJECT_TILE_Config landingPageProjectTile : this.landingPageTiles) {
                if (projectId.equals(getProjectId(landingPageProjectTile.getRef_Project_Info()))) {
                    return landingPageProjectTile;
                }
            }
        }
        return null;
    }

    /**
     * Fills every visual field from the landing config: texts are translated in the builder's
     * languages with blank results turned into empty strings, and image paths become URL strings,
     * or empty strings when missing or unresolvable.
     */
    private void applyLandingPageTile(String projectId, LANDING_PAGE_PROJECT_TILE_Config landingPageProjectTile,
            JspProjectTile projectTile) {
        projectTile.setIdentifier(projectId);
        projectTile.setTitle(translateBundle(
                landingPageProjectTile.getLanding_Page_Tile_Title(), this.languages));
        projectTile.setDescription(
                translateBundle(landingPageProjectTile.getLanding_Page_Tile_Description(),
                        this.languages));
        projectTile.setDescriptionUrl(
                translateBundle(landingPageProjectTile.getLanding_Page_Tile_Description_Url(),
                        this.languages));

        projectTile.setThumbnail4x4Url(resolveImageUrl(landingPageProjectTile.getThumbnail_4X4(),
                landingPageProjectTile));
        // The 4x2 slot is filled from the config's plain thumbnail field.
        projectTile.setThumbnail4x2Url(resolveImageUrl(landingPageProjectTile.getThumbnail(),
                landingPageProjectTile));
        projectTile.setThumbnail2x2Url(resolveImageUrl(landingPageProjectTile.getThumbnail_2X2(),
                landingPageProjectTile));

        projectTile.setColor(landingPageProjectTile.getTheme_Tile_Color());
        projectTile.setSize(landingPageProjectTile.getTheme_Tile_Size());
        projectTile.setFontColor(landingPageProjectTile.getFont_Color());
        projectTile.setFontSize(landingPageProjectTile.getFont_Size());

        projectTile.setTitlePositionTop(landingPageProjectTile.isTitle_Position_Top());
    }

    /**
     * Only the id and title carry data; texts and image URLs are set to empty strings, and color,
     * size and font settings are set to null or zero.
     */
    private static void applyPlainTile(String projectId, String projectName, JspProjectTile projectTile) {
        projectTile.setIdentifier(projectId);
        projectTile.setTitle(projectName);
        projectTile.setDescription("");
        projectTile.setDescriptionUrl("");
        projectTile.setThumbnail4x4Url("");
        projectTile.setThumbnail4x2Url("");
        projectTile.setThumbnail2x2Url("");
        projectTile.setColor(null);
        projectTile.setSize(null);
        projectTile.setFontColor(null);
        projectTile.setFontSize(0);
    }

    /**
     * A null or blank translation collapses to an empty string, so tile text fields never receive
     * null from this path.
     */
    private static String translateBundle(RESOURCE_BUNDLE bundle, List<ELanguage> languages) {
        CollatedText text = ResourceLookup.findProjectTranslation(bundle, languages);
        if (StringUtils.isBlank(text)) {
            return "";
        }

        return text.toString();
    }

    /**
     * Returns the URL string for a non-void path; a void path gives an empty string, and so does
     * any exception while building the URL, which is also logged as a warning with the tile's
     * project id and row id.
     */
    private static String resolveImageUrl(String imageUrl, LANDING_PAGE_PROJECT_TILE_Config tileConfig) {
        String url = "";
        if (!Objects.isVoid(imageUrl)) {
            try {
                url = UrlFactory.INSTANCE.createUrl(imageUrl).toUrlString();
            } catch (Exception e) {
                String message = "ProjectInfo with the id '" + getProjectId(tileConfig.getRef_Project_Info())
                        + "', rowID '" + tileConfig.getRowID() + "' contains a image path ('" + imageUrl + "') that "
                        + "could not be resolved as a valid URL. The image path is ignored.";
                ThrowableUtil.logAt(Logs.CONFIG, message, e, ELogLevel.WARN);
            }
        }
        return url;
    }

    /**
     * Config references are untyped; only a PROJECT_INFO_Config yields an id, and anything else,
     * including null, yields an empty string.
     */
    private static String getProjectId(Object configReference) {
        if (configReference instanceof PROJECT_INFO_Config) {
            return ((PROJECT_INFO_Config) configReference).getProject_Id();
        }
        return "";
    }
}
