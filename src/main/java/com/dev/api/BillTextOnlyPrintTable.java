/*
 * Draws the driver's lines as a single page in 12-point Angsana New. It also gives the metrics of
 * that font, so the driver can size the paper before printing.
 */
package com.dev.api;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

public class BillTextOnlyPrintTable implements Printable {

    private Font font = new Font("Angsana New", Font.PLAIN, 12);
    List<String> listLines = new ArrayList<>();

    public FontMetrics getFontSize() {

        Canvas c = new Canvas();
        return c.getFontMetrics(font);
    }

    @Override
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {

        if (page != 0) {//page start index at zero
            return NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) g;

        g2d.translate(pf.getImageableX(), pf.getImageableY());

        g2d.setFont(font);
        FontMetrics fm = g2d.getFontMetrics();
        // Because i starts at 1, the first baseline sits at height plus ascent. With height 16 and
        // ascent 12, the lines land at 28, 44 and 60 from the imageable top.
        int i = 1;
        g2d.setColor(Color.BLACK);
        for (String txt : listLines) {
            g.drawString(txt, 0, i * fm.getHeight() + fm.getAscent());
            i++;

        }
        return PAGE_EXISTS;//ให้พิมพ์หน้าเดียว 

    }

    public List<String> getList() {

        return listLines;
    }

    public void setList(List<String> list) {
        this.listLines = list;
    }

}
