/*
 * A mutable holder for one object's content: an ID, row and column counts, a dimension value, a
 * column length, a grid of `CDMField`, a drill-down flag, a base type, an image and a validity
 * flag. The fields are public and also have getters and setters, so both paths read and write the
 * same state.
 */
package ralrirex;

import java.awt.Image;

public class CObjCont {
	public int getBaseType() {
		return BaseType;
	}

	public void setBaseType(int baseType) {
		BaseType = baseType;
	}

	public int getCollen() {
		return collen;
	}

	public void setCollen(int collen) {
		this.collen = collen;
	}

	public int getCols() {
		return Cols;
	}

	public void setCols(int cols) {
		Cols = cols;
	}

	public CDMField[][] getContent() {
		return Content;
	}

	public void setContent(CDMField[][] content) {
		Content = content;
	}

	public int getDimmax() {
		return dimmax;
	}

	public void setDimmax(int dimmax) {
		this.dimmax = dimmax;
	}

	public boolean isDrillDown() {
		return DrillDown;
	}

	public void setDrillDown(boolean drillDown) {
		DrillDown = drillDown;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public int getRows() {
		return Rows;
	}

	public void setRows(int rows) {
		Rows = rows;
	}

	/* Attribute */
	public int ID;
	public int Rows;
	public int Cols;
	public int dimmax;
	public int collen;
	/**
	 * Nothing here ties the grid's dimensions to `Rows` or `Cols`; callers must keep them
	 * consistent.
	 */
	public CDMField[][] Content;
	public boolean DrillDown = false;
	public int BaseType;
	public Image image;

	public boolean IsValid() {
		return m_valid;
	}

	public void SetValid(boolean val) {
		m_valid = val;
	}

	/**
	 * An object reports invalid until `SetValid(true)` is called.
	 */
	private boolean m_valid = false;
}
