package com.tormerel.functions.data.table.view;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.resource.ResolvableResource;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

/**
 * Common contract for configured table views, exposing whether the view is spatial, editable or
 * queryable and accepting the current user query.
 */
public interface TableView<C extends ProjectConfigParameter> extends ResolvableResource, FilterableParameter<C>, UserQuerySource {

    boolean isSpatial();

    boolean isEditable();

    boolean isQueryable();

    void setUserQuery(UserQuery userQuery);
}
