package com.tormerel.geom.display;

import com.tormerel.unit.IResolution;

/**
 * The size of a display (image) in dots, and its resolution.
 */
public interface IDisplaySize {

	int getDisplayWidth();

	int getDisplayHeight();

	IResolution getResolution();
}
