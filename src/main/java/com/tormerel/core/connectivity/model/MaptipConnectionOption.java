package com.tormerel.core.connectivity.model;

public class MaptipConnectionOption {
}
