/*
 * Describes map-tip behaviour as a TOOL_IDENTIFY_MAPTIP element with twelve optional attributes of
 * Boolean, BigInteger and Long type. Every value is set through a setter and read by JAXB from its
 * field. Null values are omitted from the marshalled XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_IDENTIFY_MAPTIP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_identify_maptip_client")
@XmlRootElement(name = "TOOL_IDENTIFY_MAPTIP")
public class TOOL_IDENTIFY_MAPTIP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "activated_maptip")
	protected Boolean activated_Maptip;
	@XmlAttribute(name = "enable_copy_paste")
	protected Boolean enable_Copy_Paste;
	@XmlAttribute(name = "enable_maptip_fix")
	protected Boolean enable_Maptip_Fix;
	/**
	 * BigInteger maps to xs:integer, which is unbounded, so large values cannot overflow here.
	 * Negative values are not rejected.
	 */
	@XmlAttribute(name = "fetch_timeout")
	protected BigInteger fetch_Timeout;
	/**
	 * No check ties minscale to maxscale. A minscale larger than maxscale is stored and written as
	 * given.
	 */
	@XmlAttribute(name = "maxscale")
	protected BigInteger maxscale;
	@XmlAttribute(name = "minscale")
	protected BigInteger minscale;
	@XmlAttribute(name = "remove_timeout")
	protected BigInteger remove_Timeout;
	@XmlAttribute(name = "show_notification_when_used_on_click")
	protected Boolean show_Notification_When_Used_On_Click;
	@XmlAttribute(name = "start_maximized")
	protected Boolean start_Maximized;
	/**
	 * Long maps to xs:long. The value is not limited to any range here.
	 */
	@XmlAttribute(name = "transparency_level")
	protected Long transparency_Level;
	@XmlAttribute(name = "use_on_click")
	protected Boolean use_On_Click;
	@XmlAttribute(name = "use_quick_remove")
	protected Boolean use_Quick_Remove;

	public void setActivated_Maptip(Boolean value) {
		this.activated_Maptip = value;
	}

	public void setEnable_Copy_Paste(Boolean value) {
		this.enable_Copy_Paste = value;
	}

	public void setEnable_Maptip_Fix(Boolean value) {
		this.enable_Maptip_Fix = value;
	}

	public void setFetch_Timeout(BigInteger value) {
		this.fetch_Timeout = value;
	}

	public void setMaxscale(BigInteger value) {
		this.maxscale = value;
	}

	public void setMinscale(BigInteger value) {
		this.minscale = value;
	}

	public void setRemove_Timeout(BigInteger value) {
		this.remove_Timeout = value;
	}

	public void setShow_Notification_When_Used_On_Click(Boolean value) {
		this.show_Notification_When_Used_On_Click = value;
	}

	public void setStart_Maximized(Boolean value) {
		this.start_Maximized = value;
	}

	public void setTransparency_Level(Long value) {
		this.transparency_Level = value;
	}

	public void setUse_On_Click(Boolean value) {
		this.use_On_Click = value;
	}

	public void setUse_Quick_Remove(Boolean value) {
		this.use_Quick_Remove = value;
	}
}
