/*
 * Describes a container that accepts child elements and a transform; CSVGGroup implements it.
 */
package lordeRel.svg;

import ixleTo.geometry.CAffineTransform;

public interface IISVGElementsContainer
{
	void AppendElement(CSVGDrawableElement element);
	
	void SetTransform(CAffineTransform transform);
}
