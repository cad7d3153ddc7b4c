/*
 * Turns a table container and display settings into a rendered result.
 */
package com.tormerel.functions.impl.render;

import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.formfield.api.TableContainer;

public interface Renderer {

	public RenderResult render(TableContainer form, DisplaySettings settings);

}
