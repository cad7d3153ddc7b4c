/*
 * Stores a copy of the attachment's current bytes in the archive output folder with no expiry,
 * then renames the attachment to a generated timestamped name. The archived copy keeps the
 * attachment's own name, with the type ensured as extension, when that name is not void, and
 * otherwise uses the generated name. In both cases later steps see only the generated name.
 */
package com.tormerel.functions.impl.export.steps;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.unit.IResolution;

public class ArchiveStep implements OutputStep {

    @Override
    public void apply(Attachment attachment,
                      IResolution resolution) {

        final String extension = attachment.getType();
        final Project project = GroupProjectSession.requireGroupProject().markStarted();
        final String timestamped;
        // The project title goes into the generated name only when the project's export config
        // asks for it. The current session user is passed in both branches.
        if (project.getConfig(DEFAULTS_COMMON_Config.class).isExport_Filename_Projectname()) {
            timestamped = FileUtil2.generateTimestampedFileName(project.getTitle(), SessionUsers.getCurrent()
                    .toString(), extension);
        }
        else {
            timestamped = FileUtil2.generateTimestampedFileName(null, SessionUsers.getCurrent()
                    .toString(), extension);
        }
        final String subaction_fileName = attachment.getName();
        final String name;
        if (!Objects.isVoid(subaction_fileName)) {
            name = FileUtil2.ensureFileExtension(subaction_fileName, extension);
        }

        else {
            name = timestamped;
        }

        OutputManager.createBytes(attachment.getContent(), OutputFolder.ARCHIVE, name, ExpiryPeriod.UNLIMITED);

        attachment.setName(timestamped);
    }
}
