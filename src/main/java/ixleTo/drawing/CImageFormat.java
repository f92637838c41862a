package ixleTo.drawing;

/**
 * Holds only the output style. The value is neither checked nor copied, and null is accepted.
 */
public final class CImageFormat
{
	// -------------------------- constructor ---------------------------//
	public CImageFormat(TEImageOutputStyle i_imageOutputStyle)
	{
		m_outputStyle = i_imageOutputStyle;
	}

	// ------------------- properties & iv ------------------//
	TEImageOutputStyle m_outputStyle;

	/// <summary>
	/// Diese Eigenschaft gibt den Ausgabestil als Wert der
	/// <see cref="TEImageOutputStyle"/>-Enumeration wieder.
	/// </summary>
	public TEImageOutputStyle GetOutputStyle()
	{
		return m_outputStyle;
	}

	/// <summary>
	/// Setzt den gewünschten OutputStyle des Bildes
	/// </summary>
	/// <param name="i_value">Ausgabestil als Wert der
	/// <see cref="TEImageOutputStyle"/>-Enumeration</param>
	public void SetOutputStyle(TEImageOutputStyle i_value)
	{
		m_outputStyle = i_value;
	}
} // CImageFormat
