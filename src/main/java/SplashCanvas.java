import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen start screen shown for 2 seconds before the lock screen.
 */
public class SplashCanvas extends Canvas
{
	public void paint(Graphics g)
	{
		// fillRect uses the current color, so this must come first.
		g.setColor(0,0,128);
		g.fillRect(0,0,getWidth(),getHeight());
	}
}
