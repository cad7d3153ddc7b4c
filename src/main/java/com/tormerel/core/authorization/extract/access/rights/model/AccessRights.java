package com.tormerel.core.authorization.extract.access.rights.model;

import com.tormerel.core.authorization.extract.access.context.model.ExtractAccessContext;

/**
 * The extract access of one user management group in one project; the extract profiles of a map
 * service are loaded and cached per instance.
 */
public interface AccessRights extends ExtractAccessContext {
}
