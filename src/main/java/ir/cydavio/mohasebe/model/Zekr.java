/*
 * A titled counter with a count and a period, plus a readable form and a comparison by title.
 */
package ir.cydavio.mohasebe.model;

public class Zekr {

	public String title;
	public int count,period;

	public Zekr(){}
	public Zekr(String title, int count , int peroid) {
		this.title = title;
		this.count = count;
		this.period = peroid;
	}
	
	@Override
	public String toString(){
		// For example, "title - 3/10" for count 3 and period 10.
		return title + " - " + count +"/" + period;
	}

	/**
	 * Only the titles are compared; count and period are ignored. A null title always gives false.
	 */
	public boolean isEqual(Zekr z){
		if (title != null)
			if (title.equals(z.title))
				return true;
		return false;
	}

	public String getName(){
		return this.title;
	}
	
}
