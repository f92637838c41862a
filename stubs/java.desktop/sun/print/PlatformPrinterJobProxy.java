/*
 * Stand-in of the JDK's own sun.print.PlatformPrinterJobProxy (module java.desktop, patched in with
 * --patch-module java.desktop=target/patch-classes): the factory behind java.awt.print.PrinterJob.getPrinterJob().
 * Java 17 always hands out its PostScript job; this stand-in honours the property java.awt.printerjob again, as the
 * JDK did up to Java 8, so that the stand-in printer standin.CImagePrinterJob can be chosen with it. Without the
 * property it hands out the JDK's PSPrinterJob, as the JDK does on Linux.
 */
package sun.print;

import java.awt.AWTError;
import java.awt.print.PrinterJob;

public class PlatformPrinterJobProxy
{
    public static PrinterJob getPrinterJob()
    {
        String name = System.getProperty("java.awt.printerjob");
        if (name == null)
        {
            return new PSPrinterJob();
        }
        try
        {
            return (PrinterJob) ClassLoader.getSystemClassLoader().loadClass(name).getConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new AWTError("PrinterJob not found: " + name);
        }
    }
}
