package com.tormerel.custom.events;

import com.tormerel.core.connectivity.tibco.Data_GUI;

/**
 * Event interface for processing print template data
 */
public interface OnHandlerToolPrint
{
    /**
     * Receives the print template data and may change it before printing.
     */
    void processPrintTemplateData(Data_GUI data_GUI);
}
