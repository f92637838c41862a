/*
 * Holds the text, font, draw flags, colour and rectangle of a piece of text, filled by DeSerialize
 * from a node tree. The rectangle arrives as left, top, right and bottom values and is stored as
 * location plus size, with size computed after all nodes are read.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import ixleTo.tracer.CTraceManager;

/*-------------------------------------------------------------------*
 | CTransparentTextInfo
 *-------------------------------------------------------------------*/
class CTransparentTextInfo 
{
/*-------------------------------------------------------------------*
 | protected class members
 *-------------------------------------------------------------------*/
  Point            location;
  Dimension        size;
  String           text;
  int              flag;

  int              fontsize;
  String           fontname;
  short            fontType;
  short            orientation;
  
  Font             font;

  public Color     textcolor;
  /**
   * Set only from sub node 755 of node 350 when that sub node is present; otherwise it stays
   * false.
   */
  public boolean   wasClipped = false;
  
/*-------------------------------------------------------------------*
 | constructor, initializer
 *-------------------------------------------------------------------*/
  public CTransparentTextInfo()
  {
    location = new Point(0, 0);
    size = new Dimension(0, 0);
    text = null;
    fontname = null;
    fontsize = 0;
    fontType = 1;
    textcolor = Color.black;
  }
  
/*-------------------------------------------------------------------*
 | CTransparentTextInfo.DeSerialize
 *-------------------------------------------------------------------*/
  public void DeSerialize(CIODeSerializer srcDeSerializer, CIOReadNode proot)
  {
    try
    {
      CIONodeIterator iter = proot.GetNodeIterator(1, -1);
      int right = 0, bottom = 0;
      int x = -1, y = -1;
      
      CIOReadNode next = iter.First();
    
      // Invalid nodes and unknown ids are skipped, and each opened node is closed before the
      // iterator moves on.
      while (! iter.IsEnd())
      {
        if (next.IsValid())
        {
          switch(next.Open())
          {
            case 137:   
              Object fnt=null;
              // Only font is set here; fontname, fontsize and fontType keep their constructor
              // values.
              font = CApplications.getFontFromLogFont(next.ReadLogFont());
                             
              break;
            case 456:   
              text = next.ReadString();
              break;
            case 763:   
              flag = next.ReadDrawTextFlags();
              break;
            case 143:   
              textcolor = next.ReadColor();       
              break;
            case 350:   
              // Node 350 carries the clip flag and the rectangle; right and bottom stay in locals
              // because only the size derived from them is kept.
              CIOReadNode trunc = next.GetSubNodeByID(2, 755);
              
              if(trunc.IsValid())
              {
                trunc.Open();
                wasClipped = trunc.ReadBool();
                
                trunc.Close();
              }
              
              CIONodeIterator subiter2 = next.GetNodeIterator(1, -1);
              CIOReadNode node2 = subiter2.First();

              while (! subiter2.IsEnd())
              {
                if (node2.IsValid())
                {
                  switch(node2.Open())
                  {
                    case 383:
                       right = node2.ReadInt();
                       break;
                    case 273:
                       location.x = node2.ReadInt();
                       break;
                    case 464:
                       location.y = node2.ReadInt();
                       break;
                    case 32:
                       bottom = node2.ReadInt();
                       break;
                    default:
                       break;
                  }
                  node2.Close();
                }
        
                node2 = subiter2.Next();
              }
              break;
            default:
              break;
          }
          
          next.Close();
        }
        
        next = iter.Next();
      }
      
      // For example left 10, top 20, right 110 and bottom 45 give width 100 and height 25; a
      // missing edge counts as 0, so the size can come out negative.
      size.height = bottom - location.y;
      size.width = right - location.x;
      
    }
    catch (CIOException ex)
    {
      // A read failure is only traced; fields read before it keep their values, and the size is
      // not recomputed.
      CTraceManager.TraceMsg("CIOException caught in DeSerialize method of TransparentTextInfo: " + ex.getMessage());
    }
  }

}
