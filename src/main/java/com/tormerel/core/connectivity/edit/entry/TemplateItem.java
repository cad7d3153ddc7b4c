package com.tormerel.core.connectivity.edit.entry;

import com.tormerel.core.connectivity.items.ListItem;

/**
 * List entry for one edit template: its primary value and its display text.
 */
public class TemplateItem extends ListItem {

	public TemplateItem(String value, String label) {
		super(value, label);
	}
}
