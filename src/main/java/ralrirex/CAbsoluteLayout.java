/*
 * Places registered Swing components at stored rectangles, moved by one shared shift, and reports
 * one fixed size as both preferred and minimum size. Components must first be registered through
 * the JComponent overloads and then given bounds with setComponentBounds. Only then does
 * layoutContainer move them. The overloads taking a plain Component have empty bodies, so
 * components reaching the layout only through those calls are never tracked. Two parallel arrays
 * hold the components and their rectangles at matching indexes.
 */
package ralrirex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

class CAbsoluteLayout implements LayoutManager
{
   /**
    * Number of used entries; after each add both arrays are exactly this long.
    */
   private int NumOfComps = 0;
   private Rectangle[] boundList;
   private JComponent[] compList;
   private Dimension size = new Dimension(0, 0);
   private Point shift = new Point(0, 0);

   public CAbsoluteLayout()
   {

   }

   public void addLayoutComponent(String string, JComponent comp)
   {

      addLayoutComponent(comp);

   }

   public void addLayoutComponent(String s, Component component)
   {

   }

   public void removeLayoutComponent(Component component)
   {

   }

   /**
    * Uses a linear equals search, so adding an already registered component does nothing. Each new
    * component copies both arrays into arrays one longer. Its bounds start as null, so
    * layoutContainer skips it until setComponentBounds runs.
    */
   public void addLayoutComponent(JComponent comp)
   {
      boolean bInList = false;

      for (int i = 0; i < NumOfComps; i++)
      {
         if (compList[i].equals(comp))
         {
            bInList = true;
         }

      }

      if (bInList == false)
      {

         NumOfComps = NumOfComps + 1;
         Rectangle[] newBoundList = new Rectangle[NumOfComps];
         JComponent[] newCompList = new JComponent[NumOfComps];

         // On the first add the old arrays may still be null, so the copy is skipped.
         if (NumOfComps > 1)
         {
            System.arraycopy(boundList, 0, newBoundList, 0, NumOfComps - 1);
            System.arraycopy(compList, 0, newCompList, 0, NumOfComps - 1);
         }

         boundList = newBoundList;
         compList = newCompList;
         boundList[NumOfComps - 1] = null;
         compList[NumOfComps - 1] = comp;

      }

   }

   /**
    * Removes only the first matching entry by shifting the later entries one slot left. The arrays
    * keep their length and only the count shrinks. Example: with three entries and index 0
    * removed, the count becomes 2 and two entries are copied from index 1 down to 0.
    */
   public void removeLayoutComponent(JComponent comp)
   {

      for (int i = 0; i < NumOfComps; i++)
      {

         if (compList[i].equals(comp))
         {
            NumOfComps--;

            // NumOfComps - i is the number of entries after the removed one, and is zero when the
            // last entry is removed.
            if (NumOfComps >= i)
            {

               System.arraycopy(compList, i + 1, compList, i, NumOfComps - i);
               System.arraycopy(boundList, i + 1, boundList, i, NumOfComps - i);

            }

            return;

         }

      }

   }

   public Dimension preferredLayoutSize(Container parent)
   {

      // Returns the same Dimension object passed to setSize, not a copy.
      return size;

   }

   public Dimension minimumLayoutSize(Container parent)
   {

      return size;

   }

   public void layoutContainer(Container parent)
   {

      for (int i = 0; i < NumOfComps; i++)
      {

         if (boundList[i] != null)
         {

            // Works on a copy, so the shift never changes the stored rectangle.
            Rectangle bounds = new Rectangle(boundList[i].x, boundList[i].y,
                  boundList[i].width, boundList[i].height);

            // Example: stored origin (100, 50) with shift (10, 20) is placed at (90, 30).
            bounds.translate(-shift.x, -shift.y);

            compList[i].setBounds(bounds.x, bounds.y, bounds.width,
                  bounds.height);

         }

      }

   }

   public void setSize(Dimension dim)
   {

      size = dim;

   }

   public Dimension getSize()
   {

      return size;

   }

   /**
    * Ignores a null rectangle and an unregistered component. The rectangle is copied, so later
    * changes to the caller's object have no effect.
    */
   public void setComponentBounds(JComponent thisComp, Rectangle rect)
   {

      if (rect != null)
      {

         for (int i = 0; i < NumOfComps; i++)
         {

            if (compList[i].equals(thisComp))
            {
               boundList[i] = new Rectangle(rect.x, rect.y, rect.width,
                     rect.height);

               return;

            }

         }

      }

   }

   /**
    * Returns the stored rectangle itself, not a copy. The result is null for an unknown component
    * or one without bounds yet.
    */
   public Rectangle getComponentBounds(JComponent comp)
   {
      for (int i = 0; i < NumOfComps; i++)
      {
         if (compList[i].equals(comp))
         {
            return boundList[i];
         }
      }

      return null;
   }

   /**
    * Takes effect at the next layoutContainer call.
    */
   public void setShift(int x, int y)
   {

      shift = new Point(x, y);

   }

}
