package com.tormerel.core.project.instance.print.tasks;

public class ProjectPrintTools {
}
