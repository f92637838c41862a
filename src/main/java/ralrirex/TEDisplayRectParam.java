package ralrirex;

/**
 * Definiert das Verhalten der {@link CObject#Validate(TEDisplayRectParam)}-Methode.
 * 
 */
public enum TEDisplayRectParam
{
  /**
   * Immer m_DisplayRect berechnen
   */
  EGetDisplayRect,
  
  /**
   * m_DisplayRect nicht berechnen
   */
  EIgnoreDisplayRect
};
