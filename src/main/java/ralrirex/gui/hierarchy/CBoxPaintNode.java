package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CBoxHierarchyProperties;
import ralrirex.business.hierarchy.CHierarchyNode;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;

/**
 * Hierarchy paint node with a click-box cross and text. The painted width can be narrower than the
 * computed extension.
 */
public class CBoxPaintNode extends CPaintNode {

	public CBoxPaintNode(CHierarchyNode node, CPoint position,
			int displayRow, CPaintNode parent, CPaintNode host, int level, int dimension, boolean firstOfDimension, int offset,
			int height, CGraphics g, CBoxHierarchyProperties properties) {
		super(node, position, parent, host, level, dimension, firstOfDimension, displayRow, properties);
		
		this.m_font = m_properties.GetFont(m_level, m_dimension);
		this.m_horizontal = properties.IsHorizontal();
		this.m_crossDiameter = (short) properties.GetClickBoxSize();
		
		this.m_crossRect = new CRectangle(0, 0,
				m_crossDiameter, m_crossDiameter);
		
		// Must run after m_horizontal and m_crossDiameter are set, because the cross and text
		// positions use them.
		InitPositions(position, offset, height, true, g);

		// Initialisiere Paintwidth
		this.m_paintWidth = (short) (m_extension.GetRight() - m_extension.GetLeft());
	}

	/**
	 * Paintnode zeichnet sich entlang seiner Extension, jedoch wird hier auf
	 * die eigentliche PaintRect beschraenkt.
	 */
	@Override
	public CRectangle GetPaintRect() {
		CRectangle ret = super.GetPaintRect();
		ret.SetWidth(CMath.Min(ret.GetWidth(), m_paintWidth));
		return ret;
	}

	/**
	 * Initialisiert anhand der uebergebenen Parameter die Position des Paintnodes,
	 * sowie Position von lines, Kreuze und Text. Diese Funktion kann benutzt
	 * werden, um die positionen zu updaten, wenn ein Paintnode aus der Mitte
	 * benutzt werden soll.
	 * 
	 * @param position
	 *            anfang des paintnodes.
	 * @param offset
	 *            Offset fuer Line und Kreuz Position.
	 * @param height
	 *            neue Hoehe des Paintnodes.
	 * @param indented
	 *            soll der Text direkt am Kreuz anfangen?
	 */
	public void InitPositions(CPoint position, int offset, int height,
			boolean indented, CGraphics graphics) {
		// CalculateExtension reads left and top from this fresh rectangle, so a previous extension
		// does not carry over.
		m_extension = new CRectangle();
		m_position = new CPoint(position);
		m_offset = (short) offset;

		// Text kann erst spaeter positioniert werden, wenn klar ist ob er
		// eingerueckt werden muss
		this.CalculateTextOffset();
		this.m_height = (short) height;
		int textSize = this.CalculateTextSize(graphics);

		if (m_horizontal) {
			// Centers the cross in the offset band. With offset 20, height 30 and diameter 9, the
			// cross is at (10-4, 15-4) = (6, 11).
			this.m_crossPosition.SetX((int) CMath.Floor(offset / 2d)
					- (int) CMath.Floor(this.m_crossDiameter / 2d));
			this.m_crossPosition.SetY((int) CMath.Floor(this.m_height / 2d)
					- (int) CMath.Floor(this.m_crossDiameter / 2d));
		} else {
			// In vertical mode the cross is centered on the offset line itself, for example 20-4 =
			// 16.
			this.m_crossPosition.SetX(m_offset
					- (int) CMath.Floor(this.m_crossDiameter / 2d));
			this.m_crossPosition.SetY((int) CMath.Floor(this.m_height / 2d)
					- (int) CMath.Floor(this.m_crossDiameter / 2d));
		}
		// kind hat Kinder -> Boxen werden eingerueckt, folgende
		// Hierarchieebenen an die Box rangerueckt
		if (m_node.MightHaveChildren()) {
			// Only nodes that may have children indent the text past the cross by m_textOffset;
			// leaves start at the cross X.
			if (indented)
				m_textPosition.SetX(m_crossPosition.GetX() + m_crossDiameter
						+ m_textOffset);
			else
				m_textPosition.SetX(m_crossPosition.GetX());
			m_textPosition.SetY(0);
		} else {
			m_textPosition.SetX(m_crossPosition.GetX());
			m_textPosition.SetY(0);
		}

		// Berechnen der gesamt Extension (nicht paintwidth)
		this.CalculateExtension(offset, height, textSize);
		// Setzen der PaintWidth
		m_paintWidth = (short) m_extension.GetWidth();
	}

	// Berechnet Paintrect unter rueksicht auf korrektes PaintWidth (Horizontal,
	// vertical und ganz spezieller Ueberhang fuer Organigramm)
	void CalculateExtension(int offset, int height, int textSize) {
		int left = m_extension.GetLeft();
		int right = m_extension.GetRight();
		int top = m_extension.GetTop();
		int bottom = m_extension.GetBottom();

		if (m_horizontal) {
			right = left + m_textPosition.GetX() + textSize;
			bottom = top + height;
        if (m_dimensionWidth>-1){
             //Dimensionsbreite auf Y-Achse unter Beruecksichtigung
             //der DrillDownPaintnodes
             int maxStart = 0;
             if (m_host!=null)
                 maxStart = m_host.GetHostIncludingRect().GetBottom();
             // Values of -1 and below leave the text-based size. Otherwise the size is measured
             // from the host's bottom: dimension width 100, y 140 and host bottom 120 give bottom
             // = top+80.
             bottom = top + m_dimensionWidth - (m_position.GetY()-maxStart);
        }
		} else {
			bottom = top + height;
			right = left + m_textPosition.GetX() + textSize + offset; 
			if (m_dimensionWidth>-1){
                //Dimensionsbreite auf X-Achse unter Beruecksichtigung
                //der DrillDownPaintnodes
                int maxStart = 0;
                if (m_host!=null)
                    maxStart = m_host.GetHostIncludingRect().GetRight();
                // Same as the horizontal case, measured along X from the host's right edge.
                right = left + m_dimensionWidth - (m_position.GetX()-maxStart);
                if(m_isOrganigram==true){
                // Breite auf den Text begrenzen, allerdings nur wenn geoeffnet 
                	if (m_node.IsOpen(GetHostList(), true)==true){
                		// In an organigram an open node is capped at its text extent.
                		right = CMath.Min(right, left + m_textPosition.GetX() + textSize + offset);
                	}
                }
                // Clamped so the width is never negative when the node starts beyond the dimension
                // width.
                if (right<left)
                    right=left;                    
           }
		
		}
		m_extension.SetLTRB(left, top, right, bottom);
	}

	public void SetRoofTurn(short p_turn) {
		m_roofTurn = p_turn;
	}

	public short GetRoofTurn() {
		return m_roofTurn;
	}

	public void SetSmallRoofTurn(short p_turn) {
		m_smallRoofTurn = p_turn;
	}

	public short GetSmallRoofTurn() {
		return m_smallRoofTurn;
	}

	public void SetPaintWidth(int p_width) {
		m_paintWidth = (short) p_width;
	}
	
	// Member
	protected boolean m_horizontal;
	protected short m_offset;
	protected short m_roofTurn;
	protected short m_smallRoofTurn;
	/**
	 * Stored as short; casts from int keep only the low 16 bits, so widths above 32767 wrap.
	 */
	protected short m_paintWidth;

}
