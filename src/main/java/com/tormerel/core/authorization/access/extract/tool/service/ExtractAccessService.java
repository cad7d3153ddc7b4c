package com.tormerel.core.authorization.access.extract.tool.service;

public class ExtractAccessService {
}
