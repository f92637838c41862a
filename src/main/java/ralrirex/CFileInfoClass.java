package ralrirex;

//a class to define datafiles on the html page
class CFileInfoClass
{
	public boolean dialog;
	public int flag;
	public String FileName;
	public boolean append;
	public boolean IsEmpty;
	public byte[] content;

	public CFileInfoClass()
	{
		super();
		// A new instance starts marked empty, and content stays null.
		IsEmpty = true;
	}

}
