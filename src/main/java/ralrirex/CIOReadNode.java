/*
 * Reads a tree of typed, numbered nodes through a CIOReader. Each CIOReadNode wraps that reader
 * together with a node id, and Open/Close bracket the reader's OpenNode/CloseNode calls around the
 * reads made from the node. Children are reached with CIONodeIterator or GetFirstSubNode, and
 * GetFirstSubNode hands back the shared emptyNode sentinel when nothing matches. Most typed
 * readers forward to the reader and fall back to zero, false or null when it is null. Composite
 * readers (cell range, number format, font, prefix/postfix) walk the child nodes, open each one,
 * switch on the id Open returns, fill one field, and close the child before moving on; any id they
 * don't know raises CIOException.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Date;

import ixleTo.CInOutParam;
import ixleTo.COutParam;

/**
 * Child nodes built here get the same reader as their parent, so a parent and all its children
 * drive one reader.
 */
public class CIOReadNode extends CIONode {

	/**
	 * Leaves the reader and id unset; emptyNode is built this way.
	 */
	public CIOReadNode() {

	}

	/**
	 * nodeID is the value Open later returns, and the composite readers switch on that value.
	 */
	public CIOReadNode(CIOReader rdr, int nodeID) {
		m_pReader = rdr;
		m_nID = nodeID;
	}

	/**
	 * Returns -2 for the sentinel without touching any reader; otherwise it opens the reader node
	 * at most once, however often Open is called, and returns this node's id.
	 */
	public int Open() throws CIOException {
		if (this == emptyNode)
			return -2;

		// The flag keeps a repeated Open from issuing a second OpenNode, so one Close is enough to
		// match it.
		if (!m_bNodeOpen) {

			m_pReader.OpenNode();
		}
		m_bNodeOpen = true;
		return m_nID;
	}

	/**
	 * Does nothing when the node is not open, so closing twice never reaches CloseNode a second
	 * time.
	 */
	public void Close() throws CIOException {
		if (!m_bNodeOpen) {
			return;
		}
		if (null != m_pReader) {
			m_pReader.CloseNode();
		}
		m_bNodeOpen = false;
	}

	/**
	 * supID is handed to the iterator as a filter; the one-argument form passes -1.
	 */
	public CIONodeIterator GetNodeIterator(int nodeType, int supID)
			throws CIOException {
		return new CIONodeIterator(m_pReader, nodeType, supID);
	}

	public CIONodeIterator GetNodeIterator(int nodeType) throws CIOException {
		return new CIONodeIterator(m_pReader, nodeType, -1);
	}

	/**
	 * The id is passed through as the supID argument of GetFirstSubNode. Callers test the result
	 * against emptyNode rather than null, because a lookup never returns null.
	 */
	public CIOReadNode GetSubNodeByID(int nodeType, int nodeID)
			throws CIOException {
		return GetFirstSubNode(nodeType, nodeID);
	}

	public CIOReadNode GetFirstSubNode(int nodeType, int supID)
			throws CIOException {
		// The reader returns a handle or null. A handle is turned into a numeric id and wrapped in
		// a new node that shares the reader. If no child matches, o is null and the shared
		// emptyNode comes back, and its Open returns -2.
		Object o = m_pReader.GetFirstSubNode(nodeType, supID);
		if (o != null) {
			int nodeID = m_pReader.GetNodeID(o, nodeType);
			return new CIOReadNode(m_pReader, nodeID);
		} else
			return emptyNode;
	}

