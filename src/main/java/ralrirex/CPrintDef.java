/*
 * Plain data holder for a selection byte, left and top offsets, and a states value.
 */
package ralrirex;

class CPrintDef {
  public byte  select;
  public float toLeft;
  public float toTop;
  public long  states;
}
