package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.StringUtils;

/**
 * Find "editkeyfield" and "editkeyvalue" external call parameters.
 *
 */
class EditKeyValueResolver {

	private EditKeyValueResolver() {
		// Objects of this class are not instantiated.
	}

	/**
	 * @param keyField the field that has been parsed from the call parameter "editkeyfield"
	 * @param editAction need to know the postfix in order to create useful error messages
	 * @param action only used there to find out if during the create action the keyvalue was needed
	 * @param keyValue the key value that has been parsed from the call parameters "editkeyvalue"
	 * @return the value to use as key value
	 *
	 * @throws UncheckedException in case the key field or the key value is missing
	 */
	static String resolveKeyValue(String keyField, EditAction editAction, String action, String keyValue) {

		// When both key field and key value are blank, no key is used and null is returned for
		// every action.
		if (StringUtils.isNotBlank(keyField) || StringUtils.isNotBlank(keyValue)) {
			// Only the create action may go without a key field.
			if (StringUtils.isBlank(keyField) && !com.tormerel.functions.impl.editing.action.EditAction.CREATE.toString().equalsIgnoreCase(action)) {
				throw new UncheckedException("The editkeyfield external parameter is missing" + describePostfix(editAction), null,
						CLIENT_ERROR_CODE.EXTCALL_INVALID_KEY, ExtEditBuilder.EDIT_KEY_FIELD);
			} else if (StringUtils.isBlank(keyValue) || PlaceholderFilter.placeholderValues().test(keyValue)) {
				if (!com.tormerel.functions.impl.editing.action.EditAction.CREATE.toString().equalsIgnoreCase(action)) {
					throw new UncheckedException("The editkeyvalue external parameter is missing" + describePostfix(editAction), null,
							CLIENT_ERROR_CODE.EXTCALL_INVALID_KEY, ExtEditBuilder.EDIT_KEY_VALUE);
				}
			}

			// For create this may return a placeholder word or null unchanged; trim keeps null as
			// null.
			return StringUtils.trim(keyValue);
		}
		return null;
	}

	static String describePostfix(EditAction editAction) {
		if (StringUtils.isBlank(editAction.getPostfix())) {
			return "";
		} else {
			return " (for edit action with postfix '" + editAction.getPostfix() + "')";
		}
	}
}
