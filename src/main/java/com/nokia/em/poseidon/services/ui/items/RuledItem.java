package com.nokia.em.poseidon.services.ui.items;

import java.util.List;

public interface RuledItem {

    public final static String ruleSeparator = ";";
    
    /** Set rule names from a string separated by ruleSeparator. */
    public void setRules(String rulePackagesString);
    
    /** Return list of rule names. */
    public List<String> getRuleNames();

}