	/**
	 * From here on, most typed readers forward to the reader when there is one and otherwise
	 * return their type's zero value (false for bool, null for objects), so a node without a
	 * reader reads as all defaults.
	 */
	public byte ReadChar() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadChar() : (byte) 0;
	}

	public short ReadShort() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadShort() : (short) 0;
	}

	public int ReadInt() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadInt() : 0;
	}

	public long ReadInt3264() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadInt3264() : 0L;
	}

	public byte ReadByte() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadByte() : (byte) 0;
	}

	public short ReadUShort() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadUShort() : (short) 0;
	}

	public int ReadUInt() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadUInt() : 0;
	}

	public long ReadUInt3264() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadUInt3264() : 0L;
	}

	public float ReadFloat() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadFloat() : 0F;
	}

	public double ReadDouble() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDouble() : 0D;
	}

	public boolean ReadBool() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadBool() : false;
	}

	public String ReadString() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadString() : null;
	}

	/**
	 * blobsize is passed through to the reader as an in/out holder.
	 */
	public byte[] ReadBlob(CInOutParam<Integer> blobsize) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadBlob(blobsize) : null;
	}

	/**
	 * Starts the size holder at 0 and drops it afterwards, returning only the bytes.
	 */
	public byte[] ReadBlobAsByteArray() {
		return ReadBlob(new CInOutParam<Integer>(0));
	}

	public Date ReadFileTime(Date time) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadFileTime(time) : null;
	}

	public Date ReadFileTime() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadFileTime() : null;
	}

	public int ReadRGBColor(int[] retVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadRGBColor(retVal) : 0;
	}

	public int ReadRGBColor() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadRGBColor() : 0;
	}

	public CPattern ReadPatternFormat() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadPatternFormat() : null;
	}

	public Color ReadColor() throws CIOException {
		java.awt.Color retval = (m_pReader != null) ? m_pReader.ReadColor()
				: null;
		return retval;
	}

	/**
	 * Fields whose node is missing keep the defaults of a freshly built
	 * CFormatShortTextWithDatabase.
	 */
	public CFormatShortTextWithDatabase ReadPostfixPrefix()
			throws CIOException {
		if (m_pReader == null)
			return null;

		CFormatShortTextWithDatabase ftt = new CFormatShortTextWithDatabase();
		// Iterates type-2 children with -1 as the supID filter.
		CIONodeIterator iter2 = this.GetNodeIterator(2, -1);
		CIOReadNode entry = iter2.First();
		while (!iter2.IsEnd()) {
			// Open returns the child's id, which picks the field: 153 sets FromDatabase and 456
			// sets Txt. Any other id aborts the whole read.
			switch (entry.Open()) {
			case 153:
				ftt.FromDatabase = entry.ReadBool();
				break;
			case 456:
				ftt.Txt = entry.ReadString();
				break;
			default:
				throw new CIOException();
			}
			// Each child is closed before Next, so its OpenNode/CloseNode pair is finished before
			// the next child is opened.
			entry.Close();
			entry = iter2.Next();
		}

		return ftt;
	}

	/**
	 * Builds a rectangle from a start-corner node (438) and an end-corner node (121). Each corner
	 * holds sub node 59 for the horizontal value and 384 for the vertical one, and width and
	 * height are inclusive spans.
	 */
	public Rectangle ReadCellRange() throws CIOException {
		if (m_pReader == null)
			return null;

		Rectangle rected = new Rectangle(0, 0, 0, 0);
		// The corners are iterated as type 1, while the values inside each corner are iterated as
		// type 2.
		CIONodeIterator iter = GetNodeIterator(1, -1);
		CIOReadNode entry = iter.First();
		while (!iter.IsEnd()) {
			switch (entry.Open()) {
			case 121: {
				// end corner: width/height are derived from the start corner
				CIONodeIterator iter2 = entry.GetNodeIterator(2, -1);
				CIOReadNode entry2 = iter2.First();
				while (!iter2.IsEnd()) {
					switch (entry2.Open()) {
					case 59:
						// Uses x as it stands at this moment, so the 438 node must come first.
						// Example: start x=3 and end 7 give width 7-3+1=5; if 121 came first, x
						// would still be 0 and the width would be 8.
						rected.width = entry2.ReadInt() - rected.x + 1;
						break;
					case 384:
						// Same rule on the vertical axis: start y=5 and end 9 give height 9-5+1=5.
						rected.height = entry2.ReadInt() - rected.y + 1;
						break;
					default:
						throw new CIOException();
					}
					entry2.Close();
					entry2 = iter2.Next();
				}
				break;

			}
			// Only sets the origin; it does not recompute a width or height already derived from
			// the old origin.
			case 438:
				CIONodeIterator iter2 = entry.GetNodeIterator(2, -1);
				CIOReadNode entry2 = iter2.First();
				while (!iter2.IsEnd()) {
					switch (entry2.Open()) {
					case 59:
						rected.x = entry2.ReadInt();
						break;
					case 384:
						rected.y = entry2.ReadInt();
						break;
					default:
						throw new CIOException();
					}
					entry2.Close();
					entry2 = iter2.Next();
				}
				break;
			default:
				throw new CIOException();
			}
			entry.Close();
			entry = iter.Next();
		}

		return rected;
	}

	/**
	 * Returns the rectangle read by ReadCellRange(), so callers must use the return value rather
	 * than the rectangle they pass in.
	 */
	public Rectangle ReadCellRange(Rectangle rectRange) throws CIOException {
		if (m_pReader == null)
			return null;

		Rectangle rec = ReadCellRange();
		if (rectRange == null)
			rectRange = rec;
		return rec;
	}

	/**
	 * Walks type-1 children, and each id fills one CNumberFormat field through the matching typed
	 * reader on that child; fields with no node keep the defaults of a new CNumberFormat.
	 */
	public CNumberFormat ReadNumberFormat() throws CIOException {
		if (m_pReader == null)
			return null;

		CNumberFormat numberFormat = new CNumberFormat();

		CIONodeIterator iter = this.GetNodeIterator(1, -1);
		CIOReadNode entry = iter.First();
		while (!iter.IsEnd()) {
			switch (entry.Open()) {
			case 93:
				numberFormat.decimalPlaces = entry.ReadDecimalPlaces();
				break;
			case 194:
				numberFormat.grouping = entry.ReadGrouping();
				break;
			case 305:
				numberFormat.negative = entry.ReadNumberFormatSign();
				break;

			case 353:
				numberFormat.positive = entry.ReadNumberFormatSign();
				break;

			// Prefix and postfix nodes are parsed by ReadPostfixPrefix on the child. Only the text
			// is kept, and its FromDatabase flag is dropped.
			case 354: {
				CFormatShortTextWithDatabase ftt = entry.ReadPostfixPrefix();
				numberFormat.postfix = ftt.Txt;
				break;
			}

			case 356: {
				CFormatShortTextWithDatabase ftt = entry.ReadPostfixPrefix();
				numberFormat.prefix = ftt.Txt;
				break;
			}

			case 390:
				numberFormat.scale = entry.ReadScale();
				break;

			case 461:
				numberFormat.time = entry.ReadTimeFormat();
				break;

			default:
				throw new CIOException();
			}
			entry.Close();
			entry = iter.Next();
		}
		return numberFormat;
	}

	/**
	 * Fills outObj in place when given, or else a new CLOGFONT, and returns it. Fields with no
	 * child node keep their previous values, so a reused object can carry over old settings.
	 */
	public CLOGFONT ReadLogFont(CLOGFONT outObj) throws CIOException {
		if (m_pReader == null)
			return null;

		CLOGFONT logFont = outObj;
		if (logFont == null)
			logFont = new CLOGFONT();

		CIONodeIterator iter = this.GetNodeIterator(1, -1);
		CIOReadNode entry = iter.First();
		while (!iter.IsEnd()) {
			switch (entry.Open()) {
			case 41:
				logFont.lfCharSet = entry.ReadByte();
				break;
			case 51:
				logFont.lfClipPrecision = entry.ReadByte();
				break;
			case 123:
				logFont.lfEscapement = entry.ReadInt();
				break;

			case 131:
				String faceName = entry.ReadString();
				if (faceName != null) {
					String curName = faceName;

					// Face names longer than 32 characters are skipped, and lfFaceName keeps its
					// prior value. Example: a 40-character name is ignored, while a 32-character
					// one is copied.
					if ((curName != null) && (curName.length() <= 32)) {
						logFont.lfFaceName = new String(faceName);
					}
				}
				break;

			case 201:
				logFont.lfHeight = entry.ReadInt();
				break;

			case 245:
				logFont.lfItalic = entry.ReadByte();
				break;

			case 333:
				logFont.lfOrientation = entry.ReadInt();
				break;

			case 338:
				logFont.lfOutPrecision = entry.ReadByte();
				break;

			case 348:
				logFont.lfPitchAndFamily = entry.ReadByte();
				break;

			case 363:
				logFont.lfQuality = entry.ReadByte();
				break;
			case 442:
				logFont.lfStrikeOut = entry.ReadByte();
				break;
			case 473:
				logFont.lfUnderline = entry.ReadByte();
				break;
			case 514:
				logFont.lfWeight = entry.ReadInt();
				break;
			case 515:
				logFont.lfWidth = entry.ReadInt();
				break;
			default:
				throw new CIOException();
			}
			entry.Close();
			entry = iter.Next();
		}
		return logFont;
	}

	/**
	 * Uses the same id-to-field mapping as ReadLogFont(CLOGFONT) but always fills a fresh object,
	 * so any change to the mapping must be made in both methods.
	 */
	public CLOGFONT ReadLogFont() throws CIOException {
		if (m_pReader == null)
			return null;

		CLOGFONT logFont = new CLOGFONT();

		CIONodeIterator iter = this.GetNodeIterator(1, -1);
		CIOReadNode entry = iter.First();
		while (!iter.IsEnd()) {
			switch (entry.Open()) {
			case 41:
				logFont.lfCharSet = entry.ReadByte();
				break;
			case 51:
				logFont.lfClipPrecision = entry.ReadByte();
				break;
			case 123:
				logFont.lfEscapement = entry.ReadInt();
				break;

			case 131:
				String faceName = entry.ReadString();
				if (faceName != null) {
					String curName = faceName;

					if ((curName != null) && (curName.length() <= 32)) {
						logFont.lfFaceName = new String(faceName);
					}
				}
				break;

			case 201:
				logFont.lfHeight = entry.ReadInt();
				break;

			case 245:
				logFont.lfItalic = entry.ReadByte();
				break;

			case 333:
				logFont.lfOrientation = entry.ReadInt();
				break;

			case 338:
				logFont.lfOutPrecision = entry.ReadByte();
				break;

			case 348:
				logFont.lfPitchAndFamily = entry.ReadByte();
				break;

			case 363:
				logFont.lfQuality = entry.ReadByte();
				break;
			case 442:
				logFont.lfStrikeOut = entry.ReadByte();
				break;
			case 473:
				logFont.lfUnderline = entry.ReadByte();
				break;
			case 514:
				logFont.lfWeight = entry.ReadInt();
				break;
			case 515:
				logFont.lfWidth = entry.ReadInt();
				break;
			default:
				throw new CIOException();
			}
			entry.Close();
			entry = iter.Next();
		}
		return logFont;
	}

	public Image ReadPict(Image nImage) throws CIOException {
		return m_pReader.ReadPict(nImage);
	}

	public byte ReadDecimalPlaces(byte[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDecimalPlaces(returnVal)
				: (byte) 0;
	}

	public byte ReadDecimalPlaces() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDecimalPlaces() : (byte) 0;
	}

	public byte ReadGrouping(byte[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadGrouping(returnVal)
				: (byte) 0;
	}

	public byte ReadGrouping() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadGrouping() : (byte) 0;
	}

	public byte ReadScale(byte[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadScale(returnVal) : (byte) 0;
	}

	/**
	 * Unlike the other typed readers, this one checks a child node before choosing how to read the
	 * value.
	 */
	public byte ReadScale() throws CIOException {
		if (m_pReader == null)
			return 0;

		byte returnVal = 0;

		// a flag sub node decides whether the scale is stored as a plain byte
		boolean readBytes = false;
		// A missing flag node leaves readBytes false, so the reader's own ReadScale is used.
		CIOReadNode subNode = GetSubNodeByID(2, 153);
		if (subNode.IsValid()) {
			subNode.Open();
			readBytes = subNode.ReadBool();
			subNode.Close();
		}

		if (readBytes) {
			returnVal = ReadByte();
		} else {
			// The cast selects the byte[] overload, which forwards to the reader with a null
			// array.
			returnVal = ReadScale((byte[]) null);
		}

		return returnVal;
	}

	/**
	 * Without a reader, the shared CFormatShortTime.Empty is returned rather than null.
	 */
	public CFormatShortTime ReadTimeFormat(CFormatShortTime retVal)
			throws CIOException {
		CFormatShortTime timeFormat;
		timeFormat = (m_pReader != null) ? m_pReader.ReadTimeFormat(retVal)
				: CFormatShortTime.Empty;

		return timeFormat;
	}

	public CFormatShortTime ReadTimeFormat() throws CIOException {
		CFormatShortTime timeFormat;
		timeFormat = (m_pReader != null) ? m_pReader.ReadTimeFormat()
				: CFormatShortTime.Empty;

		return timeFormat;
	}

	public byte ReadRasterFlags(byte[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadRasterFlags(returnVal)
				: (byte) 0;
	}

	public byte ReadRasterFlags() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadRasterFlags() : (byte) 0;
	}

	public byte ReadNumberFormatSign(byte[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadNumberFormatSign(returnVal)
				: (byte) 0;
	}

	public byte ReadNumberFormatSign() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadNumberFormatSign() : (byte) 0;
	}

	public int ReadWorksheetType(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadWorksheetType(returnVal) : 0;
	}

	public int ReadWorksheetType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadWorksheetType() : 0;
	}

	public short ReadDriverType(short[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDriverType(returnVal)
				: (short) 0;
	}

	public short ReadDriverType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDriverType() : (short) 0;
	}

	public byte ReadHierarchySelectType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadHierarchySelectType()
				: (byte) 0;
	}

	public int ReadPrinterState(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadPrinterState(returnVal) : 0;
	}

	public int ReadPrinterState() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadPrinterState() : 0;
	}

	public short ReadEventType(short[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadEventType(returnVal)
				: (short) 0;
	}

	public short ReadEventType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadEventType() : (short) 0;
	}

	public int ReadCenterState(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadCenterState(returnVal) : 0;
	}

	public int ReadCenterState() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadCenterState() : 0;
	}

	public int ReadRasterState(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadRasterState(returnVal) : 0;
	}

	public int ReadRasterState() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadRasterState() : 0;
	}

	public int ReadBlobColumn(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadBlobColumn(returnVal) : 0;
	}

	public int ReadBlobColumn() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadBlobColumn() : 0;
	}

	public byte ReadFrameType(byte[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadFrameType(returnVal)
				: (byte) 0;
	}

	/**
	 * With no reader, both out holders are left untouched, so callers should preset them.
	 */
	public void ReadGridType(COutParam<Boolean> gridTypeX,
			COutParam<Boolean> gridTypeY) throws CIOException {
		if (m_pReader == null)
			return;

		m_pReader.ReadGridType(gridTypeX, gridTypeY);
	}

	public int ReadNumOfRows(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadNumOfRows(returnVal) : 0;
	}

	public int ReadNumOfRows() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadNumOfRows() : 0;
	}

	public short ReadShowType(short[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadShowType(returnVal)
				: (short) 0;
	}

	public short ReadShowType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadShowType() : (short) 0;
	}

	public short ReadBlobType(short[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadBlobType(returnVal)
				: (short) 0;
	}

	public short ReadBlobType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadBlobType() : (short) 0;
	}

	public short ReadChartType(short[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadChartType(returnVal)
				: (short) 0;
	}

	public short ReadChartType() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadChartType() : (short) 0;
	}

	public int ReadDrawTextFlags(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDrawTextFlags(returnVal) : 0;
	}

	public int ReadDrawTextFlags() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDrawTextFlags() : 0;
	}

	public int ReadDisplayStyle(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDisplayStyle(returnVal) : 0;
	}

	public int ReadDisplayStyle() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDisplayStyle() : 0;
	}

	public int ReadSumStyle(int[] returnVal) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadSumStyle(returnVal) : 0;
	}

	public int ReadSumStyle() throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadSumStyle() : 0;
	}

	public int ReadWordWrapMode() throws CIOException {
		return (m_pReader == null) ? 0 : m_pReader.ReadWordWrapMode();
	}

	/**
	 * Defaults to EOpaque, not null, when there is no reader.
	 */
	public TEBackgroundTypes ReadBackgroundType() throws CIOException {
		return (m_pReader == null) ? TEBackgroundTypes.EOpaque : m_pReader
				.ReadBackgroundType();
	}

	/**
	 * Returns false and leaves unloadable untouched when there is no reader.
	 */
	public boolean ReadDMField(CDMField field, boolean IsSandboxOrLandscape,
			COutParam<Boolean> unloadable) throws CIOException {
		return (m_pReader != null) ? m_pReader.ReadDMField(field,
				IsSandboxOrLandscape, unloadable) : false;
	}

	/**
	 * Reads one child's value into returnVal[0] only when that child exists, opening and closing
	 * the child around the read; otherwise the slot keeps what the caller put there. Example:
	 * preset returnVal[0]=7, and with no child of that id it still holds 7 afterwards.
	 */
	public void ReadSubNodeChar(int nodeType, int id, byte[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		// Compares by identity with the sentinel, since the lookup returns either a new node or
		// emptyNode.
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadChar();
			subNode.Close();
		}
	}

	/**
	 * Same pattern as ReadSubNodeChar. returnVal needs at least one slot whenever the child is
	 * present.
	 */
	public void ReadSubNodeShort(int nodeType, int id, short[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadShort();
			subNode.Close();
		}
	}

	public void ReadSubNodeInt(int nodeType, int id, int[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadInt();
			subNode.Close();
		}
	}

	/**
	 * The long[] slot receives the reader's 64-bit value unchanged.
	 */
	public void ReadSubNodeInt3264(int nodeType, int id, long[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadInt3264();
			subNode.Close();
		}
	}

	public void ReadSubNodeByte(int nodeType, int id, byte[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadByte();
			subNode.Close();
		}
	}

	public void ReadSubNodeUShort(int nodeType, int id, short[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadUShort();
			subNode.Close();
		}
	}

	public void ReadSubNodeUInt(int nodeType, int id, int[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadUInt();
			subNode.Close();
		}
	}

	public void ReadSubNodeUInt3264(int nodeType, int id, long[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadUInt3264();
			subNode.Close();
		}
	}

	/**
	 * A missing child leaves the flag as preset, which lets the caller choose the default.
	 */
	public void ReadSubNodeBool(int nodeType, int id, boolean[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadBool();
			subNode.Close();
		}
	}

	/**
	 * If the reader yields null for a present child, the slot is set to null rather than kept.
	 */
	public void ReadSubNodeString(int nodeType, int id, String[] returnVal)
			throws CIOException {
		CIOReadNode subNode = GetSubNodeByID(nodeType, id);
		if (subNode != emptyNode) {
			subNode.Open();
			returnVal[0] = subNode.ReadString();
			subNode.Close();
		}
	}

	/**
	 * Shared sentinel for a missing child. The identity checks above only work while this field
	 * keeps referring to the same instance.
	 */
	public static CIOReadNode emptyNode = new CIOReadNode();

}
