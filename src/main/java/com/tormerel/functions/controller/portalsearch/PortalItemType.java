/*
 * Maps portal item type labels to constants; fromLabel matches case-insensitively and returns null
 * when no label matches, and getLabel supplies the text for type query clauses.
 */
package com.tormerel.functions.controller.portalsearch;

public enum PortalItemType {
    WEBMAPPING_APP("Web Mapping Application"), WEBMAP("Web Map"), MAPSERVICE("Map Service");

    private String label;

    PortalItemType(String label) {
        this.label = label;
    }

    public static PortalItemType fromLabel(String label) {
        for (PortalItemType type : PortalItemType.values()) {
            if (type.label.equalsIgnoreCase(label)) {
                return type;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

}
