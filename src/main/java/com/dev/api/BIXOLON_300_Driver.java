/*
 * Sends a list of text lines to a BIXOLON SRP-F310 printer as one page through Java printing. main
 * URL-decodes the first argument and splits it on "#line#" to get the lines. print() first calls
 * validate(), which sets paperHeight from the line count and from the font metrics of
 * BillTextOnlyPrintTable. It then picks the print service, builds a narrow PageFormat with that
 * height and hands the lines to the printable.
 */
package com.dev.api;

import java.awt.FontMetrics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class BIXOLON_300_Driver {
	private PrinterJob printerJob;// PrinterJob class – หน้าที่ควบคุม
	private PageFormat pageformat; // PageFormatclass – มีหน้าที่ ควบคุม layout ของหน้า เช่นขอบกระดาษ หน่วยเป็น 72/1นิ้ว
	private List<String> textLines;// อ่าสตริง
	private double paperHeight = 566.928;// default height in points, recalculated in validate()
	private BillTextOnlyPrintTable textPrint;

	public BIXOLON_300_Driver() {
		textLines = new ArrayList<>();
		textPrint = new BillTextOnlyPrintTable();
	}

	/**
	 * A null or empty list throws a RuntimeException. Otherwise each line gets height plus ascent
	 * points, so 10 lines with height 16 and ascent 12 give a paper height of 280.
	 */
	public void validate() {

		if ((textLines == null) || (textLines.isEmpty())) {

			throw new RuntimeException("No Data to print.....");
		}

		FontMetrics f = textPrint.getFontSize();
		int sumHeight = f.getHeight() + f.getAscent();
		paperHeight = textLines.size() * sumHeight;

	}

	public void print() {

		this.validate();// check ข้อมูล

		printerJob = PrinterJob.getPrinterJob();

		// find printer

		PrintService[] pss = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);

		// Only services that accept a Printable are listed, so with none the job stops before any
		// paper setup.
		if (pss.length == 0) {
			throw new RuntimeException("No printer services available.");
		}

		// Starts from the first service so ps is never null; the name check below still rejects it
		// unless it matches.
		PrintService ps = pss[0];
		for (PrintService service : pss) {
			if (service.toString().indexOf("BIXOLON SRP-F310") != -1) {
				ps = service;
				break;
			}
		}

		System.out.println("Printing to " + ps);

		// The first service whose name contains this model is taken; printing stops if none does.
		if (ps.toString().indexOf("BIXOLON SRP-F310") == -1) {
			throw new RuntimeException("No BIXOLON SRP-F310 printer services available.");
		}

		// set ขนาดของ print ทีีี่จะพิมพ์ หน้า

		pageformat = printerJob.defaultPage();
		Paper paper = new Paper();
		double margin = 14;
		// 204.624 points is about 72.2 mm.
		double pageWidth = 204.624;// width in points (1 mm = 72 / 25.4 point)
		paper.setSize(pageWidth, paperHeight);
		// Width and height are the full size minus one margin, so the area starts 14 points in and
		// runs to the right and bottom edges.
		paper.setImageableArea(margin, margin, pageWidth - margin, paperHeight - margin);
		pageformat.setPaper(paper);

		try {

			textPrint.setList(textLines);
			printerJob.setPrintService(ps);
			printerJob.setPrintable(textPrint, pageformat);
			printerJob.print();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	public List<String> getTextLines() {
		return textLines;
	}

	public void setTextLines(List<String> stringLines) {
		this.textLines = stringLines;
	}

	public static void main(String[] args) {
		BIXOLON_300_Driver driver = new BIXOLON_300_Driver();
		List<String> textLines = new ArrayList<>();
		try {
			String data = URLDecoder.decode(args[0], "utf-8");
			String[] lines = data.split("#line#");

			// If decoding fails, the list stays empty and print() throws from validate().
			textLines = Arrays.asList(lines);

			System.out.println("Length : " + textLines.size());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		driver.setTextLines(textLines);
		driver.print();

	}

}
