/*
 * MIDlet that builds the lock screen at construction and shares its exiting flag with it. Until
 * the manager's static startMainApp flag is set, startApp fills a config table and calls
 * showAtStart on a new manager. Once the flag is set, startApp shows a splash for two seconds and
 * then the lock screen. exitMIDlet, called at the end of the lock screen's exit animation, clears
 * the display and does the same with showAtEnd.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class CMainScreen extends MIDlet implements CommandListener
{
	CLockScreen lockScreen;
	/**
	 * CLockScreen.closeMidlet sets this to true, and CLockScreen.paint draws the exit animation
	 * while it is true.
	 */
	boolean exiting;
	static Hashtable configHashTable=null;
	static MIDlet vservMidlet=null;
	/**
	 * These guards make repeated startApp or exitMIDlet calls build and show the manager only once
	 * per run.
	 */
	static boolean isStartInstanceRunning=false;
	static boolean isEndInstanceRunning=false;
	public CMainScreen()
	{
		constructorMainApp();
	}
	public void commandAction(Command command, Displayable displayable) 
	{
		this.destroyApp(true);
	}
	public void pauseApp()
    {
		 // Pause calls are ignored until startMainApp is set.
		 if(!VservManager.startMainApp) 
			return;  
		
		 pauseMainApp();
    }
	
	public void pauseMainApp()
	{
		
	}
	public void destroyApp(boolean unconditional)
	{
		
	}
    public void exitMIDlet()
    { 
    	this.getDisplay().setCurrent(null);
        this.destroyApp(true);
        // Stored before the guard, so it is set even on a repeated call.
        vservMidlet = this; 
    	if(isEndInstanceRunning) return;
		isEndInstanceRunning=true;
		configHashTable=new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure","false");
		configHashTable.put("zoneId","YOUR_ZONE_ID");
		configHashTable.put("viewMandatory","true");
		configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate","staticAd_end.txt");	
		configHashTable.put("showAds", "true");
		VservManager vservManager=new VservManager(vservMidlet,configHashTable);
		vservManager.showAtEnd();
    	
    }
    public Display getDisplay()
    {
    	return Display.getDisplay(this);
    }
	protected void startMainApp() throws MIDletStateChangeException 
	{
		SplashCanvas sp = new SplashCanvas();
		sp.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(sp);
		try
		{
			// Blocks the calling thread for 2000 ms so the splash stays shown before the lock
			// screen replaces it.
			Thread.sleep(2000);
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}
		Display.getDisplay(this).setCurrent(lockScreen);
	}
		protected void startApp() throws MIDletStateChangeException 
	{
		// Once startMainApp is set, startApp goes straight to the splash and the lock screen.
		if(VservManager.startMainApp)
		{
			startMainApp();
			return;
		}
		if(isStartInstanceRunning==true) return;
		isStartInstanceRunning=true;
		configHashTable=new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure","false");
		configHashTable.put("staticAdTemplate","staticAd_start.txt");
		configHashTable.put("zoneId","YOUR_ZONE_ID");
		configHashTable.put("viewMandatory","true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		VservManager vservManager=new VservManager(this,configHashTable);
		vservManager.showAtStart();
	}

	public void constructorMainApp()
	{
		exiting=false;
		// Created here, so its 10 s repaint timer starts when the MIDlet is constructed, before
		// startApp shows the screen.
		lockScreen = new CLockScreen(this);
		lockScreen.setFullScreenMode(true);
		
	}
}
