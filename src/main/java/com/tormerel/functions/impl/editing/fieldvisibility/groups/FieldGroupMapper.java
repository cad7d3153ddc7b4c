/*
 * Converts field group configuration into GUI field group beans. It also turns a list of groups
 * into JSON array text by joining the JSON of each mapped bean.
 */
package com.tormerel.functions.impl.editing.fieldvisibility.groups;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field_Group;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.editing.data.fields.FieldGroup;

import java.util.List;

public class FieldGroupMapper {

    private final FieldGroup source;

    public FieldGroupMapper(final FieldGroup source) {
        this.source = source;
    }

    public Type_Gui5_Edit_Field_Group toGuiGroup() {
        final Type_Gui5_Edit_Field_Group result = new Type_Gui5_Edit_Field_Group();
        result.setId_Group(source.getId());
        result.setGroup_Name(source.getLabel());
        result.setInit_Expanded(source.isExpanded());
        result.setGroup_Title_Text_Bgcolor(source.getTitleBackgroundColor());
        result.setGroup_Title_Text_Color(source.getTitleTextColor());
        result.setGroup_Text_Bgcolor(source.getBackgroundColor());
        result.setGroup_Text_Color(source.getTextColor());
        // The icon is set only when an icon URL is configured, and then as the URL that UrlFactory
        // builds from it; otherwise the bean's icon stays unset.
        if (!Objects.isVoid(source.getIconUrl())) {
            result.setGroup_Icon(UrlFactory.INSTANCE
                    .createUrl(source.getIconUrl()).getUrl());
        }
        return result;
    }

    public static String toJsonArray(final List<FieldGroup> source) {
        // When Objects.isVoid reports the list as void, the empty array text is returned without
        // mapping any group.
        if (Objects.isVoid(source)) {
            return "[]";
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        // The separator starts empty and becomes a comma after the first group, so two groups give
        // [a,b] with no trailing comma.
        String separator = "";
        for (final FieldGroup fieldGroup : source) {
            builder.append(separator);
            builder.append(new FieldGroupMapper(fieldGroup).toGuiGroup()
                    .toJSON());
            separator = ",";
        }
        builder.append("]");
        return builder.toString();
    }
}
