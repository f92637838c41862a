package ralrirex;

import lordeRel.CAlignFormat;
import lordeRel.gui.CBackgroundImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import ixleTo.CInOutParam;
import ixleTo.drawing.CBrush;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CImageFormat;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.CStringFormat;
import ixleTo.drawing.TEImageOutputStyle;
import ixleTo.drawing.TEStandardColors;
import ixleTo.drawing.TEStringTrimming;
import ixleTo.drawing.TESystemColors;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.drawing.TEWordWrapMode;
import ixleTo.math.CMath;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CInsets;
import ixleTo.util.CStringTools;


public class CApplications {

	private static CClientApplet app;

	static Vector fontBox;

	public static String decimalPoint = ".";
	public static String thousandsSeparator = ",";

	private CApplications() {
		;
	}

	public static void Init(CClientApplet app) {
		CApplications.app = app;
		CApplications.fontBox = new Vector();
	}

	public static byte[] getByteArray(byte[][] far,
			CInOutParam<Integer> pos, int length, CInOutParam<Integer> offset) {
		byte[] by = null;

		try {
			int len1 = far[0].length;
			int block = pos.GetValue() / len1;
			int rest = pos.GetValue() % len1;

			offset.SetValue(rest);

			// length should never be 0 !!!
			if (rest + length > len1) {
				by = new byte[length];
				int block1 = len1 - rest;
				System.arraycopy(far[block], rest, by, 0, block1);

				int p3 = 1, copylen;
				do {
					copylen = Math.min(len1, length - block1);
					System.arraycopy(far[block + p3], 0, by, block1, copylen);
					p3++;
					block1 += copylen;
				} while (length > block1);
				offset.SetValue(0);
			} else {
				by = far[block];
			}
			pos.SetValue(pos.GetValue() + length);
		} catch (Exception e) {
			CTraceManager.TraceMsg("getByteArray exception:" + e.getMessage());
		}

		return by;
	}

	/**
	 * Read four <code>byte</code> values from an existing 2D bytearray and
	 * returns them reordered as an <code>int</code> value.
	 * 
	 * @param far
	 *            2D bytearray
	 * @param index
	 *            start index into far
	 * 
	 * @return int value
	 */
	public static int Bytes2Int(byte[][] far, CInOutParam<Integer> index) {
		int res = 0;
		CInOutParam<Integer> offset = new CInOutParam<Integer>(0);

		byte[] dum = getByteArray(far, index, 4, offset);
		int c = offset.GetValue();

		res = (getShort(dum[c++]) << 24) + (getShort(dum[c++]) << 16)
				+ (getShort(dum[c++]) << 8) + getShort(dum[c++]);

		return res;
	}

	/**
	 * Converts a signed byte to a positive value
	 *
	 * @param b byte value
	 * @return short value
	 */
	public static short getShort(byte b) {
		short res = (short) (b & 0x7F);

		if ((b & 0x80) == 0x80)
			res += 128;
		return res;
	}

	public static char getChar(byte b) {
		char res = (char) (b & 0x7F);

		if ((b & 0x80) == 0x80)
			res += 128;
		return res;
	}

	public static double getDocumentScaleFactorForPrinting(PrinterJob pj,
			Dimension size) {
		Dimension imgSize = new Dimension((int) (0.5 + pj.defaultPage()
				.getImageableWidth()), (int) (0.5 + pj.defaultPage()
				.getImageableHeight()));

		imgSize.width -= (int) (pj.defaultPage().getImageableX() / 2.0);
		imgSize.height -= (int) (pj.defaultPage().getImageableY() / 2.0);

		double r1 = imgSize.getWidth() * 96.0
				/ (size.getWidth() * 72.0);
		double r2 = imgSize.getHeight() * 96.0
				/ (size.getHeight() * 72.0);
		if (r1 < r2) {
			r2 = r1;
		}

		return r2;
	}

	/**
	 * Reads a String from an array of bytes.
	 * 
	 * @param far
	 *            2D byte array
	 * @param index
	 *            start index into far
	 * 
	 * @return String
	 */
	public static String Bytes2String(byte[][] far, CInOutParam<Integer> index) {
		char[] far1;
		String sRet = null;

		int len = Bytes2Int(far, index);
		if (len > 0 && len < 0x00FFFFFF) {
			far1 = new char[len];
			if (len > 0) {
				CInOutParam<Integer> offset = new CInOutParam<Integer>(0);

				byte[] dum = getByteArray(far, index, len * 2, offset);
				int c = offset.GetValue();

				for (int u = 0; u < len; u++) {
					far1[u] = (char) ((getChar(dum[c]) << 8) + getChar(dum[c + 1]));
					c += 2;
				}

				if (len > 1) {
					sRet = new String(far1, 0, len - 1);
				} else if (len == 1) {
					sRet = new String("");
				}
			} else {
				sRet = null;
			}
		} else {
			if (len > 0) {
				System.out.println("Error in Bytes2String len:" + len + "\n");
			}
			sRet = null;
		}
		return sRet;
	}

	public static int readInt(InputStream is) throws IOException {
		int ch1 = is.read();
		int ch2 = is.read();
		int ch3 = is.read();
		int ch4 = is.read();
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new EOFException();
		return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
	}

	public static void readFully(InputStream is, byte[][] b, int length)
			throws IOException {
		for (int p = 0; p < b.length; p++)
		{
			int len1 = Math.min(b[p].length, length - p * b[p].length);
			if (len1 < b[p].length) {
			}
			readFully(is, b[p], 0, len1);
		}
	}

	public static void readFully(InputStream is, byte[] b, int off, int len)
			throws IOException {
		int n = 0;
		while (n < len) {
			int count = is.read(b, off + n, len - n);
			if (count < 0)
				throw new EOFException();
			n += count;
		}
	}

	/**
	 * Makes Zoomfactor reckoning
	 */
	public static int getRealSize(int size) {
		return (int) (0.5 + (size / 100F));
	}

	/**
	 * Returns the mean column width of the object
	 */
	public static float GetMeanWidth(CObjProp prop) {
		int i;
		float wid = 0;

		for (i = 0; i < prop.NumOfCols; i++) {
			wid += prop.ColWidth[i];
		}
		if (prop.NumOfCols > 0) {
			wid /= prop.NumOfCols;
		}
		return wid;
	}

	public static void GetZoomedFrame(CFrameFormat format, int percent) {
		if (format != null && percent < 50) {
			switch (format.type) {
			case 0:
			case 2:
			case 5:
			case 7:
			case 8:
				format.type = 1;
				break;
			case 1:
			case 4:
			case 6:
				format.left = 0;
				format.right = 0;
				format.top = 0;
				format.bottom = 0;
				break;
			}
		}
	}

	public static int GetZoomedValue(long value, int percent) {
		int neg = 1;
		float m = ((float) percent) / 100;
		if (value < 0) {
			neg = -1;
		}
		return (int) (value * m + 0.5 * neg);
	}

	public static void SetRectExact(Rectangle r, int left, int top, int right,
			int bottom) {
		r.x = left;
		r.y = top;
		r.width = right - left;
		r.height = bottom - top;
	}

	public static void SetRect(Rectangle r, int left, int top, int right,
			int bottom) {
		r.x = left;
		r.y = top;
		r.width = right - left + 1;
		r.height = bottom - top + 1;
	}

	public static boolean PointInRect(Rectangle r, int x, int y,
			boolean leftTopInclusive) {
		boolean rc = false;

		if (leftTopInclusive) {
			if (x >= r.x && x < r.x + r.width && y >= r.y && y < r.y + r.height)
			{
				rc = true;
			}
		} else {
			if (x > r.x && x < r.x + r.width - 1 && y > r.y
					&& y < r.y + r.height - 1) {
				rc = true;
			}
		}
		return rc;
	}

	public static boolean IntersectRect(Rectangle r1, Rectangle r2) {
		boolean rc = false;

		if (r1.x + r1.width >= r2.x && r1.x <= r2.x + r2.width
				&& r1.y + r1.height >= r2.y && r1.y <= r2.y + r2.height) {
			rc = true;
		}

		return rc;
	}

	public static Rectangle GetIntersectRect(Rectangle r1, Rectangle r2) {
		Rectangle r = new Rectangle(0, 0, 0, 0);

		r.x = Math.max(r1.x, r2.x);
		r.y = Math.max(r1.y, r2.y);

		r.width = (r1.width + r2.width - Math.abs(r1.x - r2.x) - Math.abs((r1.x
				+ r1.width)
				- (r2.x + r2.width)))
				/ 2;
		r.height = (r1.height + r2.height - Math.abs(r1.y - r2.y) - Math.abs((r1.y
				+ r1.height)
				- (r2.y + r2.height)))
				/ 2;

		if (r.width > 0 && r.height > 0) {
			return r;
		} else {
			return null;
		}
	}

	public static Rectangle CloneRect(Rectangle r) {
		Rectangle ret = new Rectangle(r.x, r.y, r.width, r.height);
		return ret;
	}

