/*
 * Saves a client state as a UTF-8 XML file that never expires, builds the link that reopens it,
 * and loads a stored state back. The constructor marshals the state to a string once, and
 * writeContent writes that string. buildUrl targets the current domain and project, or, when given
 * a STATE_RESOLVE config, first checks the current environment against the configured local one
 * and then points the link at the remote one. loadState reads the file back. For version "4.2"
 * states with a representation model, it remaps each base layer reference through the project's
 * layer id mappings and drops unmapped ones. Any failure logs a warning and yields null.
 */
package com.tormerel.core.util.state.persist;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.State_Base_Reference;
import com.tormerel.comm.beans.wocomm_cs.State_Layer_Reference;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.Application;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.STATE_RESOLVE_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.persisted.PersistedResource;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.xml.bind.XmlBindings;

/**
 * This class represents a state. It persists and loads a state.
 */

public class SavedState extends PersistedResource {
    /**
     * projectName and stateId also make up the file name, so they must match what loadState is
     * later given.
     */
    private final String projectName;
    private final String stateId;
    private final String xmlContent;
    private final String language;

    public SavedState(SAVED_STATE_Client state) {
        // Uses the same buildFileName as getFileName and loadState, so the written, reported and
        // loaded paths agree.
        super(OutputFolder.STATE, buildFileName(state.getProject_Name(), state.getState_Id()), Expiration.ofNow(ExpiryPeriod.UNLIMITED));
        this.projectName = state.getProject_Name();
        this.stateId = state.getState_Id();
        // The XML is produced here as an immutable string, so later changes to the state bean do
        // not reach the file.
        this.xmlContent = toXml(state);
        this.language = state.getLanguage();
    }

    @Override
    protected void writeContent(Writer writer) throws IOException {
        writer.write(xmlContent);
    }

    @Override
    protected CharsetType getCharset() {
        return CharsetType.UTF_8;
    }

