/*
 * Checks that BillTextOnlyPrintTable draws onto page zero and reports no later page. The lines are
 * drawn into a transparent 300 by 100 image, and any non-zero pixel counts as drawn.
 */
package com.dev.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;

import org.junit.Test;

public class BillTextOnlyPrintTableTest {

	@Test
	public void drawsTheLinesOnPageZeroOnly() throws Exception {
		BillTextOnlyPrintTable table = new BillTextOnlyPrintTable();
		table.setList(Arrays.asList("Coffee 40.00", "Tea 30.00"));
		BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		PageFormat pf = new PageFormat();

		assertEquals(Printable.PAGE_EXISTS, table.print(g, pf, 0));
		boolean drawn = false;
		for (int x = 0; x < image.getWidth() && !drawn; x++) {
			for (int y = 0; y < image.getHeight() && !drawn; y++) {
				drawn = image.getRGB(x, y) != 0;
			}
		}
		assertTrue(drawn);
		// Index 1 must return NO_SUCH_PAGE, so a print job stops after one page.
		assertEquals(Printable.NO_SUCH_PAGE, table.print(g, pf, 1));
	}
}