	// Checks wether Object is hidden (completely) by other Objects
	// WARNING: pictures are treated as rectangles here
	public static boolean IsObjectCoveredByOthers(CObject[] obj, int startIndex,
			int numInSet, Rectangle clipRect) {
		boolean allCovered = false;
		Vector openVector = new Vector();
		Vector openVector2 = new Vector();
		int p, i, numIntersect;

		Rectangle rcUnited = new Rectangle(0, 0, 0, 0);
		Rectangle r1 = new Rectangle(0, 0, 0, 0);
		Rectangle r2 = new Rectangle(0, 0, 0, 0);
		Rectangle r3 = new Rectangle(0, 0, 0, 0);
		Rectangle r4 = new Rectangle(0, 0, 0, 0);

		CObject o = obj[startIndex];
		Rectangle rcObject = new Rectangle(o.Prop.GetLocation().GetX(),
				o.Prop.GetLocation().GetY(), o.Prop.GetSize().GetWidth(),
				o.Prop.GetSize().GetHeight());

		if (clipRect != null) {
			rcObject = GetIntersectRect(rcObject, clipRect);
			if (rcObject == null) {
				return false;
			}
		}

		openVector.addElement(rcObject);

		for (i = startIndex + 1; i <= numInSet; i++) {
			o = obj[i];

			if (!o.Prop.Invisible && o.isVisible())
			{
				rcObject = new Rectangle(o.Prop.GetLocation().GetX(),
						o.Prop.GetLocation().GetY(),
						o.Prop.GetSize().GetWidth(), o.Prop.GetSize()
								.GetHeight());

				for (p = 0; p < openVector.size(); p++) {
					rcUnited = (Rectangle) openVector.elementAt(p);

					numIntersect = GetUncoveredRects(rcUnited, rcObject, r1,
							r2, r3, r4);

					if (numIntersect > 0) {
						if (numIntersect >= 1) {
							openVector2.addElement(CloneRect(r1));
						}
						if (numIntersect >= 2) {
							openVector2.addElement(CloneRect(r2));
						}
						if (numIntersect >= 3) {
							openVector2.addElement(CloneRect(r3));
						}
						if (numIntersect == 4) {
							openVector2.addElement(CloneRect(r4));
						}
					} else if (numIntersect == (-1)) {
						// nothing intersects: the rect stays open
						openVector2.addElement(CloneRect(rcUnited));
					}
				}
				if (openVector2.size() == 0) {
					return true; // done, nothing of the object is left uncovered
				}
				openVector = openVector2;
				openVector2 = new Vector();
			}
		}

		return allCovered;
	}

	/**
	 * Computes the parts of rcInc not covered by rcCov.
	 * Returns the number of rects written, 0 if rcInc is covered
	 * completely and -1 if the rects do not intersect.
	 */
	protected static int GetUncoveredRects(Rectangle rcInc, Rectangle rcCov,
			Rectangle lpr1, Rectangle lpr2, Rectangle lpr3, Rectangle lpr4) {
		int Ret = -1;

		int rcIncX2 = rcInc.x + rcInc.width - 1;
		int rcIncY2 = rcInc.y + rcInc.height - 1;
		int rcCovX2 = rcCov.x + rcCov.width - 1;
		int rcCovY2 = rcCov.y + rcCov.height - 1;

		Rectangle lpIntersectRect = GetIntersectRect(rcInc, rcCov);

		if (lpIntersectRect != null) {
			if (PointInRect(rcInc, lpIntersectRect.x, lpIntersectRect.y, false)) {
				// es werden 2 rects ausgegeben
				Ret = 2;
				SetRect(lpr1, rcInc.x, rcInc.y, rcIncX2, lpIntersectRect.y - 1);
				SetRect(lpr2, rcInc.x, lpIntersectRect.y, lpIntersectRect.x - 1,
						rcIncY2);

				if (PointInRect(rcInc, lpIntersectRect.x, rcCovY2, false)) {
					Ret++;
					SetRect(lpr3, lpIntersectRect.x, rcCovY2 + 1, rcIncX2,
							rcIncY2);
				}
				if (PointInRect(rcInc, rcCovX2, lpIntersectRect.y, false)) {
					Ret++;
					if (Ret == 3)
					{
						SetRect(lpr3, rcCovX2 + 1, lpIntersectRect.y, rcIncX2,
								Math.min(rcIncY2, rcCovY2));
					} else {
						SetRect(lpr4, rcCovX2 + 1, lpIntersectRect.y, rcIncX2,
								Math.min(rcIncY2, rcCovY2));
					}
				}
			} else if (lpIntersectRect.x == rcInc.x
					&& lpIntersectRect.y == rcInc.y) {
				if (PointInRect(rcInc, rcCovX2, rcCovY2, false)) {
					// es werden 2 rects zurueckgegeben
					Ret = 2;
					SetRect(lpr1, rcInc.x, rcCovY2 + 1, rcIncX2, rcIncY2);
					SetRect(lpr2, rcCovX2 + 1, rcInc.y, rcIncX2, rcCovY2);
				} else if (rcCovX2 < rcIncX2) {
					Ret = 1;
					SetRect(lpr1, rcCovX2 + 1, rcInc.y, rcIncX2, rcIncY2);
				} else if (rcCovY2 > rcInc.y && rcCovY2 < rcIncY2) {
					Ret = 1;
					SetRect(lpr1, rcInc.x, rcCovY2 + 1, rcIncX2, rcIncY2);
				} else {
					lpIntersectRect = GetIntersectRect(rcInc, lpIntersectRect);

					if (lpIntersectRect != null && lpIntersectRect.equals(rcInc)) {
						Ret = 0;
					}
				}
			} else if (lpIntersectRect.x > rcInc.x) {
				if (rcCovY2 < rcIncY2) {
					// es werden 2 rects ausgegeben
					Ret = 2;
					SetRect(lpr1, rcInc.x, rcInc.y, lpIntersectRect.x - 1,
							rcCovY2);
					SetRect(lpr2, rcInc.x, rcCovY2 + 1, rcIncX2, rcIncY2);

					if (PointInRect(rcInc, rcCovX2, rcCovY2, false)) {
						Ret++;
						SetRect(lpr3, rcCovX2 + 1, rcInc.y, rcIncX2, rcCovY2);
					}
				} else {
					Ret = 1;
					SetRect(lpr1, rcInc.x, rcInc.y, lpIntersectRect.x - 1,
							rcIncY2);

					if (rcCovX2 < rcIncX2) {
						Ret++;
						SetRect(lpr2, rcCovX2 + 1, rcInc.y, rcIncX2, rcIncY2);
					}
				}
			} // rcInc.x = lpIntersecRect.x
			else if (rcCovX2 < rcIncX2) {
				Ret = 2;
				SetRect(lpr1, rcInc.x, rcInc.y, rcIncX2,
						lpIntersectRect.y - 1);
				SetRect(lpr2, rcCovX2 + 1, lpIntersectRect.y, rcIncX2, rcIncY2);

				if (PointInRect(rcInc, rcCovX2, rcCovY2, false)) {
					Ret++;
					SetRect(lpr3, rcInc.x, rcCovY2 + 1, rcCovX2 + 1, rcIncY2);
				}
			} else {
				Ret = 1;
				SetRect(lpr1, rcInc.x, rcInc.y, rcIncX2,
						lpIntersectRect.y);

				if (rcCovY2 < rcIncY2) {
					Ret++;
					SetRect(lpr2, rcInc.x, rcCovY2 + 1, rcIncX2, rcIncY2);
				}
			}
		}
		return Ret;
	}

	public static boolean InsideRect(Rectangle rInside, Rectangle rOutside) {
		int x1, x2, y1, y2;
		x1 = rInside.x;
		y1 = rInside.y;
		x2 = rInside.x + rInside.width;
		y2 = rInside.y + rInside.height;
		if (PointInRect(rOutside, x1, y1, false)
				&& PointInRect(rOutside, x2, y1, false)
				&& PointInRect(rOutside, x1, y2, false)
				&& PointInRect(rOutside, x2, y2, false)) {
			return true;
		}
		return false;
	}

	public static boolean InsideRectOnEdge(Rectangle rInside, Rectangle rOutside) {
		int x1, x2, y1, y2;
		x1 = rInside.x;
		y1 = rInside.y;
		x2 = rInside.x + rInside.width;
		y2 = rInside.y + rInside.height;
		if (PointInRect(rOutside, x1, y1, true)
				&& PointInRect(rOutside, x2, y1, true)
				&& PointInRect(rOutside, x1, y2, true)
				&& PointInRect(rOutside, x2, y2, true)) {
			return true;
		}
		return false;
	}

	public static String EncodePassword(String pw) {
		char[] res = null;
		if (pw != null && pw.length() > 0) {
			res = new char[pw.length() + 1];

			for (int i = 0; i < pw.length(); i++) {
				switch (i % 10) {
				case 0:
					res[i] = (char) (pw.charAt(i) - 10);
					break;
				case 1:
					res[i] = (char) (pw.charAt(i) - 22);
					break;
				case 2:
					res[i] = (char) (pw.charAt(i) - 14);
					break;
				case 3:
					res[i] = (char) (pw.charAt(i) - 9);
					break;
				case 4:
					res[i] = (char) (pw.charAt(i) - 27);
					break;
				case 5:
					res[i] = (char) (pw.charAt(i) - 2);
					break;
				case 6:
					res[i] = (char) (pw.charAt(i) - 28);
					break;
				case 7:
					res[i] = (char) (pw.charAt(i) - 19);
					break;
				case 8:
					res[i] = (char) (pw.charAt(i) - 7);
					break;
				case 9:
					res[i] = (char) (pw.charAt(i) - 16);
					break;
				}
			}
			res[pw.length()] = 0;
			pw = new String(res, 0, pw.length() + 1);
		} else {
			pw = "";
		}
		byte[] by = null;
		try {
			by = pw.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			CTraceManager
					.TraceMsg("caught UnsupportedEncoding Exception while trying to encode password: "
							+ e1.getMessage());
		}
		return java.util.Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(by);
	}

