/*
 * Extends the base web map build by adding bookmarks and authoring app information after the
 * basemap and layer builders from WebMapBaseStep have run.
 */
package com.tormerel.functions.impl.webmap.step;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap_Base;
import com.tormerel.functions.impl.authoring.AuthoringAppInfoBuilder;
import com.tormerel.functions.impl.webmap.step.bookmark.BookmarksBuilder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

public class WebMapStep extends WebMapBaseStep
{
    @Override
    public boolean build(final WebMapRequest source, final Type_Agol_Webmap_Base target,
            final BuilderContext context)
    {
        // A false result from the base build does not stop the builders below.
        boolean success = super.build(source, target, context);

        // The target must really be a Type_Agol_Webmap, as WebMapSerializer passes, or this cast
        // throws ClassCastException.
        final Type_Agol_Webmap webmap = (Type_Agol_Webmap) (Object) target;
        // Both builders run in order regardless of earlier failures; any false makes the result
        // false.
        success = success
                & context.run(BookmarksBuilder::new, source, webmap, BookmarksBuilder.class)
                & context.run(AuthoringAppInfoBuilder::new, source, webmap,
                        AuthoringAppInfoBuilder.class);
        return success;
    }
}
