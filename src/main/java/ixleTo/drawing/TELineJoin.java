/*
 * Corner styles; CPen.SetLineJoin maps each one to a BasicStroke join.
 */
package ixleTo.drawing;

public enum TELineJoin {
	EJoinMiter,     
	EJoinBevel, 
	EJoinRound
}