	public static String DecodePassword(String pw) {
		char[] _res = null;

		if (pw != null && pw.length() > 0)
		{
			String res = null;
			byte[] by = null;
			try {
				by = java.util.Base64.getMimeDecoder().decode(pw);
			} catch (IllegalArgumentException e1) {
				CTraceManager
						.TraceMsg("caught IOException while trying to decode password: "
								+ e1.getMessage());
			}
			try {
				res = new String(by, "UTF8");
			} catch (UnsupportedEncodingException e1) {
				CTraceManager
						.TraceMsg("caught UnsupportedEncoding Exception while trying to encode password: "
								+ e1.getMessage());
			}

			// the trailing terminator character is dropped
			_res = new char[res.length() - 1];

			for (int __i = 0; __i < res.length() - 1; __i++) {
				int i = __i % 10;

				if (res.charAt(__i) == '\u0001') {
					_res[__i] = '\"';
				}

				switch (i) {
				case 0:
					_res[__i] = (char) (res.charAt(__i) + 10);
					break;
				case 1:
					_res[__i] = (char) (res.charAt(__i) + 22);
					break;
				case 2:
					_res[__i] = (char) (res.charAt(__i) + 14);
					break;
				case 3:
					_res[__i] = (char) (res.charAt(__i) + 9);
					break;
				case 4:
					_res[__i] = (char) (res.charAt(__i) + 27);
					break;
				case 5:
					_res[__i] = (char) (res.charAt(__i) + 2);
					break;
				case 6:
					_res[__i] = (char) (res.charAt(__i) + 28);
					break;
				case 7:
					_res[__i] = (char) (res.charAt(__i) + 19);
					break;
				case 8:
					_res[__i] = (char) (res.charAt(__i) + 7);
					break;
				case 9:
					_res[__i] = (char) (res.charAt(__i) + 16);
					break;
				}
			}
			pw = new String(_res);
		} else {
			pw = "";
		}
		return pw;
	}

	public static void PaintPattern(Graphics graphics, CBackgroundImage image,
			int pattern, Dimension size, Point location,
			TETextrenderingHint transType) {
		CImage cimage = null;
		switch (pattern) {
		case 0:
		case 1:
		case 4:
			cimage = image.GetImage(size.width, size.height, transType);
			break;
		default:
			cimage = image.GetSource();
			break;
		}

		PaintPattern(new CGraphics(graphics, transType), cimage, pattern,
				new CSize(size), new CPoint(location), transType);
	}

	public static void PaintPattern(CGraphics cgraphics, CImage cimage,
			int pattern, CSize size, CPoint location, TETextrenderingHint transType) {
		int left = 0;
		int top = 0;

		if (location != null) {
			left = location.GetX();
			top = location.GetY();
		}

		CRectangle destRect = new CRectangle(left, top, size.GetWidth(),
				size.GetHeight());

		CImageFormat imageAttr = null;

		switch (pattern) {
		case 0:
		case 1:
		case 4:
			imageAttr = new CImageFormat(TEImageOutputStyle.EScaled);
			break;
		case 2:
		case 5:
			imageAttr = new CImageFormat(TEImageOutputStyle.ETiled);
			break;
		case 3:
		case 6:
			imageAttr = new CImageFormat(TEImageOutputStyle.ECentered);
			break;
		default:
			break;
		}

		cgraphics.DrawImage(cimage, destRect, imageAttr);
	}

	public static Insets getDelta(CObject o) {
		Insets i = null;
		i = getFrameInsets(o.GetProp().MyFrameFormat);

		if (o instanceof CPictureObject) {
			i.left = i.top = i.right = i.bottom = 0;
		} else {
			i.left = Math.max(i.left, 1);
			i.top = Math.max(i.top, 1);
			i.right = Math.max(i.right, 1);
			i.bottom = Math.max(i.bottom, 1);
		}

		return i;
	}

	public static CInsets GetDeltaForColumnWidthAndRowHeight(CObject o) {
		CInsets i = new CInsets(0, 0, 0, 0);
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;

		CFrameFormat fmt = o.GetProp().MyFrameFormat;

		switch (fmt.type) {
		case 0:
			left = right = top = bottom = 1;
			break;
		case 1:
			left = right = top = bottom = 0;
			break;
		case 2:
			left = right = top = bottom = 1;
			break;
		case 4:
			left = right = top = bottom = 0;
			break;
		case 5:
			left = right = top = bottom = 1;
			break;
		case 6:
			left = top = 0;
			right = bottom = 4;
			break;
		}

		if (fmt.left > 0) {
			i.SetLeft(left);
		} else {
			i.SetLeft(0);
		}

		if (fmt.top > 0) {
			i.SetTop(top);
		} else {
			i.SetTop(0);
		}

		if (fmt.right > 0) {
			i.SetRight(right);
		} else {
			i.SetRight(0);
		}

		if (fmt.bottom > 0) {
			i.SetBottom(bottom);
		} else {
			i.SetBottom(0);
		}

		return i;
	}

	public static Insets getFrameInsets(CFrameFormat format) {
		Insets r = null;

		switch (format.type) {
		case 0:
			r = new Insets(1, 1, 0, 0);
			break;
		case 2:
		case 3:
		case 5:
		case 9:
			r = new Insets(2, 2, 2, 2);
			break;
		case 6:
			r = new Insets(1, 1, 5, 5);
			break;
		case 7:
		case 8:
			r = new Insets(0, 2, 2, 2);
			break;
		case 10:
		case 11:
			// spezielle Rahmen werden mit skalierter Staerke ausgegeben
			r = new Insets(format.top * format.size, format.left
					* format.size, format.bottom * format.size,
					format.right * format.size);
			break;
		default:
			r = new Insets(1, 1, 1, 1);
			break;
		}

		if (format.top == 0) {
			r.top = 0;
		}
		if (format.left == 0) {
			r.left = 0;
		}
		if (format.bottom == 0) {
			r.bottom = 0;
		}
		if (format.right == 0) {
			r.right = 0;
		}

		return r;
	}

	public static Font getJDKFont(String fnt, int fntstyle, int height) {
		Vector vec = new Vector();
		String[] avfnt;

		if (app.GetOldFontAssignment())
		{
			Toolkit tk = Toolkit.getDefaultToolkit();
			avfnt = tk.getFontList();
		}
		else
		{
			GraphicsEnvironment env = GraphicsEnvironment
			.getLocalGraphicsEnvironment();
			avfnt = env.getAvailableFontFamilyNames();
		}

		int p = 0;

		if (fnt == null) {
			fnt = new String("Arial");
		}

		// !! exactly matching font name
		for (p = 0; p < avfnt.length; p++) {
			if (fnt.equals(avfnt[p])) {
				fnt = new String(avfnt[p]);
				break;
			}
		}
		if (p >= avfnt.length) {
			if (fnt.indexOf("Helvetica") > -1) {
				fnt = new String("Helvetica");
			} else if (fnt.indexOf("Sans Serif") > -1) {
				fnt = new String("Helvetica");
			} else if (fnt.indexOf("Times") > -1) {
				fnt = new String("TimesRoman");
			} else if (fnt.indexOf("Serif") > -1) {
				fnt = new String("TimesRoman");
			} else if (fnt.indexOf("Courier") > -1) {
				fnt = new String("Courier");
			} else if (fnt.indexOf("Monospaced") > -1) {
				fnt = new String("Courier");
			} else if (fnt.indexOf("DialogInput") > -1) {
				fnt = new String("DialogInput");
			} else if (fnt.indexOf("Dialog") > -1) {
				fnt = new String("Dialog");
			} else {
				if (!app.GetArialFontSubstitution()) {
					fnt = new String("Helvetica");
				} else {
					fnt = new String("Dialog");
				}
			}
		}

		if (fntstyle > 31) {
			fntstyle -= 32;
		}
		if (fntstyle > 15) {
			fntstyle -= 16;
		}

		// 1: bold - 2: normal - 3: italic - 4: bold + italic
		switch (fntstyle) // AttributenErweiterung; hier Konvertierung
		{
		case 1:
			fntstyle = Font.BOLD;
			break;
		case 2:
			fntstyle = Font.PLAIN;
			break;
		case 3:
			fntstyle = Font.ITALIC;
			break;
		case 4:
			fntstyle = Font.BOLD + Font.ITALIC;
			break;
		}

		vec.addElement(fnt);
		vec.addElement(String.valueOf(fntstyle));
		vec.addElement(String.valueOf(height));

		return getFont(vec);
	}

	public static Font getFont(Vector info) {
		Font font = null;
		int pos = 0;
		boolean found = false;

		for (pos = 0; pos < fontBox.size(); pos++) {
			for (int i = 0; i < 3; i++) {
				String comp = (String) info.elementAt(i);
				if (((String) ((Vector) fontBox.elementAt(pos)).elementAt(i))
						.compareTo(comp) == 0) {
					if (i >= 2) {
						font = (Font) ((Vector) fontBox.elementAt(pos))
								.elementAt(3);
						found = true;
					}
				} else {
					break;
				}
			}
		}

		if (!found) {
			String name = (String) info.elementAt(0);
			int style = Integer.parseInt((String) info.elementAt(1));
			int size = Integer.parseInt((String) info.elementAt(2));

			font = new Font(name, style, size);
			info.addElement(font);
			fontBox.addElement(info);
		}

		return font;
	}

