/*
 * Immutable outcome of checking an edit field for uploads. A rule is either disabled, with no
 * field and no mime types, or enabled for a layer field with a list of allowed mime types. Only
 * the factories build one; the constructor copies the list and the getter returns a read-only
 * view.
 */
package com.tormerel.functions.impl.editing.validation;

import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UploadRule<T extends ServiceMarker> {
    private final boolean enabled;
    private final List<Upload_Mime_List> allowedMimeTypes;
    private final LayerField<T> field;

    private UploadRule(boolean enabled, List<Upload_Mime_List> allowedMimeTypes, LayerField<T> field) {
        this.enabled = enabled;
        // Copying keeps the rule unchanged if the caller later edits its list; enabled() rejects a
        // null list before this point.
        this.allowedMimeTypes = new ArrayList<>(allowedMimeTypes);
        this.field = field;
    }

    public static <T extends ServiceMarker> UploadRule<T> disabled() {
        // The field is null for a disabled rule, so callers must check isEnabled before using
        // getField.
        return new UploadRule<>(false, Collections.emptyList(), null);
    }

    /**
     * An empty mime list is accepted; UploadFieldChecker passes one for ordinary fields that
     * aren't file-upload fields.
     */
    public static <T extends ServiceMarker> UploadRule<T> enabled(LayerField<T> field, List<Upload_Mime_List> allowedMimeTypes) {
        return new UploadRule<>(true, Objects.requireNonNull(allowedMimeTypes, "allowedMimeTypes must not be null"), Objects.requireNonNull(field, "field must not be null"));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<Upload_Mime_List> getAllowedMimeTypes() {
        return Collections.unmodifiableList(allowedMimeTypes);
    }

    public LayerField<T> getField() {
        return field;
    }
}
