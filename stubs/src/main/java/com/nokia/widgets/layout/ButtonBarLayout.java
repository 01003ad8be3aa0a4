// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

import java.awt.FlowLayout;

/**
 * A dialog's button bar: buttons at the right, in the order added. The role constraints are accepted and,
 * like any other (blank ones too), do not change the order.
 */
public class ButtonBarLayout extends FlowLayout {

	public static final String BACK = "back";

	public static final String NEXT = "next";

	public static final String FINISH = "finish";

	public static final String CANCEL = "cancel";

	public ButtonBarLayout() {
		super(RIGHT, 6, 0);
	}
}
