/*
 * Supplies a NorthArrow through getService; TocComponent and ProjectTocFactory extend it.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.functions.impl.NorthArrow;

public interface ComponentProvider{
    NorthArrow getService();

}
