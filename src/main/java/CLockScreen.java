/*
 * Draws a full-screen lock screen: a wallpaper, a top bar holding a clock built from per-digit
 * images and a date line, and a bottom bar with a slide button that follows the pointer. A timer
 * repaints the screen every 10 seconds so the clock stays current. Dragging the button to its
 * right stop calls closeMidlet, which sets the main screen's exiting flag and replaces the timer
 * with a 100 ms one. paint then plays a 20-frame exit animation and asks the main screen to exit
 * the MIDlet.
 */
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CLockScreen extends Canvas 
{
	Image wallPaper;
	Image slideButton;
	Image ampmImg;
	Image bottomBar;
	Image topBar;
	Image hour1,hour2,center,min1,min2;
	String h1,h2,m1,m2;
	String ampm="am";
	FieldMover mover;
    Timer timer;
    int exitTimer=0;
	Calendar calendar;
	long date;
	/**
	 * Kind of the last pointer event. paint reads it together with x and y to decide where the
	 * slide button goes.
	 */
	int eventType=POINTER_PRESSED;
	int x,y,barX;
	/**
	 * Clamp range for the pointer x. The button is drawn at barX minus len, so its left edge moves
	 * from 22 to 170.
	 */
	int start=52,end=200;
	int len=30;
	/**
	 * These are the bar positions. The exit animation changes them, and showTime draws relative to
	 * timeBarY, so the clock moves with the top bar.
	 */
	int timeBarY=10;
	int slideBackY=255;
	boolean midletExit=false;
	Font timeFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_LARGE);
	Font dateLineFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	CMainScreen mainScreen;
	Graphics gra=null;
	public static final int POINTER_RELEASED = 1;
	public static final int POINTER_PRESSED = 2;
	public static final int POINTER_DRAGGED = 3;
	public CLockScreen(CMainScreen mainScreen)
	{
		// Any exception is only printed, and the assignments after the failing line are skipped,
		// including the timer.
		try {
			this.mainScreen=mainScreen;
			wallPaper = Image.createImage("/res/wallpaper.png");
			slideButton = Image.createImage("/res/slideButton.png");
			bottomBar = Image.createImage("/res/bottomBar.png");
			topBar = Image.createImage("/res/topBar.png");
			mover = new FieldMover(this);
		    timer = new Timer();
			// The first repaint comes after 10 s and then every 10 s after that, so the shown
			// minute can lag by up to 10 s.
			timer.schedule( mover, 10000, 10000 );	
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Timer task that only requests a repaint. In normal mode that redraws the clock; in exit mode
	 * it advances one animation frame.
	 */
	static class FieldMover extends TimerTask{
    	private final CLockScreen lockScreen;
    	FieldMover( CLockScreen screen ){
    		lockScreen = screen;
    	}
    	public void run(){
    		lockScreen.repaint();
    	}
    }
	public void paint(Graphics g)
	{
		gra=g;
		if(!mainScreen.exiting)
		{
			g.drawImage(wallPaper,0,0,0);
				
			g.drawImage(topBar,0,timeBarY,0);
			g.drawImage(bottomBar,0,slideBackY,0);
			showTime(g);
		
			// Only pointer positions inside the 273..306 band move the button; anywhere else it is
			// drawn at rest, start-len.
			if(y>=273 && y<=306)
			{
				
				// Clamps x to 52..200. For example, x 10 gives barX 52 and x 250 gives 200.
				// pointerDragged tests barX against end to start the exit.
				if(x<start)
					barX=start;
				else if(x>end)
					barX=end;
				else
					barX=x;
				// Only a drag moves the button. A press or a release inside the band snaps it back
				// to the rest position.
				if(eventType==POINTER_DRAGGED)
					g.drawImage(slideButton,barX-len,272,0);
				else if(eventType==POINTER_PRESSED)
					g.drawImage(slideButton,start-len,272,0);
				else if(eventType==POINTER_RELEASED)
					g.drawImage(slideButton,start-len,272,0);
			}
			else
			{
				g.drawImage(slideButton,start-len,272,0);
			}
		}
		else
		{
			// Exit animation: each repaint moves the top bar up 5 and the bottom bar down 4. At
			// frame 20 timeBarY is -90 and slideBackY is 335, the timer stops and the MIDlet exits.
			exitTimer++;
			g.setFont(dateLineFont);
			g.setColor(255,255,255);
			g.drawImage(wallPaper,0,0,0);
			g.drawImage(topBar,0,timeBarY-=5,0);
			g.drawImage(bottomBar,0,slideBackY+=4,0);
			g.drawImage(slideButton,end-len,slideBackY+18,0);
			showTime(g);
			if(exitTimer>=20)
			{
				// Stops further frames before handing the exit to the main screen.
				timer.cancel();
				mainScreen.exitMIDlet();
			}
		}
	}
	public void showTime(Graphics g)
	{
		date=System.currentTimeMillis();
		calendar = Calendar.getInstance();
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		int minute=calendar.get(Calendar.MINUTE);
		// For 15:07 this gives pm, hour 3, h1 blank, m1 0 and m2 7. Noon stays 12 with pm, and
		// hour 0 becomes 12 with am.
		ampm=hour<12?"am":"pm";
		if(hour>12)
		{
			hour-=12;
		}
		else if(hour==0)
		{
			hour=12;
		}
		int dif=25;
		int currentPos=60;
		int strPos=0;
		// Each step is 25 px. A one-digit hour starts at 45, with the blank image as its first
		// digit, which gives hour digits at 45 and 70, the colon at 95, minutes at 110 and 135,
		// and am/pm at 170. A two-digit hour gives 60, 85, 110, 125, 150 and 185.
		if(hour<10)
		{
			h1="blank";
			h2=hour+"";
			currentPos=45;
			strPos=70;
		}
		else
		{
			h1="1";
			h2=(hour-10)+"";
			strPos=60;
		}
		if(minute<10)
		{
			m1="0";
			m2=minute+"";
		}
		else
		{
			m1=(minute/10)+"";
			m2=(minute%10)+"";
		}
		try
		{
			// The images are reloaded on every paint. If a load fails, the exception is printed
			// and that field keeps its earlier image.
			hour1 = Image.createImage("/res/"+h1+".png");
			hour2 = Image.createImage("/res/"+h2+".png");
			center = Image.createImage("/res/cntr.png");
			min1 = Image.createImage("/res/"+m1+".png");
			min2 = Image.createImage("/res/"+m2+".png");
			ampmImg = Image.createImage("/res/"+ampm+".png");
		}catch(Exception e) { e.printStackTrace(); }
		g.drawImage(hour1,currentPos,timeBarY+10,0);
		g.drawImage(hour2,currentPos+=dif,timeBarY+10,0);
		g.drawImage(center,currentPos+=dif,timeBarY+10,0);
		currentPos+=dif;
		currentPos=currentPos-10;
		g.drawImage(min1,currentPos,timeBarY+10,0);
		g.drawImage(min2,currentPos+=dif,timeBarY+10,0);
		currentPos+=dif;
		currentPos=currentPos+10;
		g.drawImage(ampmImg,currentPos,timeBarY,0);
		g.setColor(255,255,255);
		g.setFont(dateLineFont);
		int month=calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		int dayNum=calendar.get(Calendar.DAY_OF_MONTH);
		String dayMnt=CGlobal.getDayName(day)+" "+CGlobal.getMonthName(month)+" "+dayNum;
		// Centred on the canvas width, 60 px below the top bar's y.
		g.drawString(dayMnt,this.getWidth()/2,timeBarY+60,Graphics.BASELINE|Graphics.HCENTER);
	}
	public void pointerPressed(int x,int y)
	{
	}
	public void pointerReleased(int x,int y)
	{
		eventType=POINTER_RELEASED;
		this.x=x;
		this.y=y;
		repaint();
	}
	public void pointerDragged(int x,int y)
	{
		eventType=POINTER_DRAGGED;
		this.x=x;
		this.y=y;
		repaint();
		// barX is the value set by the most recent paint. midletExit makes closeMidlet run once
		// even if more drags follow.
		if(barX==end&&!midletExit)
		{	
			midletExit=true;
			closeMidlet();
		}
	}
	public void keyPressed(int keyCode) 
	{
	}
	public void closeMidlet()
	{
		// The 100 ms timer takes the place of the 10 s one and drives the exit animation frames in
		// paint's else branch.
		mainScreen.exiting=true;
		repaint();
		timer.cancel();
		// A cancelled Timer cannot take new tasks, and a TimerTask cannot be scheduled twice, so
		// both are created anew.
		mover = new FieldMover(this);
		timer = new Timer();
		timer.schedule( mover, 100, 100 );	
	}
}
