/*
 * Line-end styles; CPen.SetLineCap maps each one to a BasicStroke cap.
 */
package ixleTo.drawing;

public enum TELineCap {
	EButt,
	ERound,
	ESquare       
}
