package com.tormerel.core.authorization.access.extract.tool.service;

import com.tormerel.core.authorization.extract.access.rights.model.AccessRights;

/**
 * The extract access (group, project, default user) a service's extract tool is loaded for.
 */
public interface ExtractAccessService extends AccessRights {
}
