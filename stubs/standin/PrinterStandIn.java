/*
 * Every lookup returns this object, except a lookup by a flavor other than printable or pageable,
 * which gets an empty array. Jobs print through the JDK's PostScript stream service factory.
 */
package standin;

// Stand-in for the BIXOLON SRP-F310 receipt printer, for machines without one: a print service
// lookup that offers itself as the only printer and writes each job as PostScript into a file,
// the system property printer.standin.file (default receipt.ps). The property
// printer.standin.name changes the printer name that it offers.

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

public class PrinterStandIn extends PrintServiceLookup implements PrintService {

	private static final DocFlavor[] FLAVORS = { DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.SERVICE_FORMATTED.PAGEABLE };

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return flavor == null || isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
	}

	public PrintService[] getPrintServices() { return new PrintService[] { this }; }
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) { return new MultiDocPrintService[0]; }
	public PrintService getDefaultPrintService() { return this; }

	public String getName() { return System.getProperty("printer.standin.name", "BIXOLON SRP-F310"); }
	public String toString() { return getName(); }

	/**
	 * Each call opens the file anew and truncates it, so the file holds only the latest job.
	 */
	public DocPrintJob createPrintJob() {
		try {
			FileOutputStream out = new FileOutputStream(System.getProperty("printer.standin.file", "receipt.ps"));
			return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0]
					.getPrintService(out).createPrintJob();
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public DocFlavor[] getSupportedDocFlavors() { return FLAVORS.clone(); }
	public boolean isDocFlavorSupported(DocFlavor flavor) { return flavor.equals(FLAVORS[0]) || flavor.equals(FLAVORS[1]); }
	public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
	public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) { return false; }
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
	public ServiceUIFactory getServiceUIFactory() { return null; }
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
}
