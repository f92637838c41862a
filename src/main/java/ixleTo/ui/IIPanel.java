package ixleTo.ui;

/**
 * A control that contains other controls.
 */
public interface IIPanel extends IIControl
{
}
