/*
 * A component provider that also supplies a NorthArrowLayer through getTocComponent.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.functions.impl.layers.NorthArrowLayer;

public interface TocComponent extends ComponentProvider {
    NorthArrowLayer getTocComponent();
}
