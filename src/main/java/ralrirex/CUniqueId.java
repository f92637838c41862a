/*
 * Wraps an int id. CreateNextId hands out increasing ids from a static counter that starts at 1,
 * while DeSerialize wraps an id read from a node without touching the counter. equals and
 * compareTo both compare the int.
 */
package ralrirex;

/*-------------------------------------------------------------------*
 | CUniqueId 
 *-------------------------------------------------------------------*/
public class CUniqueId implements Comparable
{
/*-------------------------------------------------------------------*
 | protected class members
 *-------------------------------------------------------------------*/
  private int m_id;
/*-------------------------------------------------------------------*
 | private class methods
 *-------------------------------------------------------------------*/ 
  private CUniqueId ()
  {
  }

  private CUniqueId (int id)
  {
    m_id = id;
  }

/*-------------------------------------------------------------------*
 | public class methods
 *-------------------------------------------------------------------*/ 
  public static CUniqueId CreateNextId()
  {
    // Post-increment: the first call returns id 1 and leaves the counter at 2.
    return new CUniqueId (m_lastId++);
  }

  public boolean equals (Object other)
  {
    if (other instanceof CUniqueId)
      return (m_id == ((CUniqueId)other).m_id);
    return false;
  }

  public int GetId()
  {
    return m_id;
  }

  /**
   * Returns -1, 0 or 1 by id order; any object that is not a CUniqueId yields -1000.
   */
  public int compareTo( Object other)
  {
    if (other instanceof CUniqueId)
    {
      
      if (m_id < ((CUniqueId)other).m_id)
        return -1;
      else if (m_id > ((CUniqueId)other).m_id)
        return 1;
      else
        return 0;
    }
    else
      return -1000;
  }

/*-------------------------------------------------------------------*
 | CUniqueId.DeSerialize
 | deserializer method
 *-------------------------------------------------------------------*/ 
  public static CUniqueId DeSerialize(CIOReadNode subNode)
  throws CIOException
  {
     // The counter is not advanced here, so a deserialized id can equal one that CreateNextId has
     // already issued or will issue.
     return new CUniqueId (subNode.ReadInt());
  }
  
/*-------------------------------------------------------------------*
 | CUniqueId class members
 *-------------------------------------------------------------------*/ 
  private static int m_lastId = 1;
}
