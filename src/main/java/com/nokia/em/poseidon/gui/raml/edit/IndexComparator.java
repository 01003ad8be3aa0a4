package com.nokia.em.poseidon.gui.raml.edit;

import java.util.Comparator;

// Orders names by the number following the first dash
class IndexComparator implements Comparator<String> {

	final CheckBoxTreeEditor dailog;
	
	IndexComparator (CheckBoxTreeEditor d) {
		dailog = d;
	}
	@Override
	public int compare(String arg0, String arg1) {
		String [] arg0Attr = arg0.split("-");
		String [] arg1Attr = arg1.split("-");
		return Integer.parseInt(arg0Attr[1]) - Integer.parseInt(arg1Attr[1]);
	}

}
