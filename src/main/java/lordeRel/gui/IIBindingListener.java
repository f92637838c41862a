/*
 * Attaches listeners to a drawable element; CSVGContents passes its root group.
 */
package lordeRel.gui;

import lordeRel.svg.CSVGDrawableElement;

public interface IIBindingListener
{
  void RegisterListener(CSVGDrawableElement drawableElement);
}
