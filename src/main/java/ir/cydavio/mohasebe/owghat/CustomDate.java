/*
 * Mutable year, month and day triple with no range checks. It does not record which calendar its
 * values belong to.
 */
package ir.cydavio.mohasebe.owghat;

public class CustomDate{

	private int Year, Month, Day;

	public CustomDate(int y, int m, int d) {
		Year = y;
		Month = m;
		Day = d;
	}

	public int getDay() {
		return Day;
	}

	public int getMonth() {
		return Month;
	}
	
	public int getYear() {
		return Year;
	}
	
	public void set_Day(int Day) {
		this.Day = Day;
	}

	public void set_Month(int Month) {
		this.Month = Month;
	}

	public void set_Year(int Year) {
		this.Year = Year;
	}
}