	// erstellt einen Font aus den LOGFONT Eintraegen
	// verwendet Hashmaps fuer Underline/Strikeout
	public static Font getFontFromLogFont(CLOGFONT clf) {
		Font font = null;

		// style codes as expected by getJDKFont
		int style = 2;

		if (clf.lfWeight == 700) {
			style = 1;
		}

		if (clf.lfItalic != 0) {
			if (style == 1) {
				style = 4;
			} else {
				style = 3;
			}
		}

		font = CApplications.getJDKFont(clf.lfFaceName, style,
				Math.abs(clf.lfHeight));

		// underline/strikeout
		Hashtable fontAttributes = null;

		if (clf.lfUnderline != 0) {
			if (fontAttributes == null) {
				fontAttributes = new Hashtable();
			}

			fontAttributes.put(TextAttribute.UNDERLINE,
					TextAttribute.UNDERLINE_ON);
		}

		if (clf.lfStrikeOut != 0) {
			if (fontAttributes == null) {
				fontAttributes = new Hashtable();
			}

			fontAttributes.put(TextAttribute.STRIKETHROUGH,
					TextAttribute.STRIKETHROUGH_ON);
		}

		if (fontAttributes != null) {
			font = font.deriveFont(fontAttributes);
		}

		return font;
	}

	// Methode zum generieren einer MemoryImageSource fuer den Clientzustand
	public static MemoryImageSource getMIS(byte[][] buffer, CInOutParam<Integer> index,
			int len, int[] header) {
		int[] pixels = new int[header[0] / 4];

		CInOutParam<Integer> offset = new CInOutParam<Integer>(0);

		byte[] dum = getByteArray(buffer, index, header[0], offset);
		int c = offset.GetValue();

		if (header[0] != len) {
			return null;
		}
		// return values are signed bytes; eltimination of leading 1's
		// width, height
		for (int u = 0; u < 2; u++) {
			pixels[u] = getShort(dum[c++]) << 24;
			pixels[u] += getShort(dum[c++]) << 16;
			pixels[u] += getShort(dum[c++]) << 8;
			pixels[u] += getShort(dum[c++]);
		}

		// the rest
		for (int u = 2; u < header[0] / 4; u++) {
			pixels[u] = getShort(dum[c++]) << 24;
			pixels[u] += getShort(dum[c++]) << 16;
			pixels[u] += getShort(dum[c++]) << 8;
			pixels[u] += getShort(dum[c++]);

			// the color value -65538 is made transparent
			if (pixels[u] == -65538) {
				pixels[u] = 0;
			}
		}

		DirectColorModel model = new DirectColorModel(32, 0x00ff0000,
				0x0000ff00, 0x000000ff, 0xff000000);
		return new MemoryImageSource(pixels[0], pixels[1],
				model, pixels, 2, pixels[0]);
	}

	/**
	 * Methode zum generieren einer MemoryImageSource fuer den Clientzustand
	 */
	public static MemoryImageSource getMIS(byte[] dum, int len) {
		int[] pixels = new int[len / 4];
		int p = 0;

		try {
			// width, height
			for (int u = 0; u < 2; u++) {
				pixels[u] = getShort(dum[p++]) << 24;
				pixels[u] += getShort(dum[p++]) << 16;
				pixels[u] += getShort(dum[p++]) << 8;
				pixels[u] += getShort(dum[p++]);
			}

			// the rest
			for (int u = 2; u < len / 4; u++) {
				pixels[u] = getShort(dum[p++]) << 24;
				pixels[u] += getShort(dum[p++]) << 16;
				pixels[u] += getShort(dum[p++]) << 8;
				pixels[u] += getShort(dum[p++]);

				if (pixels[u] == -65538) {
					pixels[u] = 0;
				}
			}
		} catch (Exception e) {
			CTraceManager
					.TraceMsg("caught Exception while trying to generate MemoryImageSource :"
							+ e.getMessage());
		}

		DirectColorModel model = new DirectColorModel(32, 0x00ff0000,
				0x0000ff00, 0x000000ff, 0xff000000);

		return new MemoryImageSource(pixels[0], pixels[1],
				model, pixels, 2, pixels[0]);
	}

	// erzeugt ein neues Property mit Default-Werten
	public static CObjProp getDefaultProp() {
		CObjProp prop = new CObjProp();

		prop.BaseType = 327683;
		prop.Backcolor = Color.lightGray;
		prop.Textcolor = Color.black;
		prop.commonFont = new Font(app.GetDefaultFont(), 0, 12);
		prop.MyFrameFormat.left = 1;
		prop.MyFrameFormat.top = 1;
		prop.MyFrameFormat.right = 1;
		prop.MyFrameFormat.bottom = 1;
		prop.MyFrameFormat.type = 7;

		return prop;
	}

	// Converts a list container into a hierarchical one with four columns
	public static CObjCont Cont2HierCont(CObjCont c) {
		CObjCont cc = new CObjCont();
		cc.Cols = 4;
		cc.Rows = c.Rows;
		cc.Content = new CDMField[cc.Rows][cc.Cols];
		cc.ID = c.ID;
		cc.SetValid(c.IsValid());

		int i, j;
		for (i = 0; i < cc.Rows; i++) {
			for (j = 0; j < cc.Cols; j++) {
				cc.Content[i][j] = new CDMField();
				switch (j) {
				case 0:
				case 2:
					cc.Content[i][j].Typ = 1;
					cc.Content[i][j].Zahl = 0;
					break;
				case 1:
					cc.Content[i][j].Typ = 1;
					cc.Content[i][j].Zahl = 1;
					break;
				case 3:
					if (c.Content[i][0].Text != null) {
						cc.Content[i][j].Typ = 2;
						cc.Content[i][j].Text = new String(c.Content[i][0].Text);
					}
					break;
				}
			}
		}
		return cc;
	}

	private static void DrawCheckBox(Graphics g, CSize cellSize,
			boolean IsChecked, CColor textColor, boolean whiteBackground,
			TETextrenderingHint hint) {
		CGraphics cg = new CGraphics(g, hint);

		int height = cellSize.GetHeight();
		int width = cellSize.GetWidth();
		int y = height / 2 - 7;
		int x = width / 2 - 7;

		CColor color = textColor.GetDarkerColor(0.3f).GetDarkerColor(0.3f);
		CPen pen = new CPen(color);

		try {

			cg.DrawLine(pen, new CPoint(x, y), new CPoint(x + 11, y));
			cg.DrawLine(pen, new CPoint(x, y + 1), new CPoint(x, y + 11));

			// innere Umrahmung
			pen.SetColor(CColor.GetColor(TEStandardColors.EBlack));

			cg.DrawLine(pen, new CPoint(x + 1, y + 1),
					new CPoint(x + 10, y + 1));
			cg.DrawLine(pen, new CPoint(x + 1, y + 2),
					new CPoint(x + 1, y + 10));

			// linke outer Umrahmung

			pen.SetColor(textColor);

			cg.DrawLine(pen, new CPoint(x + 2, y + 11), new CPoint(x + 11,
					y + 11));
			cg.DrawLine(pen, new CPoint(x + 11, y + 1),
					new CPoint(x + 11, y + 10));

			// outer Umrahmung

			pen.SetColor(textColor.GetLighterColor(10f / 7.f)
					.GetLighterColor(10f / 7.f).GetLighterColor(10f / 7.f));

			cg.DrawLine(pen, new CPoint(x + 12, y + 1), new CPoint(x + 12,
					y + 12));
			cg.DrawLine(pen, new CPoint(x + 1, y + 12),
					new CPoint(x + 12, y + 12));

			CBrush brush = null;
			if (whiteBackground)
			{
				brush = new CSolidBrush(textColor);
			}
			else
			{
				brush = new CSolidBrush(CColor.GetColor(TEStandardColors.EWhite));
			}
			try
			{	
				cg.FillRectangle(brush, new CRectangle(x + 2, y + 2, 9, 9));
			} 
			finally
			{
				brush.Dispose();
			}

			if (IsChecked) {
				pen.SetColor(CColor.GetColor(TEStandardColors.EBlack));

				if (app.GetMainPanel().IsPrinting()) {
					cg.DrawLine(pen, new CPoint(x + 3, y + 4), new CPoint(x + 8,
							y + 9));
					cg.DrawLine(pen, new CPoint(x + 3, y + 9), new CPoint(x + 8,
							y + 4));
				} else {
					cg.DrawLine(pen, new CPoint(x + 3, y + 4), new CPoint(x + 8,
							y + 9));
					cg.DrawLine(pen, new CPoint(x + 3, y + 3), new CPoint(x + 9,
							y + 9));
					cg.DrawLine(pen, new CPoint(x + 4, y + 3), new CPoint(x + 9,
							y + 8));

					cg.DrawLine(pen, new CPoint(x + 3, y + 8), new CPoint(x + 8,
							y + 3));
					cg.DrawLine(pen, new CPoint(x + 3, y + 9), new CPoint(x + 9,
							y + 3));
					cg.DrawLine(pen, new CPoint(x + 4, y + 9), new CPoint(x + 9,
							y + 4));
				}
			}

		} finally {
			pen.Dispose();
		}
	}

