/*
 * Sets MigLayout's process-wide PlatformDefaults from the UI scale factor: the horizontal and
 * vertical scale factors, the panel insets, and the grid-cell, related, unrelated, indent and
 * paragraph gaps. Layouts computed after apply() runs use these values.
 */
package com.nokia.em.poseidon.gui.common.operations;

import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.util.ScaleUtil;

import net.miginfocom.layout.PlatformDefaults;
import net.miginfocom.layout.UnitValue;

public class LayoutDefaults
{
	public static void apply()
	{
		boolean parity = SelectRightLoggerLevel.syncing;
		
		float scaling = (float) ScaleUtil.getScaleFactor();

		PlatformDefaults.setHorizontalScaleFactor(scaling);
		PlatformDefaults.setVerticalScaleFactor(scaling);
		
		// The 12, 9 and 5 base sizes go through ScaleUtil.scale, so these gaps follow the same
		// factor.
		UnitValue def = new UnitValue((float) ScaleUtil.scale(12d));
		UnitValue paragraphGap = new UnitValue((float) ScaleUtil.scale(9d));
		UnitValue rowGap = new UnitValue((float) ScaleUtil.scale(5d));

		// The arguments are top, left, bottom, right, so the left and right insets are a fixed 18
		// and are not passed through ScaleUtil.
		PlatformDefaults.setPanelInsets(def, new UnitValue(18), def, new UnitValue(18));
		PlatformDefaults.setGridCellGap(def, rowGap);
		// The vertical related gap is zero.
		PlatformDefaults.setRelatedGap(def, new UnitValue(0));
		PlatformDefaults.setUnrelatedGap(def, def);
		PlatformDefaults.setIndentGap(def, def);
		
		PlatformDefaults.setParagraphGap(paragraphGap, paragraphGap);
		
		if (NamedThread.enabledFlag != 0)
		{
			SelectRightLoggerLevel.syncing = !parity;
		}
	}
}
