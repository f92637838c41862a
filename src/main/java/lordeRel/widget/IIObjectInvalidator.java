package lordeRel.widget;

public interface IIObjectInvalidator
{
	void InvalidateControl();
}
