package com.tormerel.core.config.appli;

public class ProjectInfoAdapter {
}