	public static Rectangle DrawCellText(Graphics g, int startCol, int col,
			CDMField cdmf, CObject Obj, boolean Selected, int CellXOffset,
			CNumberFormat fmt, TEDisplayRectParam dispRect,
			TETextrenderingHint transtype) {
		CGraphics cg = new CGraphics(g, transtype);

		boolean putText = true;
		int x = 0;
		int y = 0;
		Rectangle rect = null;
		int cellWidth = CalculateCellWidthForDrawText(col, Obj,
				CellXOffset);
		int cellHeight = getRealSize(Obj.Prop.RowHeight);

		if (cdmf != null && cdmf.Typ != 0) {
			switch (cdmf.Typ) {
			case 3:
			case 14:

				DrawCellImage(cdmf, Obj, cg, cellWidth, cellHeight);
				break;
			case 6:
				boolean b = false;
				if (cdmf.Text != null) {
					if (CStringTools.StartWith(cdmf.Text, "0") == false || CStringTools.DoubleFromString(cdmf.Text).doubleValue() != 0) {
						b = true;
					}
				}
				DrawCheckBox(g, new CSize(cellWidth, cellHeight), b, new CColor(
						Obj.Prop.Backcolor), Selected, transtype);
				break;
			default:
				if (cdmf.Typ == 5) {
					cdmf.Text = getTimeString();
				}
				if (cdmf.Typ == 4) {
					if (cdmf.ImageData != null) {
						DrawCellImage(cdmf, Obj, cg, cellWidth, cellHeight);
						return rect;
					}
				}

				if (putText) {
					CColor cc = null;
					if (Selected) {
						cc = CColor
								.GetSystemColor(TESystemColors.EHighlightText);
					} else {

						// CellTextColor ...
						if (Obj.GetProp().CellTextColor != null
								&& Obj.Prop.GetCellTextColor(col, startCol) != 0) {
							cc = new CColor(Obj.GetProp().CellTextColor.At(
									startCol).At(col).intValue());
						} else {
							cc = new CColor(Obj.GetProp().Textcolor);
						}
					}
					if (cdmf.Text != null || cdmf.Typ == 1) {
						String txt = cdmf.Text;

						if (cdmf.Typ == 1) {
							CNumberFormat numFmt = fmt;
							if (numFmt == null) {
								numFmt = Obj.Prop.numberFormat[startCol][col];
							}
							txt = cdmf.toString(numFmt);
						}
						
						if (Obj.GetProp().GetNumberFormat(col, startCol) == null	||	Obj.GetProp().GetNumberFormat(col, startCol).postfix == null
								|| !Obj.GetProp().GetNumberFormat(col, startCol).postfix.endsWith(" ")) {
							// trailing spaces are kept only if the postfix ends with one
							if (txt.endsWith(" ")) {
								txt = TrimEnd(txt);
							}
						}
						if (txt.length() > 0) {
							if (Obj.Prop.PasswordFlag) {
								txt = "**********";
							}

							CFont font = Obj.GetProp().GetCellFont(col, startCol,
									CObjProp.TECellFormatFallback.EFallbackObjectFont);

							if (Obj.myScroller != null && Obj.Prop.BaseType == 131075
									&& Obj.myScroller.getHorizontalScrollBar().getWidth() > 0) {
								cellHeight -= 14;
							}

							CAlignFormat af = Obj.GetProp().GetCellAlignment(col,
									startCol, cdmf);

							if (txt != null && txt.length() > 0) {
								TEWordWrapMode mode = TEWordWrapMode.EWrap;
								if (Obj.GetProp().getWordWrapMode() == 2)
								{
									mode = TEWordWrapMode.EFittingWrap;
								}
								else if (Obj.GetProp().getWordWrapMode() == 1)
								{
									mode = TEWordWrapMode.ESingleLine;
								}

								CStringFormat stringFormat = new CStringFormat(
										af.HorizontalAlignment,
										af.VerticalAlignment, mode,
										TEStringTrimming.ENone, new CSize(2, 1));

								cg.DrawString(
										txt,
										font,
										cc,
										new CRectangle(x, y,
												cellWidth, cellHeight),
										stringFormat);
							}
							if (dispRect == TEDisplayRectParam.EGetDisplayRect) {
								CSize sz = cg.MeasureStringFixedWidth(txt,
										font, cellWidth);
								x = 0;
								y = ((cellHeight - sz.GetHeight()) / 2);
								Rectangle r = new CRectangle(x, y,
										sz.GetWidth(), sz.GetHeight())
										.GetPlatformRectangle();
								return r;
							}
						}
					}
				}
				break;
			}
		}
		return rect;
	}

	/**
	 * paints Bitmap
	 */
	private static void DrawCellImage(CDMField dmf, CObject o, CGraphics g,
			int cellWidth, int cellHeight) {
		
		if (o.Prop.BaseType == 262147
				|| o.Prop.BaseType == 327683) {
			cellHeight = o.Prop.GetSize().GetHeight( );
			cellWidth = o.Prop.GetSize().GetWidth( );
		}

		if (dmf.ImageData != null
				&& o.Prop.MyFrameFormat.type != 11) {
			int sizeX = 0 ;
			int sizeY = 0 ;
			Image image = null;
			if (o.Prop.BaseType == 262147
					|| o.Prop.BaseType == 327683) {
				Insets delta = getFrameInsets(o.Prop.MyFrameFormat);
				sizeX = CMath.Max( delta.left + delta.right , 2 );
				sizeY = CMath.Max( delta.top + delta.bottom , 2 );
			}
			image = GetImageFromDMField(dmf);
			int picWidth = 0;
			int picHeight = 0;
			switch (o.GetProp().BaseType)
			{				
				case 327683:
					picWidth = CMath.Min(image.getWidth(null), cellWidth);
					picHeight = CMath.Min(image.getHeight(null), cellHeight);
					break;
				default:
					picWidth = cellWidth - sizeX;
					picHeight = cellHeight - sizeY;
					if (dmf.Typ == 14) {
						if (o.GetProp().NumOfCols > 1 || o.GetProp().NumOfRows > 1)
						{
							picWidth = CMath.Min(image.getWidth(null), picWidth);
							picHeight = CMath.Min(image.getHeight(null), picHeight);
						}
					} else 	if (!o.GetProp().IsScaleImageToObject()) {
						picWidth = CMath.Min(image.getWidth(null), picWidth);
						picHeight = CMath.Min(image.getHeight(null), picHeight);
					}
					break;
			}
	
			int dx = (cellWidth - sizeX) / 2 - picWidth / 2;
			int dy = (cellHeight - sizeY) / 2 - picHeight / 2;
			g.DrawImage(new CImage(image), new CRectangle(dx, dy,
					picWidth, picHeight));
		}
	}

	public static Image GetImageFromDMField(CDMField cdmf)
	{
		Image image = null;		
		try
		{
			// ImageIO file cache is switched off while reading
			boolean useTabletCache = ImageIO.getUseCache();
			ImageIO.setUseCache(false);
			ByteArrayInputStream in = new java.io.ByteArrayInputStream(cdmf.ImageData);
			ImageInputStream img_in = ImageIO.createImageInputStream(in);
			image = ImageIO.read(img_in);
			ImageIO.setUseCache(useTabletCache);
		}
		catch (IOException e)
		{
			throw new CIOException("caught IOException while trying to read picture: " + e.getMessage());
		}

		return image;
	}
		
	/**
	 * Determines the width available for the text of a cell
	 *
	 * @param startCol column of the cell
	 * @param Obj object containing the cell
	 * @param CellXOffset horizontal offset of the cell
	 *
	 * @return available width
	 */
	public static int CalculateCellWidthForDrawText(int startCol,
			CObject Obj, int CellXOffset) {
		int w;
		if (Obj instanceof CSimpleButton) {
			w = Obj.Prop.GetSize().GetWidth();
		} else {
			w = CApplications.getRealSize(Obj.Prop.ColWidth[startCol]);
		}

		if (Obj instanceof CHierObject) {
			w -= 17;
			if (CellXOffset < 0) {
				w -= CellXOffset;
			}
		}

		// substract the size of the scrollbar only when it is visible
		if (Obj.GetProp().BaseType == 65539
				&& Obj.IsVScrollBarVisible()) {
			w -= Obj.getScrollObject().getVerticalScrollBar().getWidth();
		}
		
		if (Obj.GetProp().BaseType == 3 && Obj.GetProp().NumOfCols == 1
				&& Obj.getScrollObject() != null) {
			if ((Obj.getScrollObject().getVerticalScrollBar() != null) && CApplications.getRealSize(
					Obj.Prop.ColWidth[0]) + Obj.getScrollObject().getVerticalScrollBar().getWidth() / 2 > Obj.Prop.GetSize().GetWidth()
				&& Obj.IsVScrollBarVisible()
				)
			{
				w -= Obj.getScrollObject().getVerticalScrollBar().getWidth();
			}
		}
		
		return w;
	}

	/**
	 * Determines the offset used for vertical positioning of text
	 *
	 * @param currentFont  application font to be used
	 * @param y  vertical offset currently used
	 * @param reserved  -1 or 1 selects the correction direction
	 *
	 * @return int  corrected vertical offset
	 */
	public static int GetOffset(Font currentFont, int y, int reserved) {
		switch (reserved) // Hilfskonstanten werden uebergeben
		{
		case -1:
			switch (currentFont.getSize()) {

			case 11:
				y -= 2;
				break;
			case 12:
				y -= 2;
				break;
			case 13:
				y -= 2;
				break;
			case 15:
				y -= 3;
				break;
			case 16:
				y -= 3;
				break;
			case 19:
				y -= 3;
				break;
			case 21:
				y -= 4;
				break;
			case 24:
				y -= 4;
				break;
			case 27:
				y -= 5;
				break;
			case 29:
				y -= 5;
				break;
			case 32:
				y -= 5;
				break;
			case 35:
				y -= 6;
				break;
			case 37:
				y -= 6;
				break;
			case 48:
				y -= 8;
				break;
			case 64:
				y -= 11;
				break;
			case 96:
				y -= 16;
				break;
			}
			break;
		case 1:
			switch (currentFont.getSize()) {

			case 11:
				y++;
				break;
			case 12:
				y++;
				break;
			case 13:
				y += 2;
				break;
			case 15:
				y++;
				break;
			case 16:
				y++;
				break;
			case 19:
				y += 2;
				break;
			case 21:
				y += 2;
				break;
			case 24:
				y += 3;
				break;
			case 27:
				y += 4;
				break;
			case 29:
				y += 4;
				break;
			case 32:
				y += 4;
				break;
			case 35:
				y += 5;
				break;
			case 37:
				y += 5;
				break;
			case 48:
				y += 7;
				break;
			case 64:
				y += 9;
				break;
			case 96:
				y += 13;
				break;
			}
			break;
		default:
			break;
		}
		return y;
	}

