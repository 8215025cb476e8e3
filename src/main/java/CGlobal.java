/**
 * Day and month names for the lock screen's date line.
 */
public class CGlobal
{
	static final String[] dayNames={"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
	static final String[] monthNames={"January","February","March","April","May","June","July","August","September","October","November","December"};
	// day is Calendar.DAY_OF_WEEK, 1 = Sunday
	public static String getDayName(int day)
	{
		// Subtracting 1 maps 7 (Saturday) to index 6; values outside 1..7 throw
		// ArrayIndexOutOfBoundsException.
		return dayNames[day-1];
	}
	// month is Calendar.MONTH, 0 = January
	public static String getMonthName(int month)
	{
		return monthNames[month];
	}
}
