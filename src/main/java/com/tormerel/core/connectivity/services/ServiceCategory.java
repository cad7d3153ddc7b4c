/*
 * Named group of ServiceInfo entries, where a null ID or name is stored as an empty string. The
 * services list starts empty and getServices returns that same mutable list, so the group is
 * filled through it.
 */
package com.tormerel.core.connectivity.services;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategory {

    private final String categoryId;
    private final String categoryName;
    private final List<ServiceInfo> services;
    private final boolean dummy;

    public ServiceCategory(String categoryId, String categoryName) {
        this(categoryId, categoryName, false);
    }

    /**
     * Private, so the dummy flag is only true for instances made by createDummy.
     */
    private ServiceCategory(String categoryId, String categoryName, boolean dummy) {
        this.categoryId = categoryId == null ? "" : categoryId;
        this.categoryName = categoryName == null ? "" : categoryName;
        this.dummy = dummy;
        services = new ArrayList<ServiceInfo>();
    }

    /**
     * Each call returns a new instance with a fixed ID and name and an empty service list.
     */
    public static ServiceCategory createDummy() {
        return new ServiceCategory("dummyCategoryId", "DummyCategory", true);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isDummy() {
        return dummy;
    }

    public List<ServiceInfo> getServices() {
        return services;
    }

	/** Same as {@link #getCategoryName()}. */
	public String getCaption() {
		return getCategoryName();
	}

	/** Same as {@link #getCategoryId()}. */
	public String getName() {
		return getCategoryId();
	}

	/** Same as {@link #isDummy()}: the category of the services without a group. */
	public boolean isUngrouped() {
		return isDummy();
	}
}
