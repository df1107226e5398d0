/*
 * Tests BIXOLON_300_Driver against PrinterStandIn. main turns a command-line string into lines and
 * prints them to a PostScript file, which the test reads back and checks, while print must refuse
 * empty data and printers with other names. The system properties set here control PrinterStandIn.
 */
package com.dev.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.FontMetrics;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.print.DocPrintJob;
import javax.print.PrintServiceLookup;

import org.junit.After;
import org.junit.Test;

import standin.PrinterStandIn;

public class BIXOLON_300_DriverTest {

	/**
	 * Resets the name after each test, so later lookups offer the default BIXOLON SRP-F310 name
	 * again.
	 */
	@After
	public void clearPrinterName() {
		System.clearProperty("printer.standin.name");
	}

	@Test
	public void mainPrintsEveryDecodedLineOnOneReceiptPage() throws Exception {
		File receipt = File.createTempFile("receipt", ".ps");
		receipt.deleteOnExit();
		// PrinterStandIn writes its PostScript to this path, so the receipt can be read back.
		System.setProperty("printer.standin.file", receipt.getPath());

		// The argument splits on #line#, and both %20 and + become spaces, which gives the four
		// lines checked below.
		BIXOLON_300_Driver.main(new String[] { "Coffee%2040.00#line#Tea%2030.00#line#Cake+55.00#line#Total%20125.00" });

		String ps = new String(Files.readAllBytes(receipt.toPath()), "ISO-8859-1");
		FontMetrics f = new BillTextOnlyPrintTable().getFontSize();
		// Each of the four lines adds its font height plus ascent, so the expected page height
		// grows with the line count.
		double height = 4 * (f.getHeight() + f.getAscent());
		assertTrue(ps.contains("/PageSize [204.624 " + height + "]"));
		// This is a PostScript lineto to the point 14 points in from the page's right and top
		// edges.
		assertTrue(ps.contains((204.624 - 14) + " " + (height - 14) + " L"));
		// Starting at -1 makes a missing line fail, because indexOf returns -1. Rising positions
		// prove the lines print in input order.
		int at = -1;
		for (String line : new String[] { "Coffee 40.00", "Tea 30.00", "Cake 55.00", "Total 125.00" }) {
			int next = ps.indexOf("<" + hex(line) + ">");
			assertTrue(line, next > at);
			at = next;
		}
	}

	@Test
	public void refusesEmptyDataAndOtherPrintersThenFindsTheReceiptPrinter() {
		BIXOLON_300_Driver driver = new BIXOLON_300_Driver();
		driver.setTextLines(Collections.<String>emptyList());
		assertRefused(driver, "No Data to print.....");

		// After the rename, no offered service matches, which shows print selects a service by
		// exactly that name.
		System.setProperty("printer.standin.name", "Other Printer");
		driver.setTextLines(Collections.singletonList("Coffee 40.00"));
		assertRefused(driver, "No BIXOLON SRP-F310 printer services available.");

		final List<Object> used = new ArrayList<Object>();
		// Records each createPrintJob call, so the assertion proves print used this registered
		// service exactly once.
		PrinterStandIn receiptPrinter = new PrinterStandIn() {
			public String getName() { return "BIXOLON SRP-F310"; }
			public DocPrintJob createPrintJob() { used.add(this); return super.createPrintJob(); }
		};
		PrintServiceLookup.registerServiceProvider(receiptPrinter);
		driver.print();
		assertEquals(Arrays.asList(receiptPrinter), used);
	}

	/**
	 * Passes only when print throws a RuntimeException with exactly this message.
	 */
	private static void assertRefused(BIXOLON_300_Driver driver, String message) {
		try {
			driver.print();
			fail("printed: " + message);
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/**
	 * Hex-encodes the default-charset bytes in lowercase as they appear in PostScript strings; for
	 * example, Tea gives 546561.
	 */
	private static String hex(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes()) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
