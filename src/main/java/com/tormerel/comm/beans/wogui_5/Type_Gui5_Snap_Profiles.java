/*
 * Holds the set of snap profiles, with a feature-count limit, the default profile's value and a
 * tolerance. It extends the named bean type, so any properties bound by that superclass come
 * before these in the XML. The profile list is created lazily and changed in place. The scalars
 * are set-only and are marshalled from the fields.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Snap_Profiles", propOrder = {"snap_Profiles", "max_Snap_Feature_Count", "default_Snap_Profile", "snap_Tolerance"})
public class Type_Gui5_Snap_Profiles extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each list entry becomes one snap_profiles element, in list order. Duplicate entries are
    // written as they are.
    @XmlElement(name = "snap_profiles")
    protected List<Type_Gui5_Snap_Profile> snap_Profiles;

    @XmlElement(name = "max_snap_feature_count")
    protected Integer max_Snap_Feature_Count;

    // This holds a profile value as a string. Nothing here checks that it matches the value of an
    // entry in snap_Profiles.
    @XmlElement(name = "default_snap_profile")
    protected String default_Snap_Profile;

    // The tolerance is a free string, so neither its unit nor its numeric form is checked here.
    @XmlElement(name = "snap_tolerance")
    protected String snap_Tolerance;

    // Creates the list on first use and returns the live instance, which is how profiles are
    // added, because no setter exists.
    public List<Type_Gui5_Snap_Profile> getSnap_Profiles() {
        if (snap_Profiles == null) {
            snap_Profiles = new ArrayList<Type_Gui5_Snap_Profile>();
        }
        return this.snap_Profiles;
    }

    public void setMax_Snap_Feature_Count(Integer value) {
        this.max_Snap_Feature_Count = value;
    }

    public void setDefault_Snap_Profile(String value) {
        this.default_Snap_Profile = value;
    }

    public void setSnap_Tolerance(String value) {
        this.snap_Tolerance = value;
    }

}
