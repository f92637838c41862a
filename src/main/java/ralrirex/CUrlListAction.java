/*
 * Reads a list of URLs, each paired with a window code, from a server node. It then opens each URL
 * whose code is 171 or 172 through CHyperLink. DeSerialize fills two arrays sized to the list, and
 * execute walks them in order.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CUrlListAction extends CAction
{
    public CUrlListAction (CClientApplet app)
    {
        super(app);
    }

    public void DeSerialize (CIODeSerializer oStream, CIOReadNode oNode) throws CIOException
    {
        CIOReadNode CurrentNode = null;
        CIONodeIterator URLIterator = oNode.GetNodeIterator(1, -1);
        CurrentNode = URLIterator.First();
        int CurrentNodeType = 0;
        int i = 0;

        // With an empty list the arrays stay null and NumObj stays 0, so the loop in execute does
        // not run.
        if (URLIterator.ListSize() > 0)
        {
            NumObj = URLIterator.ListSize();
            Window = new int[NumObj];
            urlString = new String[NumObj];
        }

        while (!URLIterator.IsEnd())
        {
            if (CurrentNode.IsValid())
            {
                CurrentNodeType = CurrentNode.Open();
                switch (CurrentNodeType)
                {
                    case 478:
                        // If sub node 601 is missing, Window[i] keeps its default 0, and execute
                        // skips that URL.
                        CIOReadNode UrlElemChildNode = CurrentNode.GetSubNodeByID(2, 601); // only one element
                        if (UrlElemChildNode.IsValid())
                        {
                            UrlElemChildNode.Open();
                            Window[i] = UrlElemChildNode.ReadInt();
                            UrlElemChildNode.Close();
                        }
                        // i advances only on 478 nodes, so slots for other node types stay null at
                        // the end of the arrays and execute skips them.
                        urlString[i++] = CurrentNode.ReadString();
                        break;
                }
                CurrentNode.Close();
            }
            CurrentNode = URLIterator.Next();
        }
    }

    public void execute (boolean forced)
    {
        CTraceManager.TraceMsg("CUrlListAction start:");
        CHyperLink href;
        for (int i = 0; i < NumObj; i++)
        {
            if ((urlString[i] != null) && ((Window[i] == 171) || (Window[i] == 172)))
            {
                href = new CHyperLink(urlString[i]);
                href.applet = app;
                href.Navigate(Window[i]);
            }
        }
        CTraceManager.TraceMsg("CUrlListAction end:");
    }

    private int Window[];
    private int NumObj;
    private String urlString[];
}