    public String buildUrl(String requestUri, String fullyQualifiedDomain, Subaction_List subaction,
                           STATE_RESOLVE_Config stateResolve) {

        final String publicLinkDomain;
        final String projectName;
        String additionalParameters = null;

        // Without a resolve config, the link stays on the requesting domain and this state's own
        // project.
        if (stateResolve == null) {
            publicLinkDomain = fullyQualifiedDomain;
            projectName = this.projectName;
        } else {
            // check that requesting environment matches environment to be redirected to
            final Url currentUrl = UrlFactory.INSTANCE.createUrl(fullyQualifiedDomain);
            // If the domain cannot be parsed, currentHost is null and the host comparison is
            // skipped; application and project are still checked.
            final String currentHost = (currentUrl != null) ? currentUrl.getBaseUrl() : null;
            final String currentWebOffice = requestUri;
            final String currentProject = this.projectName;

            final Url localUrl = UrlFactory.INSTANCE.createUrl(stateResolve.getLocal_Wo_Domain());
            final String localHost = localUrl.getBaseUrl();
            final String localWebOffice = Application.toMeaningfulName(stateResolve.getLocal_Wo_Application());
            final String localProject = stateResolve.getLocal_Wo_Project();

            // Any of the three differing aborts the link. The exception carries
            // SAVED_STATE_NOT_FOUND_REMOTELY and a message listing current and configured values.
            if ((currentHost != null && !currentHost.equals(localHost)) || !currentWebOffice.equals(localWebOffice)
                    || !currentProject.equals(localProject)) {
                StringBuilder inconsistentConfigMessage = new StringBuilder();
                inconsistentConfigMessage.append("currentHost=").append(currentHost);
                inconsistentConfigMessage.append(", configuredHost=").append(localHost);
                inconsistentConfigMessage.append(", currentApplication=").append(currentWebOffice);
                inconsistentConfigMessage.append(", configuredApplication=").append(localWebOffice);
                inconsistentConfigMessage.append(", currentProject=").append(currentProject);
                inconsistentConfigMessage.append(", configuredProject=").append(localProject);
                throw ThrowableUtil.createWithCode("Inconsistent config: The config element STATE_RESOLVE found for the given ID (id_state_resolve="
                                + stateResolve.getRowID() + ") does not match the current environment: "
                                + inconsistentConfigMessage.toString(), null, CLIENT_ERROR_CODE.SAVED_STATE_NOT_FOUND_REMOTELY,
                        "&lt;inconsistent config&gt;");
            }

            // redirect to another domain
            requestUri = stateResolve.getRemote_Wo_Application();
            // The remote application name becomes the context path of the remote domain, and that
            // URL string replaces the public link domain.
            final Url remoteUrl = UrlFactory.INSTANCE.createUrl(stateResolve.getRemote_Wo_Domain());
            remoteUrl.setContextPath(requestUri, true);
            publicLinkDomain = remoteUrl.toUrlString();
            // The remote project replaces this state's project in the link; the state id is kept
            // unchanged.
            projectName = stateResolve.getRemote_Wo_Project();
            additionalParameters = stateResolve.getAdditional_Parameters();
        }

        final StringBuilder urlConstructor = new StringBuilder();
        urlConstructor.append(publicLinkDomain);
        urlConstructor.append("/");
        urlConstructor.append("externalcall.jsp");
        urlConstructor.append("?");
        urlConstructor.append(PARAM.project);
        urlConstructor.append("=");
        urlConstructor.append(projectName);
        urlConstructor.append("&");
        urlConstructor.append(PARAM.stateID);
        urlConstructor.append("=");
        urlConstructor.append(this.stateId);

        // The stored language is added only for the GET___MAIL subaction and only when it is not
        // blank.
        if (subaction == Subaction_List.GET___MAIL && StringUtils.isNotBlank(language)) {
            urlConstructor.append("&");
            urlConstructor.append(PARAM.language);
            urlConstructor.append("=");
            urlConstructor.append(language);
        }

        if (UserManager.isActive()) {
            final AuthorizedUser authorizedUser = UserManager.getInstance().getCurrentUser();
            // The user id is added only when the current user is the very same object as the
            // session user (a reference comparison).
            if ((authorizedUser != null) && (SessionUsers.getSessionUser() == authorizedUser)) {
                urlConstructor.append("&");
                urlConstructor.append(PARAM.user);
                urlConstructor.append("=");
                urlConstructor.append(authorizedUser.getIdentifier());

                final UserGroupRights userGroup = UserGroupSession.getCurrent();
                // The group id is added only for users with more than one group, and it is the
                // selected group's id.
                if ((userGroup != null) && (userGroup.getGroups().size() > 1)) {
                    urlConstructor.append("&");
                    urlConstructor.append(PARAM.group_id);
                    urlConstructor.append("=");
                    urlConstructor.append(userGroup.getSelectedGroup().getId());
                }
            }
        }

        // Only redirected links get the external-state flag set to true.
        if (stateResolve != null) {
            urlConstructor.append("&");
            urlConstructor.append(PARAM.external_state);
            urlConstructor.append("=");
            urlConstructor.append(Boolean.TRUE);
            if (!Objects.isVoid(additionalParameters)) {
                urlConstructor.append("&");
                // The configured parameters are appended verbatim after '&', with nothing added or
                // encoded.
                urlConstructor.append(additionalParameters);
            }
        }

        return urlConstructor.toString();
    }

    /**
     * Returns the filename used to create the file
     *
     * @return the filename used to create the file
     */
    public String getFileName() {
        // Recomputes the name passed to the base constructor rather than storing it.
        return buildFileName(this.projectName, this.stateId);
    }

    /**
     * For example, project "demo" and state "17" give "demo_state_17.xml".
     */
    public static String buildFileName(String projectName, String stateId) {
        final StringBuilder constructor = new StringBuilder();
        constructor.append(projectName);
        constructor.append("_state_");
        constructor.append(stateId);
        constructor.append(".xml");
        return constructor.toString();
    }

