/*
 * Supplies print data: a value looked up per field name, and legend configurations.
 */
package com.tormerel.custom.events;

import com.tormerel.custom.util.SynCustomLegendDynConfig;

import java.util.List;

public interface OnPrint
{
    String getPrintFieldValue(String fieldName);

    List<SynCustomLegendDynConfig> getPrintFieldLegendDynConfigList();
}
