import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator, headless, and works its lock screen. The unlock test
 * ends the MIDlet, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LockScreenTest
{
	static CMainScreen main;
	static CLockScreen lockScreen;

	// Keeps where the slide button was drawn and the last string drawn; the base class complains
	// of every call it is left to answer.
	static class Recorder extends Graphics
	{
		int buttonX=-1;
		String text;
		public void setColor(int rgb)
		{
		}
		public void setFont(Font font)
		{
		}
		public void drawImage(Image img,int x,int y,int anchor)
		{
			if(img==lockScreen.slideButton) buttonX=x;
		}
		public void drawString(String s,int x,int y,int anchor)
		{
			text=s;
		}
	}

	@BeforeClass
	public static void start()
	{
		// The 240x320 screen fixes the coordinates the drag tests expect.
		Headless.main(new String[]{"--usesystemclassloader","--resizableDevice","240","320","CMainScreen"});
		main=(CMainScreen)MIDletBridge.getCurrentMIDlet();
		lockScreen=main.lockScreen;
	}

	// Runs r after the emulator's pending events and paints, so that none of them runs beside it.
	static void serially(Runnable r) throws Throwable
	{
		// One-element arrays let the lambda write results back, as captured locals must be
		// effectively final.
		Throwable[] thrown={null};
		boolean[] done={false};
		main.getDisplay().callSerially(() ->
		{
			try
			{
				r.run();
			}
			catch(Throwable t)
			{
				thrown[0]=t;
			}
			synchronized(done)
			{
				done[0]=true;
				done.notify();
			}
		});
		// Waiting in a loop on a flag set under the same lock survives spurious wakeups and a
		// notify that comes before wait.
		synchronized(done)
		{
			while(!done[0]) done.wait();
		}
		// Rethrown here so a failed assertion fails the test instead of ending on the event
		// thread.
		if(thrown[0]!=null) throw thrown[0];
	}

	@Test
	public void clockShowsPhoneTimeIn12HourForm() throws Throwable
	{
		TimeZone zone=TimeZone.getDefault();
		// hour, minute, then the expected h1 h2 m1 m2 ampm; 13 comes before 0 so that pm is seen
		// to go back to am
		String[][] cases={
			{"13","47","blank 1 4 7 pm"},
			{"0","7","1 2 0 7 am"},
			{"9","47","blank 9 4 7 am"},
			{"12","7","1 2 0 7 pm"}};
		try
		{
			for(String[] c : cases)
			{
				serially(() ->
				{
					long target=Integer.parseInt(c[0])*3600000L+Integer.parseInt(c[1])*60000L;
					// The offset makes the phone's local time equal the target: at 10:00 UTC,
					// 13:47 gives +3h47m.
					TimeZone.setDefault(new SimpleTimeZone((int)(target-System.currentTimeMillis()%86400000L),"test"));
					lockScreen.showTime(new Recorder());
					String shown=lockScreen.h1+" "+lockScreen.h2+" "+lockScreen.m1+" "+lockScreen.m2+" "+lockScreen.ampm;
					assertEquals(c[0]+":"+c[1],c[2],shown);
				});
			}
		}
		finally
		{
			// Restored even on failure, since the date test formats new Date() in the default
			// zone.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void dateLineNamesDayAndMonth() throws Throwable
	{
		Recorder g=new Recorder();
		serially(() -> lockScreen.showTime(g));
		assertEquals(new SimpleDateFormat("EEEE MMMM d",Locale.ENGLISH).format(new Date()),g.text);
	}

	@Test
	public void slideButtonFollowsDragInsideBand() throws Throwable
	{
		// pointer x, pointer y, expected button x (barX - 30)
		int[][] drags={{130,290,100},{20,290,22},{130,200,22},{230,290,170}};
		// The drags run in order: the third, outside the band, keeps the button where the second
		// left it.
		for(int[] d : drags)
		{
			Recorder g=new Recorder();
			serially(() ->
			{
				lockScreen.pointerDragged(d[0],d[1]);
				lockScreen.paint(g);
			});
			assertEquals("drag to "+d[0]+","+d[1],d[2],g.buttonX);
		}
	}

	@Test
	public void startShowsLockScreen() throws Throwable
	{
		serially(() -> assertSame(lockScreen,main.getDisplay().getCurrent()));
	}

	@Test
	public void unlockPlaysExitAnimationAndEndsMidlet() throws Throwable
	{
		// The first drag draws the button at the end; the next one, after that paint, starts the
		// exit.
		serially(() -> lockScreen.pointerDragged(230,290));
		serially(() -> lockScreen.pointerDragged(230,290));
		// Waits up to 100 × 50 ms, 5 seconds, for the exit animation to end the MIDlet.
		for(int i=0;i<100&&MIDletBridge.getMIDletContext(main)!=null;i++) Thread.sleep(50);
		assertNull(MIDletBridge.getMIDletContext(main));
		assertEquals(20,lockScreen.exitTimer);
		assertEquals(-90,lockScreen.timeBarY);
		assertEquals(335,lockScreen.slideBackY);
	}
}
