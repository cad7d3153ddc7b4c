package com.tormerel.core.registry;

public class ResourceRegistry {
}
