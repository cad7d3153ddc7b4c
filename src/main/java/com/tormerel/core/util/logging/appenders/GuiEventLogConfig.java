package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.util.file.FileUtil;

import java.io.File;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Encapsulate the behavior of the log file location and some specific features like layout design and header text.
 */
public class GuiEventLogConfig {

	/**
	 * Each entry begins with a line separator, a day/month/year date and a time, separated by ";"
	 * to match HEADER.
	 */
	private static final String PATTERN = "%n%d{dd/MM/yy;HH:mm:ss};%m";
	/**
	 * Five columns. The date and time come from the pattern, and the message must supply
	 * USER;MODULE;EVENT.
	 */
	private static final String HEADER = "DATE;TIME;USER;MODULE;EVENT";

	/**
	 * Resolved once per instance from the workspace directory. Each new instance re-reads that
	 * location.
	 */
	private final File file = new File(defaultDirectory(), defaultFileName());
	

	GuiEventLogConfig() {
	}

	private static File defaultDirectory() {
		return new File(FileUtil.FileLocation.WORKSPACE.getDirectory(), "gui_events");
	}

	private static String defaultFileName() {
		return "WebOffice_gui_event_log.csv";
	}

	/**
	 * Gets the log file of the GUI events.
	 * 
	 * @return the log file which the {@code GuiEventAppender} has to be used
	 */
	public File getFile() {
		return file;
	}

	/**
	 * Returns the pattern of the log message which should be stored within any entry.
	 * 
	 * @return the pattern of the log entry
	 */
	public static String getPattern() {
		return PATTERN;
	}

	/**
	 * Returns the header for a new log file.<br>
	 * <br>
	 * The header contains the text which have to be added to column header of the semi colon separated log file.
	 * 
	 * @return the text for the header of the csv log file
	 */
	public static String getHeader() {
		return HEADER;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// Shows the full path here, while the other configs print only the file name.
		builder.append("name", getFile().getPath());
		return builder.toString();
	}

}
