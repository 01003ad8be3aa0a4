package com.nokia.em.poseidon.plugin.conf;

import com.nokia.em.poseidon.util.OptionParser;

import java.util.ArrayList;
import java.util.List;

public class Plugin {
    public static final String nameKey = decode("%\u0004\u0013\u001b");
    public static final String typeKey = decode("?\u001c\u000e\u001b");
    public static final String gradeKey = decode(",\u0017\u001f\u001aH");
    public static final String versionKey = decode("=\u0000\u000c\rD$\u000b");
    public static final String startKey = decode("8\u0011\u001f\u000cY");
    public static final String bundleKey = decode(")\u0010\u0010\u001aA.");

    private static final String[] STRINGS = { decode(""), decode(""), decode("9\u0000\u000f\u000bD9\u0000\u001a") };

    private String type;
    private String name;
    private boolean start = true;
    private String classname;
    private String grade = STRINGS[2];
    private Version version;
    private List<PluginInterface> interfaces;
    private List<Param>  params;
    private Object bundle;

    // strings are stored XOR-encoded and decoded once at class load
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    public Plugin() {
    }
    
    public Plugin(Plugin another) {
        this.type = another.type;
        this.name = another.name;
        this.start = another.start;
        this.classname = another.classname;
        this.grade = another.grade;
        this.version = another.version;
        this.interfaces = another.interfaces;
        this.params = another.params;
    }
    
    public List<Param> getParams() {
        return params;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }
    

    public void addParam(String key, String value) {
        Param p = new Param(key, value);
        if(params == null) {
            params = new ArrayList<Param>();
        }
        params.add(p);
    }

    public boolean getStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public List<PluginInterface> getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(List<PluginInterface> interfaces) {
        this.interfaces = interfaces;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
    

    //group params by name
    public OptionParser parseFromArgs() {
        return KeyValueGrouper.groupByName(params);
    }

    public void setBundle(Object bundle) {
        this.bundle = bundle;
    }

    public Object getBundle() {
        return bundle;
    }

    @Override
    public String toString() {
        return new StringBuilder(STRINGS[1]).append(name).append("").append(type).append("").append(start)
        .append("").append(classname).append("").append(grade).append("").append(version).append("").toString();
    }
}
