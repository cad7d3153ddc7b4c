package com.tormerel.functions.impl.toc.project;

public class ProjectTocServiceImpl {
}