	public static int stringWidth(Graphics dg, String s, Font f) {
		return dg.getFontMetrics(f).stringWidth(s);
	}

	public static double getLengthFactor(int size) {
		double Ergebnis = 1;

		switch (size) {
		case 11:
			Ergebnis = 0.955;
			break;
		case 12:
			Ergebnis = 0.995;
			break;
		case 13:
			Ergebnis = 0.96;
			break;
		case 15:
			Ergebnis = 0.93;
			break;
		case 16:
			Ergebnis = 0.965;
			break;
		case 19:
			Ergebnis = 0.995;
			break;
		case 21:
			Ergebnis = 0.995;
			break;
		case 24:
			Ergebnis = 0.955;
			break;
		case 27:
			Ergebnis = 0.98;
			break;
		case 29:
			Ergebnis = 0.965;
			break;
		case 32:
			Ergebnis = 0.98;
			break;
		case 35:
			Ergebnis = 0.955;
			break;
		case 37:
			Ergebnis = 0.983;
			break;
		case 48:
			Ergebnis = 0.978;
			break;
		case 64:
			Ergebnis = 0.982;
			break;
		case 96:
			Ergebnis = 0.995;
			break;
		}

		return Ergebnis;
	}

	public static double getPFactor(int size) {
		double Ergebnis = 1;

		switch (size) {
		case 17:
			Ergebnis = 0.96;
			break;
		case 18:
			Ergebnis = 0.98;
			break;
		case 20:
			Ergebnis = 0.97;
			break;
		case 23:
			Ergebnis = 1.01;
			break;
		case 24:
			Ergebnis = 0.96;
			break;
		case 29:
			Ergebnis = 0.96;
			break;
		case 32:
			Ergebnis = 0.99;
			break;
		case 36:
			Ergebnis = 0.95;
			break;
		case 41:
			Ergebnis = 0.955;
			break;
		case 44:
			Ergebnis = 0.95;
			break;
		case 48:
			Ergebnis = 0.98;
			break;
		case 53:
			Ergebnis = 0.95;
			break;
		case 56:
			Ergebnis = 0.94;
			break;
		case 72:
			Ergebnis = 0.91;
			break;
		case 96:
			Ergebnis = 0.91;
			break;
		case 144:
			Ergebnis = 0.90;
			break;
		}

		return Ergebnis;
	}

	public static int GetPOffset(Font currentFont, int y, int reserved) {
		int font_size2 = (int) (currentFont.getSize() * 2);
		switch (reserved) // Hilfskonstanten werden uebergeben
		{
		case -1:
			switch (font_size2) {

			case 17:
				y -= 1;
				break;
			case 18:
				y -= 1;
				break;
			case 20:
				y -= 2;
				break;
			case 23:
				y -= 3;
				break;
			case 24:
				y -= 3;
				break;
			case 29:
				y -= 3;
				break;
			case 32:
				y -= 4;
				break;
			case 36:
				y -= 4;
				break;
			case 41:
				y -= 5;
				break;
			case 44:
				y -= 5;
				break;
			case 48:
				y -= 5;
				break;
			case 53:
				y -= 6;
				break;
			case 56:
				y -= 6;
				break;
			case 72:
				y -= 8;
				break;
			case 96:
				y -= 11;
				break;
			case 144:
				y -= 16;
				break;

			}
			break;
		case 1:
			switch (font_size2) {

			case 11:
				y++;
				break;
			case 12:
				y++;
				break;
			case 13:
				y += 2;
				break;
			case 15:
				y++;
				break;
			case 16:
				y++;
				break;
			case 19:
				y += 2;
				break;
			case 21:
				y += 2;
				break;
			case 24:
				y += 3;
				break;
			case 27:
				y += 4;
				break;
			case 29:
				y += 4;
				break;
			case 32:
				y += 4;
				break;
			case 35:
				y += 5;
				break;
			case 37:
				y += 5;
				break;
			case 48:
				y += 7;
				break;
			case 64:
				y += 9;
				break;
			case 96:
				y += 13;
				break;
			}
			break;
		default:
			break;
		}
		return y;
	}

	public static double getwFactor(int size) {
		double Ergebnis = 1.5;

		switch (size) {
		case 11:
			Ergebnis = 1.26;
			break;
		case 12:
			Ergebnis = 1.25;
			break;
		case 13:
			Ergebnis = 1.37;
			break;
		case 15:
			Ergebnis = 1.31;
			break;
		case 16:
			Ergebnis = 1.36;
			break;
		case 19:
			Ergebnis = 1.47;
			break;
		case 21:
			Ergebnis = 1.45;
			break;
		case 24:
			Ergebnis = 1.44;
			break;
		case 27:
			Ergebnis = 1.48;
			break;
		case 29:
			Ergebnis = 1.49;
			break;
		case 32:
			Ergebnis = 1.55;
			break;
		case 35:
			Ergebnis = 1.56;
			break;
		case 37:
			Ergebnis = 1.6;
			break;
		case 48:
			Ergebnis = 1.57;
			break;
		case 64:
			Ergebnis = 1.6;
			break;
		case 96:
			Ergebnis = 1.67;
			break;
		}

		return Ergebnis;
	}

	public static void dynafillRect(Graphics g, Rectangle rct) {
		dynafillRect(g, rct.x, rct.y, rct.width, rct.height);
	}

	public static void dynafillRect(Graphics g, int i1, int i2, int i3, int i4) {
		if (app.GetMainPanel().IsPrinting() && app.PrintSimpleLine()) {
			Image image = null;
			Color col = g.getColor();
			image = ProvideImage(app, 6, col);
			g.drawImage(image, i1 - 1, i2 - 1, i3 + 1, i4 + 1, null);
		} else
			g.fillRect(i1, i2, i3, i4);
	}

	public static void dynadrawRect(Graphics g, Rectangle rct) {
		dynadrawRect(g, rct.x, rct.y, rct.width, rct.height);
	}

	public static void dynadrawRect(Graphics g, int i1, int i2, int i3, int i4) {
		if (app.GetMainPanel().IsPrinting() && app.PrintSimpleLine()) {
			g.drawLine(i1, i2, i1 + i3, i2);
			g.drawLine(i1, i2 + i4, i1 + i3, i2 + i4);
			g.drawLine(i1, i2, i1, i2 + i4);
			g.drawLine(i1 + i3, i2, i1 + i3, i2 + i4);
		} else {
			g.drawRect(i1, i2, i3, i4);
		}
	}

	public static void dynaDrawLine(Graphics g, int a, int b, int c, int d) {
		if (app.GetMainPanel().IsPrinting()) {

			if (app.PrintSimpleLine()) {
				Image image = null;
				Color col = g.getColor();
				image = ProvideImage(app, 6, col);
				g.drawImage(image, a, b, c - a + 1, d - b + 1, null); // +1:
																		// Workaround
			} else {
				if (a == c || b == d) {
					g.fillRect(a, b, c - a + 1, d - b + 1);
				} else {
					int[] xP = new int[4];
					int[] yP = new int[4];

					xP[0] = a;
					yP[0] = b;
					xP[1] = c;
					yP[1] = d;
					xP[2] = c + 1;
					yP[2] = d;
					xP[3] = a + 1;
					yP[3] = b;
					// polyfill
					g.fillPolygon(xP,yP,4);
				}
			}// keine Simple Line
		}// print
		else {
			g.drawLine(a, b, c, d);
		}
	}

	private static int getdx(int align, int width, int lng) {
		int ret = -1;
		switch (align) {
		case -1: // left
			ret = 2;
			break;
		case 0: // center
			ret = (width - lng) / 2;
			break;
		case 1: // right
			ret = width - lng - 1;
			break;
		default:
			ret = 2;
			break;
		}
		return ret;
	}

	/**
	 * Hilfsmethode zur Ermittlung einer JDK-1.02 kompatiblen Farbegebung
	 * 
	 * @param r
	 * @param gr
	 * @param b
	 * @return color, invalid components are set to 255
	 */
	public static Color newColor(int r, int gr, int b) {
		int r1 = r;
		int gr1 = gr;
		int b1 = b;

		if (r1 < 0 || r1 > 255)
		{
			r1 = 255;
		}
		if (gr1 < 0 || gr1 > 255)
		{
			gr1 = 255;
		}
		if (b1 < 0 || b1 > 255)
		{
			b1 = 255;
		}
		return (new Color(r1, gr1, b1));

	}

	/**
	 * calculates the number of DrawString lines depending on Wordwrap
	 * 
	 * @param g
	 *            current Graphics Object
	 * @param s
	 *            current String
	 * @param MaxWidth
	 *            allowed Width
	 * @param DefaultAlign
	 *            1 keeps the String in a single line
	 * @return String[]
	 */

	public static String[] getStringList(Graphics g, String s, int MaxWidth,
			int DefaultAlign) {
		String[] Lines = null;

		if (DefaultAlign == 1) {
			Lines = new String[1];
			Lines[0] = s;
		} else {
			Lines = getStringList(g, s, MaxWidth, null);
		}

		return Lines;
	}

