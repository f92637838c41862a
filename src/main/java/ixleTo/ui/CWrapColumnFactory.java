/*
 * Builds the Swing views of a styled document. Paragraph, section, component and icon elements get
 * the standard views. Every other element gets a label view whose horizontal minimum is zero, so
 * the paragraph view may break a run anywhere instead of letting it overflow.
 */
package ixleTo.ui;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * View factory whose text views may shrink to zero width, so that long words wrap.
 */
public class CWrapColumnFactory implements ViewFactory
{
	private static class CWrapLabelView extends LabelView
	{
		public CWrapLabelView(Element i_elem)
		{
			super(i_elem);
		}

		@Override
		public float getMinimumSpan(int i_axis)
		{
			// Only the horizontal minimum is dropped; the vertical one stays as LabelView computes
			// it, so line heights are kept.
			if (i_axis == View.X_AXIS)
			{
				return 0;
			}
			return super.getMinimumSpan(i_axis);
		}
	}

	@Override
	public View create(Element i_elem)
	{
		String kind = i_elem.getName();
		if (AbstractDocument.ParagraphElementName.equals(kind))
		{
			return new ParagraphView(i_elem);
		}
		else if (AbstractDocument.SectionElementName.equals(kind))
		{
			return new BoxView(i_elem, View.Y_AXIS);
		}
		else if (StyleConstants.ComponentElementName.equals(kind))
		{
			return new ComponentView(i_elem);
		}
		else if (StyleConstants.IconElementName.equals(kind))
		{
			return new IconView(i_elem);
		}
		// Content elements and any name not matched above land here, including a null name,
		// because each equals check fails for it.
		return new CWrapLabelView(i_elem);
	}
}
