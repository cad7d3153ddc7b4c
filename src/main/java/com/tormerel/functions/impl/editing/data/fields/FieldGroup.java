/*
 * Wraps an input field group configuration and exposes its display settings: the id as text, the
 * localized label, the initial expanded state, four colors as hex strings, and icon URLs.
 * getIconUrl picks one of three configured icons by asking the injector's GuiResolver what kind of
 * client is running.
 */
package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.INPUTFIELD_GROUP_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.executor.color.ColorConverter;

public class FieldGroup {
	
	private INPUTFIELD_GROUP_Config config;
	
	public FieldGroup(INPUTFIELD_GROUP_Config config) {
		this.config = config;
	}
	
	/**
	 * Relies on the configuration's equals, so matching is only as strict as that class's
	 * equality.
	 */
	public boolean matchesConfig(INPUTFIELD_GROUP_Config config) {
		return this.config.equals(config);
	}
	
	public String getId() {
		// Returned as text; EditField.getGroupId passes it on as the group id of its fields.
		return String.valueOf(this.config.getId_Group());
	}

	public String getLabel() {
		return ResourceLookup.getDefaultValue(this.config.getInputfield_Group_Name());
	}
	
	public boolean isExpanded() {
		return this.config.isInit_Expanded();
	}
	
	public String getTitleBackgroundColor() {
		return ColorConverter.toHexString(this.config.getGroup_Title_Text_Bgcolor());
	}
	
	public String getTitleTextColor() {
		return ColorConverter.toHexString(this.config.getGroup_Title_Text_Color());
	}
	
	public String getBackgroundColor() {
		return ColorConverter.toHexString(this.config.getGroup_Text_Bgcolor());
	}
	
	public String getTextColor() {
		return ColorConverter.toHexString(this.config.getGroup_Text_Color());
	}
	
	public String getIconUrl() {
		String iconUrl;
		// Mobile is checked before Flex, so a client reporting both gets the mobile icon; any
		// other client gets the default icon.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			iconUrl = this.config.getGroup_Icon_Mobile();
		} else if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs()) {
			iconUrl = this.config.getGroup_Icon_Flex();
		} else {
			iconUrl = this.config.getGroup_Icon();
		}
		return iconUrl;
	}
	
	/**
	 * Returns the Flex icon whatever the client is, unlike getIconUrl.
	 */
	public String getFlexIconUrl() {
		return this.config.getGroup_Icon_Flex();
	}
	
}