    /**
     * Loads a saved State for a given project and stateID.
     *
     * @return The saved state for the given state and project id. If no persisted state found
     * or any error occurs, return <str>null</str>
     */
    public static SAVED_STATE_Client loadState(String projectName, String stateId) {
        try {
            final File file = FileUtil.resolveRelativeFile(OutputFolder.STATE.getDirectory(),
                    SavedState.buildFileName(projectName, stateId), true);
            // Reads the file named by the same rule as the save path, inside the STATE output
            // folder.
            final SAVED_STATE_Client state = XmlBindings.unmarshalFileAs(file.getAbsolutePath(), SAVED_STATE_Client.class);
            // Only version "4.2" states are remapped; other versions are returned as read, and a
            // null state is returned as null.
            if (state != null && "4.2".equals(state.getVersion())) {
                // check layer references
                if (state.getSTATE_REPMODEL() != null) {
                    // The layer id mappings come from the project's configuration; a failure to
                    // find the project falls to the catch below.
                    final List<LAYERID_MAPPING_Config> layeridMappings = ProjectManager.getInstance().
                            getProject(ProjectReference.of(projectName)).getConfiguration().getProjectConfig().getLayeridMappings();

                    // The iterator itself is passed on so that remapLayerReference can remove the
                    // current reference.
                    final Iterator<State_Base_Reference> baseRefIter = state.getSTATE_REPMODEL().getSTATE_BASE_REFERENCES().iterator();
                    while (baseRefIter.hasNext()) {
                        // Each call takes exactly one element with next(), so the loop advances
                        // one reference per pass.
                        remapLayerReference(layeridMappings, baseRefIter);
                    }
                }
            }
            return state;
        } catch (Exception e) {
            // A missing file, a parse error or a remapping failure all end here. A warning is
            // logged when WARN is enabled, and null is returned.
            if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("failed to get the persisted state " +
                        "(projectName: %s, stateID: %s)", projectName, stateId), e);
            }
            return null;
        }
    }

    /**
     * Maps the next layer reference onto the configured layer; references without a mapping are removed.
     */
    private static void remapLayerReference(List<LAYERID_MAPPING_Config> layeridMappings,
                                            Iterator<State_Base_Reference> baseRefIter) {
        // The cast sits outside the try, so a base reference of another type propagates to
        // loadState's catch and the whole load returns null.
        State_Layer_Reference layerReference = (State_Layer_Reference) baseRefIter.next();
        try {
            final String oldRefLayerID = layerReference.getLayer_Identifier();
            boolean found = false;
            // The first mapping whose id equals the stored identifier wins. For example, a
            // reference "L1" and a mapping with id "L1" and layer identifier "roads" give "roads"
            // plus that mapping's map service id.
            for (LAYERID_MAPPING_Config layeridMapping : layeridMappings) {
                if (layeridMapping.getId_Layerid_Mapping().equals(oldRefLayerID)) {
                    layerReference.setLayer_Identifier(layeridMapping.getLayer_Identifier());
                    layerReference.setRef_Mapservice((String) ((Service) layeridMapping.getRef_Mapservice()).getId_Mapservice());
                    found = true;
                    break;
                }
            }
            if (!found) {
                // A reference with no matching mapping is removed from the state.
                baseRefIter.remove();
            }
        } catch (Exception e) {
            // A failure while mapping one reference removes only that reference and logs it; the
            // remaining references are still processed.
            baseRefIter.remove();
            ThrowableUtil.wrap(e).log();
        }
    }

    /**
     * serializiert den Zustand als String
     *
     * @param xmlOb zu serializierendes Objekt
     * @return serialisierter String
     */
    private static String toXml(final SAVED_STATE_Client xmlOb) {
        // Serializes the whole state bean into the string that writeContent later writes.
        return XmlBindings.marshalViaStream(xmlOb);
    }
}
