/*
 * Binary writer that wraps output in an envelope: node 735, an optional server-name header, then
 * node 736 left open for the payload.
 */
package ralrirex;

import java.io.BufferedOutputStream;

/**
 * Soap binary writer derived from class CIOBinWriter.
 */
public class CIOSoapBinWriter extends CIOBinWriter {
	
	public /*explicit*/ CIOSoapBinWriter(BufferedOutputStream  _pOutput, String strServerName) throws CIOException {
		super(_pOutput);
		this.m_serverName = strServerName;
		OpenNode(735, 1);
		if (m_serverName != null && m_serverName.length() > 0)
		{
			OpenNode(200, 1);
			OpenNode(730, 1);
			WriteString(m_serverName);
			CloseNode();
			CloseNode();
		}
		OpenNode(736, 1);
	}
	
	@Override
	public BufferedOutputStream Close() throws CIOException
	{
		// Closes 736 and then 735, the two nodes the constructor leaves open.
		CloseNode();
		CloseNode();
		return super.Close();
	}
	
	private String m_serverName;


}
