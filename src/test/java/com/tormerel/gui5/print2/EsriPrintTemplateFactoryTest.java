package com.tormerel.gui5.print2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Esri_Print_Template;
import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENTS_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The dynamic fields of an Esri print template: a field the user may change is sent editable, a
 * locked one read-only.
 */
class EsriPrintTemplateFactoryTest {

	@Test
	void aFieldTheUserMayChangeIsEditableAndALockedOneReadOnly() {
		ESRI_PRINT_TEMPLATE_Config config = new ESRI_PRINT_TEMPLATE_Config();
		config.setESRI_PRINT_GENERIC_ELEMENTS(new ESRI_PRINT_GENERIC_ELEMENTS_Config());
		for (Boolean changeable : new Boolean[] {Boolean.TRUE, Boolean.FALSE}) {
			ESRI_PRINT_GENERIC_ELEMENT_Config element = new ESRI_PRINT_GENERIC_ELEMENT_Config();
			element.setUser_Changeable(changeable);
			config.getESRI_PRINT_GENERIC_ELEMENTS().getESRI_PRINT_GENERIC_ELEMENTS().add(element);
		}
		Type_Gui5_Esri_Print_Template template = new Type_Gui5_Esri_Print_Template();
		EsriPrintTemplateFactory.addDynamicFields(config, template);

		JSONObject json = AJaxbBean.unbindJO(null, template);
		assertEquals("[{\"is_readonly\":false},{\"is_readonly\":true}]", json.getJSONArray("dynamic_fields_esris").toString(), json.toString());
	}
}
