/*
 * Configured query for a user layer. It passes the layer's resource, its configuration and that
 * configuration's QUERY section to the parent; the cast requires the layer configuration to be a
 * LAYER_Config.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.layer.user.UserLayer;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerQueryDescription extends ConfiguredQuery
{
	public LayerQueryDescription(final UserLayer resource, final QUERYRESULT_Config config, final String resultType)
	{
		super(resource.getResource(), resource.getConfig2(), config, resultType,
				((LAYER_Config) resource.getConfig2()).getQUERY());
	}

	@Override
	public String toString()
	{
		// No fields are appended, so the text holds only the class name and identity hash.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).toString();
	}
}