	public static String[] getStringList(Graphics g, String s, int MaxWidth,
			int[] maxRealWidth) {
		FontMetrics fm = null;
		Vector Liste = new Vector();
		String[] ret = new String[1];
		String test = null;
		ret[0] = new String("");
		int w = 0;
		String obj;
		char c;
		int p = 0;
		int v = 0;
		int u = 0, q = 0, z = 0, x = 0;
		if (s == null) {
			return ret;
		}

		if (g != null)
		{
			fm = g.getFontMetrics();
		}

		obj = s.replace('\t', ' ');

		if (fm != null && obj.length() > 0) { // Text stringlist
			// split into lines at line breaks
			while (q < obj.length()) {
				c = obj.charAt(q);
				if (c != '\r' && c != '\n') {
					q++;
				} else {

					if (z <= q - 1) {
						Liste.addElement(obj.substring(z, q));
					} else {
						Liste.addElement(new String(""));
					}

					z = q + 1;
					if (q < obj.length() - 1) {
						if ((obj.charAt(q) == '\n' && obj.charAt(q + 1) == '\r')
								|| (obj.charAt(q) == '\r' && obj.charAt(q + 1) == '\n')) {
							z++;
						}
					}
					q = z;
				}
			}

			Liste.addElement(obj.substring(z, q));

			p = 0;
			// wrap each line at the allowed width
			while (p < Liste.size())
			{
				obj = (String) Liste.elementAt(p);
				Liste.removeElementAt(p);
				w = 0;
				x = 0;
				q = 0;
				boolean cut = false;

				if (obj.length() == 0) {
					Liste.insertElementAt(obj, p++);
				} else {
					for (; q < obj.length(); q++) {
						w += fm.charWidth(obj.charAt(q));

						if (w > MaxWidth) {
							// zur vorherigen Leerstelle
							u = q;
							cut = true;
							while (q > x) {
								q--;
								if (obj.charAt(q) == ' ') {
									break;
								}
							}

							if (q == x)
							{
								// keine Leerstelle davor -> bis zur naechsten Leerstelle
								for (v = u; v < obj.length() && obj.charAt(v) != ' '; v++) {
								}
								q = Math.min(v, obj.length() - 1);
								if (v == obj.length()) {
									// word reaches the end: left for the rest below
									cut = false;
								}
							}
						}

						if (cut) {
							cut = false;
							Liste.insertElementAt(obj.substring(x, q), p++);
							x = q + 1;
							w = 0;
						}
					}

					// restliches obj:
					test = obj.substring(x, q);
					if (test.length() > 0) {
						Liste.insertElementAt(test, p++);
					}
				}
			}

			ret = new String[p];
			for (u = 0; u < Liste.size(); u++) {
				ret[u] = (String) Liste.elementAt(u);
				if (maxRealWidth != null) {
					maxRealWidth[0] = Math.max(maxRealWidth[0],
							fm.stringWidth(ret[u]));
				}
			}
		} // Text
		return ret;
	}

	public static String TrimEnd(String s) {
		int g = 0;
		int len = 0;
		String dumb = new String(s);
		if (!s.startsWith(" ")) { // Leerzeichen am Anfang ...
			return s.trim();
		}
		for (len = dumb.length(); len > 0; len--) {
			g = dumb.lastIndexOf(' ');
			if (g == len - 1) {
				dumb = dumb.substring(0, dumb.length() - 1);
				continue;
			} else {
				break;
			}
		}
		return dumb;
	}

	public static Image ProvideImage(Component co, int type) {
		Image image1 = null;
		int[] pixels = new int[82];
		int k = 0;
		int PB = 9;
		int PH = 9;
		int r = 4;
		switch (type) {
		case 0: // Feld mit Rahmen
			for (int i = 0; i < PB; i++) {
				for (int ii = 0; ii < PH; ii++) {
					if ((i == (r + 4)) || (i == (r - 4)) || ii == 0
							|| ii == (PH - 1)) {
						pixels[k++] = 0xFF000000;
					} else {
						pixels[k++] = 0xFFFFFF00;
					}// else
				}// for ii
			}// for i
			break;
		case 1: // Plus
			for (int i = 0; i < PB; i++) {
				for (int ii = 0; ii < PH; ii++) {
					if ((i == (r + 4)) || (i == (r - 4)) || ii == 0
							|| ii == (PH - 1)) {
						pixels[k++] = 0xFF000000;
					} else if (((i == r) && (ii != 1) && (ii != PH - 2))
							|| ((ii == (PB / 2)) && (i != 1) && (i != PB - 2))) {
						pixels[k++] = 0xFF000000;
					} else {
						pixels[k++] = 0xFFFFFFFF;
					} // else
				}// for ii
			}// for i
			break;

		case 2: // Minus
			for (int i = 0; i < PB; i++) {
				for (int ii = 0; ii < PH; ii++) {
					if ((i == (r + 4)) || (i == (r - 4)) || ii == 0
							|| ii == (PH - 1)) {
						pixels[k++] = 0xFF000000;
					} else {
						if ((i == r) && (ii != 1) && (ii != PH - 2)) {
							pixels[k++] = 0xFF000000;
						} else {
							pixels[k++] = 0xFFFFFFFF;
						}
					}// else
				}// for ii
			}// for i
			break;
		}// switch
		image1 = co.createImage(new MemoryImageSource(PB, PH, pixels, 0, PB));

		return image1;
	}

	/**
	 * Replace Decimal point with user settings
	 * 
	 * @param strg
	 *            string with decimal point
	 * @return pointchanged string
	 */
	public static String ChangeDecimalPoint(String strg) {
		int i;
		String ret = "";
		String point = "";
		point = CApplications.decimalPoint;

		for (i = 0; i < strg.length(); i++) {
			if (strg.charAt(i) == '.' || strg.charAt(i) == ',') // local point
			{
				ret = ret + point;
			} else {
				ret += strg.charAt(i);
			}
		}

		return ret;
	}

	/**
	 * Check if Decimals of Value must be moved up because the Value will be
	 * rounded
	 * 
	 * @param Value
	 *            floatValue
	 * @param size
	 *            numericsize
	 * @return floatValue
	 */
	public static double CheckLastChar(double Value, int size) {
		int i = 0;
		// rundet auf size Nachkommastellen (Berechnung in double)

		double digit = (5.0001);
		for (i = 0; i <= size; i++) {
			digit = digit / 10;
		}
		if (Value >= 0) {
			Value = Value + digit;
		} else {
			Value = Value - digit;
		}
		return Value;
	}

	/**
	 * Verwandelt E-Zahlen
	 */
	public static String getNoEString(String strg) {
		int k = -1;
		String ausgabe = null;
		String digits;
		String point = "";
		point = CApplications.decimalPoint;
		int found = 0;
		for (int i = 1; i < strg.length(); i++) {
			if (strg.charAt(i) == 45) {
				found++;
				break;
			}
		}
		if (found == 0) {
			if (strg.length() > 2) {
				if (strg.charAt(strg.length() - 2) == 69) // Buchstabe E
				{
					digits = strg.substring(strg.length() - 1, strg.length());
					k = Integer.valueOf(digits);
					ausgabe = "";
					int z = 0;

					if (strg.charAt(0) != '-') // not negative numbers ..
					{
						for (int i = 0; i < strg.length() - 2; i++)
						{
							if (i != 1) {
								z++;
								ausgabe = ausgabe + strg.charAt(i);
							}
							if (i == k + 1) {
								ausgabe = ausgabe + point.charAt(0);
							}
						}
					} else {
						for (int i = 0; i < strg.length() - 2; i++) {
							if (i != 2) {
								z++;
								ausgabe = ausgabe + strg.charAt(i);
							}
							if (i == k + 2) {
								ausgabe = ausgabe + point.charAt(0);
							}
						}
					}
				}
				if (strg.charAt(strg.length() - 3) == 69) // Buchstabe E
				{
					digits = strg.substring(strg.length() - 2, strg.length());
					k = Integer.valueOf(digits);
					ausgabe = "";
					int z = 0;
					if (strg.charAt(0) != '-') // not negative numbers ..
					{
						for (int i = 0; i < strg.length() - 3; i++)
						{
							if (i != 1) {
								z++;
								ausgabe = ausgabe + strg.charAt(i);
							}
							if (i == k + 1) {
								ausgabe = ausgabe + point.charAt(0);
							}
						}
					} else {
						for (int i = 0; i < strg.length() - 3; i++)
						{
							if (i != 2) {
								z++;
								ausgabe = ausgabe + strg.charAt(i);
							}
							if (i == k + 2) {
								ausgabe = ausgabe + point.charAt(0);
							}
						}
					}
				}
			}
			int i = 0;
			if (k > -1) {
				if (ausgabe.charAt(0) != '-') {
					if (ausgabe.length() < k + 1) {
						for (i = ausgabe.length(); i <= k; i++) {
							ausgabe = ausgabe + '0';
						}
					}
				} else {
					if (ausgabe.length() < k + 2) {
						for (i = ausgabe.length(); i <= k + 1; i++) {
							ausgabe = ausgabe + '0';
						}
					}
				}
			}
		} else {
			if (strg.length() > 4) {
				if (strg.charAt(strg.length() - 3) == 69) // Buchstabe E
				{
					digits = strg.substring(strg.length() - 1, strg.length());
					k = Integer.valueOf(digits);
					if (strg.charAt(0) != '-') {
						ausgabe = "0" + point.charAt(0);
					} else {
						ausgabe = "-0" + point.charAt(0);
					}
					for (int i = 1; i < k; i++) {
						ausgabe = ausgabe + "0";
					}
					for (int i = 0; i < strg.length(); i++) {

						if (strg.charAt(i) != 69) { // Buchstabe E
							if (strg.charAt(i) != 46 && strg.charAt(i) != 44
									&& strg.charAt(i) != 45) {
								ausgabe = ausgabe + strg.charAt(i);
							}
						} else {
							i = strg.length();
						}
					}
				}
				if (strg.charAt(strg.length() - 4) == 69) // Buchstabe E
				{
					digits = strg.substring(strg.length() - 2, strg.length());
					k = Integer.valueOf(digits);
					if (strg.charAt(0) != '-') {
						ausgabe = "0" + point.charAt(0);
					} else {
						ausgabe = "-0" + point.charAt(0);
					}
					for (int i = 1; i < k; i++) {
						ausgabe = ausgabe + "0";
					}
					for (int i = 0; i < strg.length(); i++) {

						if (strg.charAt(i) != 69) { // Buchstabe E
							if (strg.charAt(i) != 46 && strg.charAt(i) != 44
									&& strg.charAt(i) != 45) {
								ausgabe = ausgabe + strg.charAt(i);
							}
						} else {
							i = strg.length();
						}
					}
				}
			}
		}
		int g = 0;
		if (ausgabe != null) {
			for (int i = 0; i < ausgabe.length(); i++) {
				if (ausgabe.charAt(i) == point.charAt(0)) {
					g++;
					break;
				}
			}
			if (g == 0) {
				ausgabe = ausgabe + point.charAt(0);
			}// g=0
		} else {
			ausgabe = strg;
		}

		return ausgabe;
	}

