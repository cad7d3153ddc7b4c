/*
 * Pairs a job message type with its text. hasWarning reports whether any message in a list is a
 * warning. hasError reports whether any message is an error or an abort. Both stop at the first
 * match and return false for an empty list.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.beans.esri.Enum_Job_Message_Type;

import java.util.List;

public class GpJobMessage {

	private final Enum_Job_Message_Type type;
	private final String text;

	public GpJobMessage(Enum_Job_Message_Type type, String text) {
		this.type = type;
		this.text = text;
	}

	public Enum_Job_Message_Type getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public static boolean hasWarning(List<GpJobMessage> list) {
		for (GpJobMessage m : list) {
			if (m.getType() == Enum_Job_Message_Type.ESRI_JOB_MESSAGE_TYPE_WARNING) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasError(List<GpJobMessage> list) {
		for (GpJobMessage m : list) {
			// An abort message counts as an error, so a list that holds only an abort still makes
			// this true.
			if (m.getType() == Enum_Job_Message_Type.ESRI_JOB_MESSAGE_TYPE_ERROR
					|| m.getType() == Enum_Job_Message_Type.ESRI_JOB_MESSAGE_TYPE_ABORT) {
				return true;
			}
		}
		return false;
	}
	
}
