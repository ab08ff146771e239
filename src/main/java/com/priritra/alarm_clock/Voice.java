package com.priritra.alarm_clock;

import android.widget.EditText;

/**
 * One ringtone of config.xml: the app (package and activity class) that the alarm launches. The
 * views are those of its row on the ringtone page, set by MainActivity.CreateOneVoiceLinearLayout.
 */
public class Voice {

    private int id;
    private String name;
    private String package_name;
    private String class_name;

    public EditText editTextName;
    public EditText editTextPackageName;
    public EditText editTextClassName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPackage_name() { return package_name; }
    public void setPackage_name(String package_name) { this.package_name = package_name; }

    public String getClass_name() { return class_name; }
    public void setClass_name(String class_name) { this.class_name = class_name; }
}
