/*
 * Stand-in printer: plays the printer these machines lack. Chosen with -Djava.awt.printerjob=standin.CImagePrinterJob,
 * it is the java.awt.print.PrinterJob the client gets from PrinterJob.getPrinterJob(). Its dialogs answer as a user
 * pressing OK would; print() renders every page of the client's Printable (page index 0, 1, ... until NO_SUCH_PAGE) at
 * 72 dots per inch into a PNG file page-<n>.png (n counts the pages printed in this JVM from 1) in the folder named
 * by the property standin.printer.dir (default: the working directory). Loading it registers a print service
 * lookup whose default service is the JDK's PostScript stream service into nothing, so that the client's
 * PrintServiceLookup.lookupDefaultPrintService() finds a printer.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

public class CImagePrinterJob extends PrinterJob
{
    private static final AtomicInteger s_pages = new AtomicInteger();

    static
    {
        PrintServiceLookup.registerServiceProvider(new PrintServiceLookup()
        {
            private final PrintService m_service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(OutputStream.nullOutputStream());

            public PrintService[] getPrintServices(DocFlavor i_flavor, AttributeSet i_attributes)
            {
                return new PrintService[] { m_service };
            }

            public PrintService[] getPrintServices()
            {
                return new PrintService[] { m_service };
            }

            public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] i_flavors, AttributeSet i_attributes)
            {
                return new MultiDocPrintService[0];
            }

            public PrintService getDefaultPrintService()
            {
                return m_service;
            }
        });
    }

    private Printable m_printable;
    private PageFormat m_format = new PageFormat();
    private PrintService m_service;
    private String m_jobName = "";
    private int m_copies = 1;

    @Override
    public void setPrintable(Printable i_painter)
    {
        setPrintable(i_painter, new PageFormat());
    }

    @Override
    public void setPrintable(Printable i_painter, PageFormat i_format)
    {
        m_printable = i_painter;
        m_format = i_format;
    }

    @Override
    public void setPageable(Pageable i_document)
    {
        // Unlike the JDK's printer jobs, which accept a Pageable, this job refuses one with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("the stand-in printer prints Printables only");
    }

    @Override
    public void setPrintService(PrintService i_service)
    {
        m_service = i_service;
    }

    @Override
    public PrintService getPrintService()
    {
        return m_service;
    }

    /**
     * No dialog is shown: it answers true as OK would, where the JDK's dialog returns false when
     * the user cancels.
     */
    @Override
    public boolean printDialog()
    {
        return true;
    }

    @Override
    public boolean printDialog(PrintRequestAttributeSet i_attributes)
    {
        return true;
    }

    @Override
    public PageFormat pageDialog(PageFormat i_format)
    {
        return i_format;
    }

    @Override
    public PageFormat pageDialog(PrintRequestAttributeSet i_attributes)
    {
        return defaultPage();
    }

    /**
     * The clone keeps the argument's settings, where the JDK alters it to the printer's default
     * page size and orientation.
     */
    @Override
    public PageFormat defaultPage(PageFormat i_format)
    {
        return (PageFormat) i_format.clone();
    }

    /**
     * Returns the same object unchanged, where the JDK returns a clone adjusted to what the
     * printer can print.
     */
    @Override
    public PageFormat validatePage(PageFormat i_format)
    {
        return i_format;
    }

    @Override
    public void print() throws PrinterException
    {
        for (int index = 0; ; index++)
        {
            BufferedImage page = new BufferedImage((int) m_format.getWidth(), (int) m_format.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = page.createGraphics();
            graphics.setColor(Color.white);
            graphics.fillRect(0, 0, page.getWidth(), page.getHeight());
            graphics.setColor(Color.black);
            int result = m_printable.print(graphics, m_format, index);
            graphics.dispose();
            if (result != Printable.PAGE_EXISTS)
            {
                return;
            }
            File folder = new File(System.getProperty("standin.printer.dir", "."));
            folder.mkdirs();
            File file = new File(folder, "page-" + s_pages.incrementAndGet() + ".png");
            try
            {
                ImageIO.write(page, "png", file);
            }
            catch (IOException e)
            {
                throw new PrinterException(e.toString());
            }
            System.out.println("printed: " + file);
        }
    }

    @Override
    public void setCopies(int i_copies)
    {
        m_copies = i_copies;
    }

    @Override
    public int getCopies()
    {
        return m_copies;
    }

    @Override
    public String getUserName()
    {
        return System.getProperty("user.name");
    }

    @Override
    public void setJobName(String i_jobName)
    {
        m_jobName = i_jobName;
    }

    @Override
    public String getJobName()
    {
        return m_jobName;
    }

    /**
     * Does nothing, and isCancelled always answers false, where the JDK stops a print() that is
     * running.
     */
    @Override
    public void cancel()
    {
    }

    @Override
    public boolean isCancelled()
    {
        return false;
    }
}
