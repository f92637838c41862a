package lordeRel.widget;

public interface IICreateBookMarkProcessor
{
	void ProcessCreateBookmark(CWidgetSourceInfoBase sourceInfo);
}
