/*
 * Registration side of scroll handling: an element is signed up to follow horizontal scrolling,
 * vertical scrolling or both. CScrollMediator implements it.
 */
package lordeRel.svg;

public interface IIScrollableRegister
{
	public void RegisterToScrollHorizontallyOnly(CSVGDrawableElement element);
	
	public void RegisterToScrollVerticallyOnly(CSVGDrawableElement element);
	
	public void RegisterToScrollBothWays(CSVGDrawableElement element);
}
