package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Time_Info", propOrder = {"startTimeField", "endTimeField", "hasLiveData", "timeExtents", "exportOptions", "timeReference", "timeRelation", "defaultTimeWindow", "trackIdField", "defaultTimeInterval", "defaultTimeIntervalUnits", "timeInterval", "timeIntervalUnits"})
public class Type_Time_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "startTimeField")
    protected String startTimeField;

    @XmlElement(name = "endTimeField")
    protected String endTimeField;

    @XmlElement(name = "hasLiveData")
    protected String hasLiveData;

    @XmlElement(name = "timeExtent")
    protected List<Long> timeExtents;

    @XmlElement(name = "exportOptions")
    protected Type_Layer_Time_Option exportOptions;

    @XmlElement(name = "timeReference")
    protected String timeReference;

    @XmlElement(name = "timeRelation")
    protected String timeRelation;

    @XmlElement(name = "defaultTimeWindow")
    protected String defaultTimeWindow;

    @XmlElement(name = "trackIdField")
    protected String trackIdField;

    @XmlElement(name = "defaultTimeInterval")
    protected String defaultTimeInterval;

    @XmlElement(name = "defaultTimeIntervalUnits")
    protected String defaultTimeIntervalUnits;

    @XmlElement(name = "timeInterval")
    protected Double timeInterval;

    @XmlElement(name = "timeIntervalUnits")
    protected Enum_Time_Interval_Units timeIntervalUnits;

    public String getStartTimeField() {
        return startTimeField;
    }

    public void setStartTimeField(String value) {
        this.startTimeField = value;
    }

    public String getEndTimeField() {
        return endTimeField;
    }

    public void setEndTimeField(String value) {
        this.endTimeField = value;
    }

    public String isHasLiveData() {
        return hasLiveData;
    }

    public void setHasLiveData(String value) {
        this.hasLiveData = value;
    }

    public List<Long> getTimeExtents() {
        if (timeExtents == null) {
            timeExtents = new ArrayList<Long>();
        }
        return this.timeExtents;
    }

    public Type_Layer_Time_Option getExportOptions() {
        return exportOptions;
    }

    public void setExportOptions(Type_Layer_Time_Option value) {
        this.exportOptions = value;
    }

    public String getTimeReference() {
        return timeReference;
    }

    public void setTimeReference(String value) {
        this.timeReference = value;
    }

    public String getTimeRelation() {
        return timeRelation;
    }

    public void setTimeRelation(String value) {
        this.timeRelation = value;
    }

    public String getDefaultTimeWindow() {
        return defaultTimeWindow;
    }

    public void setDefaultTimeWindow(String value) {
        this.defaultTimeWindow = value;
    }

    public String getTrackIdField() {
        return trackIdField;
    }

    public void setTrackIdField(String value) {
        this.trackIdField = value;
    }

    public String getDefaultTimeInterval() {
        return defaultTimeInterval;
    }

    public void setDefaultTimeInterval(String value) {
        this.defaultTimeInterval = value;
    }

    public String getDefaultTimeIntervalUnits() {
        return defaultTimeIntervalUnits;
    }

    public void setDefaultTimeIntervalUnits(String value) {
        this.defaultTimeIntervalUnits = value;
    }

    public Double getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(Double value) {
        this.timeInterval = value;
    }

    public Enum_Time_Interval_Units getTimeIntervalUnits() {
        return timeIntervalUnits;
    }

    public void setTimeIntervalUnits(Enum_Time_Interval_Units value) {
        this.timeIntervalUnits = value;
    }

}
