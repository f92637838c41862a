package lordeRel.gui;

import ixleTo.drawing.CImage;

/**
 * This interface implements access to an image with id.
 */
public interface IIImageProvider
{
  /**
   * CTextureBrushSource calls GetImage only after this returns true for the same ID.
   */
  boolean ContainsImage(int id);

  CImage GetImage(int id);
}