	public static Image ProvideImage(Component co, int type, Color Sel) {
		Image image1 = null;
		int[] pixels = null;
		int p = 0;
		int r = 0;
		int PB = 13;
		int PH = 13;

		pixels = new int[PB * PH + 1];
		int sc = 0;
		int black = Color.black.getRGB();
		int white = Color.white.getRGB();
		int gray = Color.gray.getRGB();
		int lightgray = Color.lightGray.getRGB();

		if (Sel != null) {
			sc = Sel.getRGB();
		}
		// Hintergrund
		for (int i = 0; i < PH; i++) {
			for (int ii = 0; ii < PB; ii++) {
				if (type == 6) // Simple Line
				{
					pixels[p++] = sc;
				} else if (type > 4)
				{
					if (Sel != null) // sel
					{
						if ((i <= 1) || (i >= 11) || (ii <= 1) || (ii >= 11))
						{
							pixels[p++] = sc;
						} else {
							pixels[p++] = white;
						}
					} else if ((i == PB - 1) || (ii == PH - 1)) {
						pixels[p++] = -8093052;
					} else if ((i == 0) || (ii == 0)) {
						pixels[p++] = white;
					} else {
						pixels[p++] = -3750970;
					}
				} else {
					pixels[p++] = lightgray;
				}
			}
		}

		switch (type) {
		case 1: // Dreieck nach unten
			p = 5 * PH + 3;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			// // zweite Reihe
			p = 6 * PH + 4;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			// // dritte Reihe
			p = 7 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			// //Punkt nach unten
			p = 8 * PH + 6;
			pixels[p++] = black;
			break;

		case 2: // Dreieck nach oben
			p = 4 * PH + 6;
			pixels[p++] = black;
			p = 5 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 6 * PH + 4;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 7 * PH + 3;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			break;
		case 3:// Dreieck nach rechts
			p = 3 * PH + 5;
			pixels[p++] = black;
			p = 4 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 5 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 6 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 7 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 8 * PH + 5;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 9 * PH + 5;
			pixels[p++] = black;
			break;
		case 4: // Dreieck nach links
			p = 3 * PH + 4 + 3;
			pixels[p++] = black;
			p = 4 * PH + 4 + 2;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 5 * PH + 4 + 1;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 6 * PH + 4;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 7 * PH + 4 + 1;
			pixels[p++] = black;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 8 * PH + 4 + 2;
			pixels[p++] = black;
			pixels[p++] = black;
			p = 9 * PH + 4 + 3;
			pixels[p++] = black;
			break;
		case 5: // Zeigestift
				// // erste Reihe
			for (int t = 4; t < 8; t++) {
				pixels[t] = gray; // Hintergr.
			}
			pixels[15] = gray; // Hintergr.
			r = 16;
			for (; r < 22; r++) {
				pixels[r] = black; // Obere Rundung
			}
			pixels[r++] = gray; // Hintergr.
			// // zweite Reihe
			pixels[27] = gray; // Hintergr.
			pixels[28] = black; // Obere Rundung
			pixels[29] = gray; // Hintergr.
			// // dritte Reihe
			pixels[35] = black; // Obere Rundung
			pixels[36] = gray; // Hintergr.
			// // vierte Reihe
			pixels[40] = black; // Obere Rundung
			pixels[41] = gray; // Hintergr.
			// // fuenfte Reihe
			pixels[49] = gray; // Hintergr.
			// // Ab jetzt spaltenweise Schleifen moeglich
			for (int t = 52; t < 104; t = t + 13) {
				pixels[t] = gray;
			}
			// // zweite Spalte
			for (int t = 53; t < 118; t = t + 13) {
				pixels[t] = black;
			}
			// // dritte Spalte
			for (int t = 63; t < 128; t = t + 13) {
				pixels[t] = gray;
			}
			for (int t = 64; t < 129; t = t + 13) {
				pixels[t] = white;
			}
			pixels[118] = gray;
			pixels[119] = black;
			pixels[127] = gray;
			pixels[128] = white;
			pixels[132] = gray;
			pixels[133] = gray;
			pixels[139] = gray;
			pixels[140] = lightgray;
			pixels[141] = white;
			pixels[152] = white;
			pixels[153] = white;
			for (int t = 147; t < 152; t++) {
				pixels[t] = gray; // Hintergr.
			}
			for (int t = 160; t < 165; t++) {
				pixels[t] = white;
			}

			break;
		default:
		}// switch

		image1 = co.createImage(new MemoryImageSource(PB, PH, pixels, 0, PB));

		return image1;
	}

	/**
	 * Get the Time (CTime) as String
	 */
	public static String getTimeString(long ticks) {
		return String.valueOf(ticks);
	}

	public static String getTimeString() {
		String hourPad, minutePad, secondPad;
		Date date = new Date();
		hourPad = "";
		minutePad = "";
		secondPad = "";
		if ((date.getHours()) > 9) {
			hourPad = "";
		} else {
			hourPad = "0";
		}
		if ((date.getMinutes()) > 9) {
			minutePad = "";
		} else {
			minutePad = "0";
		}
		if ((date.getSeconds()) > 9) {
			secondPad = "";
		} else {
			secondPad = "0";
		}
		return new String(hourPad + date.getHours() + ":" + minutePad + date.getMinutes()
				+ ":" + secondPad + date.getSeconds());
	}

	public static void DrawTransparentText(Graphics g, CObjProp prop) {
		FontMetrics fm = null;
		Font font = null;
		int len = 0, height = 0, descent = 0, h = 0, dx = 0, dy = 0;

		for (int i = 0; i < prop.numTransparentTextInfos; i++) {
			Graphics bufg = null;
			try {
				try {
					len = prop.transparentTextInfos[i].size.width;
					height = prop.transparentTextInfos[i].size.height;

					if (prop.transparentTextInfos[i].wasClipped == false) {
						// Falls sich der Font geaendert hat ...
						if (prop.transparentTextInfos[i].font != null) {
							if (font != prop.transparentTextInfos[i].font) {
								font = prop.transparentTextInfos[i].font;
								g.setFont(font);
								fm = g.getFontMetrics(font);
								h = fm.getAscent();
								descent = fm.getDescent();
							} else {
								g.setFont(font);
								fm = g.getFontMetrics(font);
							}
						}

						if (fm != null) {
							int l = fm.stringWidth(prop.transparentTextInfos[i].text);

							if (len < l) {
								len = l;
							}
							l = fm.getDescent() + fm.getAscent();
							if (height < l) {
								height = l;
							}
						}
					}
					bufg = g.create(prop.transparentTextInfos[i].location.x
							- prop.GetLocation().GetX(),
							prop.transparentTextInfos[i].location.y
									- prop.GetLocation().GetY(), len, height);
				} catch (NullPointerException npe) {
					CTraceManager
							.TraceMsg("Drawtransparenttext null pointer exception: "
									+ npe.getMessage());
					continue;
				}
				// Falls sich der Font geaendert hat ...
				if (prop.transparentTextInfos[i].font != null) {
					if (font != prop.transparentTextInfos[i].font) {
						font = prop.transparentTextInfos[i].font;
						bufg.setFont(font);
						fm = bufg.getFontMetrics(font);
						if (fm != null) {
							h = fm.getAscent();
							descent = fm.getDescent();
						}
					} else {
						bufg.setFont(font);
					}
				}

				// horizontal: flag 1 centered, flag 2 right aligned
				if ((prop.transparentTextInfos[i].flag & 1) == 1) {
					dx = getdx(0, len, fm
							.stringWidth(prop.transparentTextInfos[i].text));
				} else if ((prop.transparentTextInfos[i].flag & 2) == 2) {

					dx = getdx(1, len, fm
							.stringWidth(prop.transparentTextInfos[i].text));
					if (dx == -1) {
						dx = 0;
					}
				} else {
					// default
					dx = 0;
				}
				// vertical: flag 4 centered, flag 8 bottom
				if ((prop.transparentTextInfos[i].flag & 4) == 4) {
					dy = (h + height) / 2;
				} else if ((prop.transparentTextInfos[i].flag & 8) == 8) {
					dy = (height) - descent;
				} else {
					// default
					dy = h;
				}
				
				// Text nicht nach unten rausschreiben
				if (dy > height)
					{
					dy = height;
				}
				bufg.setColor(prop.transparentTextInfos[i].textcolor);
				bufg.drawString(prop.transparentTextInfos[i].text, dx, dy);
			}// try
			finally {
				if (bufg != null) {
					bufg.dispose();
				}
			}
		}// For transtext.
	}// Method transtext
}
