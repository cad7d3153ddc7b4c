package com.tormerel.core.resource;

public interface ResolvableResource extends Resource {
}
