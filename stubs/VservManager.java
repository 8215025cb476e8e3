import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the VservManager ad SDK, which can't be had here. It shows no ad: the start flow
 * goes straight on to the app, and the end flow ends the MIDlet.
 */
public class VservManager
{
	static boolean startMainApp=false;
	MIDlet midlet;
	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet=midlet;
	}
	public void showAtStart()
	{
		startMainApp=true;
		try
		{
			((CMainScreen)midlet).startApp();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
