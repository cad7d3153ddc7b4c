package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.macaddress.NetworkInfo;

import java.io.File;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Encapsulate the behavior of the log file location and some specific features like layout design and header text.
 */
public class RootLogConfig {
    /**
     * The <code>layout pattern</code> is using the following conversion variables:<br>
     * <ul>
     *   <li><code>%d</code> - {@link ISO8601DateFormat}</li>
     *   <li><code>%r</code> - milliseconds since the creation of the logging event
     *   <li><code>%p</code> - log level</li>
     *   <li><code>%t</code> - thread name</li>
     *   <li><code>%x</code> - {@link NDC}</li>
     *   <li><code>%m</code> - log message</li>
     *   <li><code>%n</code> - line separator</li>
     *   <li><code>%X{key}</code> - {@link MDC} entry with the given key</li>
     * </ul>
     */
    private static final String LAYOUT_PATTERN = new StringBuilder()
            .append("%n").append("#")
            .append("%d{ISO8601} %-5p [%-32t] %-32X{")
                .append(LogContextKey.PROJECT.key())
                .append("} %-32X{")
                .append(LogContextKey.WEB_SESSION.key())
                .append("} %-8r %-16x ")
            .append("%n").append("%m")
            .append("%n").toString();

    /**
     * Column titles and a dashed rule, each ended by FileUtil.NEW_LINE. They are written only into
     * an empty log file.
     */
    private static final String HEADER = new StringBuilder()
            .append("TIMESTAMP                | LEVEL | PROJECT                        | SESSION ID                     | ELAPSED | ERROR ID")
            .append(FileUtil.NEW_LINE)
            .append("-----------------------------------------------------------------------------------------------------------------------")
            .append(FileUtil.NEW_LINE).toString();

    /**
     * Computed when the instance is created, so it needs the injector to be ready at that point.
     */
    private final File file = FileUtil.resolveRelativeFile(defaultFile(), getFileName(), false);

    RootLogConfig() {
    }

    /**
     * With a valid license, the log goes into a subdirectory named after the network host under
     * the workspace. Otherwise it goes directly into the workspace.
     */
    private static File defaultFile() {
        
        if(InjectorHolder.getInjector().getInstance(LicenseHolder.class).isValid()) {         
            NetworkInfo networkInfo = InjectorHolder.getInjector().getInstance(NetworkInfo.class);
            String subDir = networkInfo.getNetworkHost();
            return FileUtil.resolveRelativeFile(FileUtil.FileLocation.WORKSPACE.getDirectory(), subDir, false);
        } else {
            return FileUtil.FileLocation.WORKSPACE.getDirectory();
        }
    }

    public static String getFileName() {
        return "WebOffice.log";
    }

    /**
     * Gets the log file of the web office application.
     * 
     * @return the log file which the {@code WebOfficeRootAppender} has to be used
     */
    public File getFile() {
        return file;
    }

    /**
     * Returns the pattern of the log message which should be stored within any entry.
     * 
     * @return the pattern of the log entry
     */
    public static String getLayoutPattern() {
        return LAYOUT_PATTERN;
    }

    /**
     * Returns the header for a new log file.<br>
     * <br>
     * The header contains the text which have to be added to header column of the log file.
     * 
     * @return the text for the header of the log file
     */
    public static String getHeader() {
        return HEADER;
    }
    
    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Prints only the file name, not the resolved directory.
        builder.append("name", getFileName());
        return builder.toString();
    }
    
}
