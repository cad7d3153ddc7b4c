package com.tormerel.core.authorization.extract.access.rights.model;

public class AccessRights {
}
