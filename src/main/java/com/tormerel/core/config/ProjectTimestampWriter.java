package com.tormerel.core.config;

import com.tormerel.core.config.project.SYNXMLS_Config;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.config.project.TIMESTAMPS_Config;
import com.tormerel.core.config.project.Timestamp_Project_Status;
import com.tormerel.core.config.project.Type_Timestamp;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.file.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialize a list of projects file to the timestamps file format
 */
class ProjectTimestampWriter {

    /**
     * Date Format to write
     */
    private static final String TIMESTAMP_FORMAT = "yyyyMMddHHmmssSSSS";

    /**
     * Projects to write
     */
    private List<ProjectConfigFile> projects = new ArrayList<ProjectConfigFile>();

    /**
     * Constructor
     *
     * @param projects Projects to write
     */
    ProjectTimestampWriter(List<ProjectConfigFile> projects) {

        // duplicate list
        this.projects = ListCopier.copy(projects);
    }

    /**
     * Format the provided list of project to the proper timestamp xml file
     *
     * @return Formated xml file in a String
     */
    String toXml() {

        // Builds the whole config tree first and then marshals it in one call, so a failure in any
        // project's file times stops the output before any text is produced.
        return marshal(buildConfig());
    }

    /**
     * @param config Config object to serialize to String
     * @return xml representation
     */
    private static String marshal(SYNXMLS_Config config) {

        // Uses the PROJECT config type's marshaller, so the timestamps document is written with
        // the same JAXB context as the project files.
        return ConfigFileType.PROJECT.getInstance().marshalToPrettyString(config);
    }

    /**
     * @return Config Object to be serialize
     */
    private SYNXMLS_Config buildConfig() {

        //    <SYNXMLS>
        //      <TIMESTAMPS>
        //        <TIMESTAMP Project_Id="1001" Created="200411251440100705" Modified="200411251440100705" Accessed="200411251440100705" />
        //        <TIMESTAMP Project_Id="1000" Created="200610181600120101" Modified="200610181600120102" Accessed="200610181600120102" />
        //      </TIMESTAMPS>
        //    </SYNXMLS>

        SYNXMLS_Config SYNXMLS = new SYNXMLS_Config();
        // TIMESTAMPS is set before any project is added, because addTimestamp writes into it
        // without a null check.
        SYNXMLS.setTIMESTAMPS(new TIMESTAMPS_Config());

        // Projects are added in list order, so the TIMESTAMP entries follow that order. An empty
        // list still gives an empty TIMESTAMPS element.
        this.projects.stream().forEach(proj -> addProject(proj, SYNXMLS));

        return SYNXMLS;
    }

    /**
     * Add a project to the timestamps file
     *
     * @param project Config of project
     * @param SYNXMLS Parent node
     */
    private static void addProject(ProjectConfigFile project, SYNXMLS_Config SYNXMLS) {

        // Order matters here. A project with an error gets no SYNXML entry but still gets a
        // TIMESTAMP entry, marked INVALID.
        addSynxml(project, SYNXMLS);
        addTimestamp(project, SYNXMLS);
    }

    /**
     * Add a project to the SYNXML root node
     *
     * @param project Config of project
     * @param SYNXMLS Parent node
     */
    private static void addSynxml(ProjectConfigFile project, SYNXMLS_Config SYNXMLS) {

        // A failed project's root parameter is left out, so SYNXMLS can hold fewer entries than
        // TIMESTAMPS.
        if (project.getError() == null) {

            // The cast assumes a project without an error always has a SYNXML_Config root
            // parameter.
            SYNXMLS.getSYNXMLS().add((SYNXML_Config) project.getRootParameter());
        }
    }
    /**
     * Add a project to the timestamp node list
     *
     * @param project Config of project
     * @param SYNXMLS Parent node
     */
    private static void addTimestamp(ProjectConfigFile project, SYNXMLS_Config SYNXMLS) {
        SYNXMLS.getTIMESTAMPS().getTIMESTAMPS().add(createTimestamp(project));
    }

    /**
     * The three file times are read independently, so each can come from a separate filesystem
     * query.
     */
    private static Type_Timestamp createTimestamp(ProjectConfigFile project) {
        // New Timestamp entry
        Type_Timestamp timestamp = new Type_Timestamp();
        timestamp.setProject_Id(project.getIdentifier());

        File file = project.getFile();
        // The pattern yields 18 digits, for example 200411251440100705. Four S letters pad the
        // milliseconds to four digits.
        timestamp.setCreated(FileUtil2.getCreationTime(file).toString(TIMESTAMP_FORMAT));
        timestamp.setModified(FileUtil2.getLastModifiedTime(file).toString(TIMESTAMP_FORMAT));
        timestamp.setAccessed(FileUtil2.getLastAccessTime(file).toString(TIMESTAMP_FORMAT));

        timestamp.setStatus(statusOf(project));
        return timestamp;
    }

    /**
     * Status depends only on whether the project has an error, matching the rule used for SYNXML
     * inclusion.
     */
    private static Timestamp_Project_Status statusOf(ProjectConfigFile project) {

        return project.getError() == null ? Timestamp_Project_Status.VALID : Timestamp_Project_Status.INVALID;
    }
}
