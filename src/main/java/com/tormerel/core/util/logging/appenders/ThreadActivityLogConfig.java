package com.tormerel.core.util.logging.appenders;

import com.tormerel.core.util.file.FileUtil;

import java.io.File;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Encapsulate the behavior of the log file location and some specific features like layout design and header text.
 */
public class ThreadActivityLogConfig {

	/**
	 * Same record shape as the GUI log: a new line, then the date and time as separate ";" fields,
	 * then the message.
	 */
	private static final String PATTERN = "%n%d{dd/MM/yy;HH:mm:ss};%m";
	/**
	 * Nine columns. The message must supply the seven after DATE and TIME, in this order.
	 */
	private static final String HEADER = "DATE;TIME;THREAD/SESSION;STATE;ACTION_ID;ACTION_NAME;RESOURCE;PROJECT;DURATION";

	/**
	 * Placed directly in the workspace directory, with no subdirectory and no host name.
	 */
	private final File file = new File(FileUtil.FileLocation.WORKSPACE.getDirectory(), getFileName());


	ThreadActivityLogConfig() {
	}

	public static String getFileName() {
		return "WebOffice_thread_activity.csv";
	}

	/**
	 * Gets the log file of the thread activity.
	 * 
	 * @return the log file which the {@code ThreadActivityAppender} has to be used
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
		builder.append("name", getFileName());
		return builder.toString();
	}

}
