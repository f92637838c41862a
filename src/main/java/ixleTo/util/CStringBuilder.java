package ixleTo.util;

/** 
 * Stringbuilder zum Lesen von Konsolenausgaben
 */
public class CStringBuilder
{
    /** 
     * Füge Text zum Standardausgabe-Stringbuilder
     * 
     * @param i_Text
     *            der hinzuzufügende Text
     */
    public void Append(String i_Text)
    {
        // Passing null appends the text "null".
        m_builder.append(i_Text);
    }
    
    /** 
     * Rufe Output-String aus Standardausgabe-Stringbuilder ab
     * 
     * @return der bisher gesammelte Text
     */
    public String GetOutputAsString()
    {
        return m_builder.toString();
    }
    
    private StringBuilder m_builder = new StringBuilder();
}
