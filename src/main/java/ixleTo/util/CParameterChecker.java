package ixleTo.util;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;

/** 
 * Eine Hilfsklasse, um Parameter von Methoden zu prüfen.
 */
public class CParameterChecker
{
    /** 
     * CheckNullParameters wirft eine CArgumentNullException für alle Paare von Parameter und Name des Parameters, wenn der Parameter null ist.
     * 
     * @param i_context
     *            Beschreibung des Kontexts in dem die Methode läuft
     * @param i_params
     *            Liste von Paaren aus Parameter und Parametername. Paare in der Liste haben immer Parameter und Parametername.
     */
    public static void CheckNullParameters(
            String i_context,
            Object... i_params)
    {
        // Values and names alternate, for example CheckNullParameters("ctx", a, "a", b, "b").
        int l_paramCount = i_params.length;

        if (l_paramCount % 2 != 0)
        {
            throw new CArgumentException("CheckNullParameters erwartet eine gerade Anzahl an Argumenten (immer Parameter, Parametername)");
        }

        // Pairs are checked in order, and the first failure throws. A name that is not a String
        // causes a ClassCastException.
        for (int i = 0; i < l_paramCount - 1; i = i + 2)
        {
            String l_parameterName = (String) i_params[i + 1];
            if (l_parameterName == null)
            {
                throw new CArgumentException(
                        "CheckNullParameters: in i_params enth\u00e4lt der Eintrag an Position " + String.valueOf(i + 1) + " keinen Parameternamen.");
            }

            if (i_params[i] == null)
            {
                throw new CArgumentNullException(i_context + " Der Parameter " + l_parameterName + " darf nicht null sein.");
            }
        }
    }
}
