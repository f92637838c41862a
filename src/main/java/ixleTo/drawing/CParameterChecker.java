package ixleTo.drawing;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;

/**
 * Expects alternating values and names, e.g. ("m", a, "a", b, "b").
 */
class CParameterChecker
{

	/// <summary>
	/// Überprüft, ob die übergebenen Parameter null sind und wirft ggf. die entsprechende Exception.
	/// </summary>
	/// <param name="i_methodName">Name der Methode, für die die Überprüfung gemacht wird (für die Fehlermeldung).</param>
	/// <param name="i_params">Paare aus Parameter und Parametername.</param>
	static void CheckNullParameters(String i_methodName, Object... i_params)
	{
		// Object p1, String p1Name, Object p2, String p2Name, ...
		if (i_params.length % 2 != 0)
		{
			// invalid
			throw new IllegalArgumentException("CheckNullParameters erwartet eine gerade Anzahl an Argumenten (immer Parameter, Parametername)");
		}
		int paramCount = i_params.length;
		for (int i = 0; i < paramCount - 1; i = i + 2)
		{
			// The name is checked before its value, and a non-String name throws
			// ClassCastException. The reported position is the zero-based index in i_params.
			String paramName = (String) i_params[i + 1];
			if (paramName == null)
			{
				throw new CArgumentException("CheckNullParameters: in i_params enthält der Eintrag an Position " + (i + 1) + " keinen Parameternamen.");
			}

			if (i_params[i] == null)
			{
				throw new CArgumentNullException(i_methodName + " Der Parameter " + paramName + " darf nicht null sein.");
			}
		}
	}

}
