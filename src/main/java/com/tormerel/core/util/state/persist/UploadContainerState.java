package com.tormerel.core.util.state.persist;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Level;

import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.persisted.PersistedResource;
import com.tormerel.core.util.xml.bind.XmlBindings;

/**
 * This class represents an upload state. It persists an upload container.
 */
public class UploadContainerState extends PersistedResource {

    //the ID of the upload container of this state
    private final String containerId;

    /**
     * contains the xml content of this upload container.
     * The string gets initialized in the constructor.
     */
    private final String xmlContent;

    public UploadContainerState(UPLOAD_CONTAINER container) {
        // The file name uses the project from the current session, so construction requires an
        // active group project session.
        super(OutputFolder.STATE, buildFileName(GroupProjectSession.getCurrent().getProjectInstance().getName(),
                container.getId()), Expiration.ofNow(ExpiryPeriod.UNLIMITED));
        this.containerId = container.getId();
        this.xmlContent = toXml(container);
    }

    @Override
    protected void writeContent(Writer writer) throws IOException {
        writer.write(xmlContent);
    }

    @Override
    protected CharsetType getCharset() {
        return CharsetType.UTF_8;
    }

    public String getContainerId() {
        return this.containerId;
    }

    /**
     * Returns the filename used to create the file
     *
     * @return the filename used to create the file
     */
    public String getFileName() {
        // The name is rebuilt from the current session's project. If called under a different
        // project, it names a different file than the one written.
        return buildFileName(GroupProjectSession.getCurrent().getProjectInstance().getName(), containerId);
    }

    /**
     * Loads a upload container out of the persisted state.
     *
     * @return The upload container for the given project name and upload state-identifier.
     * If no persisted state has been found or any error occurs, return <tt>null</tt>
     */
    public static UPLOAD_CONTAINER loadContainer(String projectName, String uploadStateID) {
        try {
            final File file = FileUtil.resolveRelativeFile(OutputFolder.STATE.getDirectory(),
                    UploadContainerState.buildFileName(projectName, uploadStateID), true);
            // Missing files and parse errors are logged and returned as null.
            return XmlBindings.unmarshalFileAs(file.getAbsolutePath(), UPLOAD_CONTAINER.class);
        } catch (Exception e) {
            if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("failed to get the persisted upload container " +
                        "(projectName: %s, uploadStateID: %s)", projectName, uploadStateID), e);
            }
            return null;
        }
    }

    /**
     * Creates a filename for a upload container to be persisted
     *
     * @param projectName The project-name
     * @param uploadStateID The identifier of the container
     * @return the upload container filename
     */
    public static String buildFileName(String projectName, String uploadStateID) {
        // Example: project "p" and id "7" give "p_upload_container_7.xml". The different infix
        // keeps these files apart from saved states in the same folder.
        final StringBuilder constructor = new StringBuilder();
        constructor.append(projectName);
        constructor.append("_upload_container_");
        constructor.append(uploadStateID);
        constructor.append(".xml");
        return constructor.toString();
    }

    /**
     * serializes the upload container
     */
    private static String toXml(final UPLOAD_CONTAINER container) {
        return XmlBindings.marshalFragment(container);
    }

}
