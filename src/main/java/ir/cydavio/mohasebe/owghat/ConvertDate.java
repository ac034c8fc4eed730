/*
 * Converts dates between the Persian, Islamic and Gregorian calendars by way of the Julian Day
 * Number. A constructor sets either year/month/day or jd. Each public method runs a private
 * to-day-number step, then a from-day-number step, and both overwrite the shared iYear, iMonth,
 * iDay and jd fields, so an instance's state changes after every call. Gregorian2Jalali instead
 * counts days directly.
 */
package ir.cydavio.mohasebe.owghat;

public class ConvertDate {

	/**
	 * Scratch state shared by all conversions. The private methods read and overwrite it in place.
	 */
	private int iYear, iMonth, iDay, jd;

	public ConvertDate(int y, int m, int d) {
		this.iYear = y;
		this.iMonth = m;
		this.iDay = d;
	}

	public ConvertDate(CustomDate cDate) {
		this.iYear = cDate.getYear();
		this.iMonth = cDate.getMonth();
		this.iDay = cDate.getDay();
	}

	/**
	 * The day number is narrowed to int.
	 */
	public ConvertDate(long jd) {
		this.jd = (int) jd;
	}

	/* Persian Calendar */
	private int persian_jdn() {
		int y2, m, d;
		int ry;
		int ld;

		y2 = iYear;
		m = iMonth;
		d = iDay;
		if (y2 >= 0) {
			y2 = y2 - 474;
		} else {
			y2 = y2 - 473;
		}
		// year inside the 2820-year cycle
		ry = y2 % 2820;
		// 1029983 is the day count of one full cycle, so ld starts at the days in the whole cycles
		// before this year.
		ld = y2 / 2820 * 1029983;

		// the first six months have 31 days, the rest 30
		if (iMonth <= 7) {
			// m becomes the days before the month: month 3 gives 62, and month 7 gives 186 by
			// either branch.
			m = (m - 1) * 31;
		}/* if */
		else {
			m = (m - 1) * 30 + 6;
		}/* else */

		ld += ((682 * (ry + 474)) - 110) / 2816 + m + d + 1948320;
		ld += 365 * (ry + 473);

		return ld;
	}

	/* Islamic Calendar */

	private int islamic_jdn() {
		// The year is changed in the field itself, so calling this twice on a negative year shifts
		// it twice.
		if (iYear < 0) {
			iYear++;
		}
		/* calculate the crescent date */
		return (int) (visibility((iYear * 12) + iMonth - 15813) + iDay + 0.5);
	}

	// the time of day of the new moon decides whether the crescent day is the same or the next one
	private double visibility(int f) {
		double b, frac;
		b = tmoonphase(f, 0);
		frac = b - (int) b;

		// For example, frac 0.7 gives 0.2*24+3 = 7.8 > 6, so the next day is chosen; frac 0.6
		// gives 5.4, so day b is kept.
		if (frac <= 0.5)
			return b + 1;
		if ((frac - 0.5) * 24 + 3 > 6)
			return b + 1;
		return b;
	}

	/**
	 * ii is a lunation index and F a quarter, 0 to 3. Quarters 0 and 2 share one correction series
	 * and 1 and 3 another, with opposite signs on the extra term. Any other F returns 0.
	 */
	private double tmoonphase(int ii, int F) {
		double t, tt, ttt;
		double j;
		double ret;
		double M, S, C;

		C = ii + F / 4.0;

		t = C / 1236.85;
		tt = t * t;
		ttt = tt * t;

		j = 2415020.75933 + 29.53058868 * C - 0.0001178 * tt
				- 1.55E-7 * ttt + 0.00033 * Math.sin((166.56 + 132.87 * t
				- 0.009173 * tt)
				* 0.0174532925199433);

		M = 359.2242 + 29.10535608 * C - 0.0000333 * tt - 0.00000347 * ttt;
		S = 306.0253 + 385.81691806 * C + 0.0107306 * tt + 0.00001236 * ttt;

		// 0.0174532925199433 is pi/180, converting degrees to radians; the C factor below is twice
		// that.
		M = M * 0.0174532925199433;
		S = S * 0.0174532925199433;
		C = 21.2964 + 390.67050646 * C - 0.0016528 * tt - 0.00000239 * ttt;
		C = C * 0.0349065850398866;

		switch (F) {
			case 0:
			case 2:
				ret = (0.1734 - 0.000393 * t) * Math.sin(M)
						+ 0.0021 * Math.sin(2 * M) - 0.4068 * Math.sin(S) + 0.0161
						* Math.sin(2 * S) - 0.0004 * Math.sin(3 * S) + 0.0104
						* Math.sin(C) - 0.0051 * Math.sin(M + S) - 0.0074
						* Math.sin(M - S) + 0.0004 * Math.sin(C + M) - 0.0004
						* Math.sin(C - M) - 0.0006 * Math.sin(C + S) + 0.0010
						* Math.sin(C - S) + 0.0005 * Math.sin(2 * S + M);
				break;
			case 1:
			case 3:

				ret = (0.1721 - 0.0004 * t) * Math.sin(M)
						+ 0.0021 * Math.sin(2 * M) - 0.6280 * Math.sin(S) + 0.0089
						* Math.sin(2 * S) - 0.0004 * Math.sin(3 * S) + 0.0079
						* Math.sin(C) - 0.0119 * Math.sin(M + S) - 0.0047
						* Math.sin(M - S) + 0.0003 * Math.sin(C + M) - 0.0004
						* Math.sin(C - M) - 0.0006 * Math.sin(C + S) + 0.0021
						* Math.sin(C - S) + 0.0003 * Math.sin(2 * S + M) + 0.0004
						* Math.sin(M - 2 * S) - 0.0003 * Math.sin(2 * M + S);
				if (F == 1)
					ret = ret + 0.0028 - 0.0004 * Math.cos(M) + 0.0003 * Math.cos(S);
				else
					ret = ret - 0.0028 + 0.0004 * Math.cos(M) - 0.0003 * Math.cos(S);
				break;
			default:
				return 0.0;
		}
		// The last term is in minutes, so dividing by 1440 turns it into days.
		return j + ret
				- (1.2053 * t + 0.4100 + 0.4992 * tt)
				/ 1440.0;

	}

	/* Julian calendar date from the day number */

	private void jdn_julian() {
		// Integer-only inverse of the Julian calendar. Every division truncates, and the formula
		// depends on that.
		int k, l, n, i, j, c;
		k = (jd + 1401) / 1461;
		l = jd + 1402 - 1461 * k;
		n = (l - 1) / 365 - l / 1461;
		i = l - 365 * n + 30;
		j = 80 * i / 2447;
		iDay = i - 2447 * j / 80;
		c = j / 11;
		iMonth = j + 2 - 12 * c;
		iYear = 4 * k + n + c - 4716;
	}

	private void jdn_civil() {
		int l, n, i, j, k;
		// Day numbers up to 2299160 use the Julian calendar; later ones use the Gregorian formula.
		if (jd > 2299160) {
			l = jd + 68569;
			n = 4 * l / 146097;
			l = l - (146097 * n + 3) / 4;
			i = 4000 * (l + 1) / 1461001;
			l = l - 1461 * i / 4 + 31;
			j = 80 * l / 2447;
			iDay = l - 2447 * j / 80;
			k = j / 11;
			iMonth = j + 2 - 12 * k;
			iYear = 100 * (n - 49) + i + k;
		}/* if */
		else {
			jdn_julian();
		}/* else */
	}

	private void jdn_islamic() {
		int m, y, c;
		double jdmoon;

		jdn_civil();
		// estimated number of lunations since 1900
		m = (int) ((iYear + (int) (iMonth - 0.5) / 12.0 + iDay / 365.0 - 1900) * 12.3685 + 0.6);

		// step back to the last crescent not after this day
		while ((jdmoon = visibility(m)) > jd - 0.5)
			m--;

		// Rebasing the lunation count means y and c give the Islamic year and month.
		m -= 1048;
		y = m / 12;
		c = m % 12;
		iYear = y + 1405;
		iMonth = c + 1;

		// Java's % keeps the sign, so a negative m gives a non-positive month. For example, m = -1
		// gives y = 0 and c = -1, which becomes month 12 of 1404.
		if ((m != 0) && (iMonth <= 0)) {
			iMonth = c + 13;
			iYear = y + 1404;
		}
		if (iYear <= 0)
			iYear--;
		// The day is the days since the crescent, rounded.
		iDay = (int) (jd - jdmoon + 0.5);
	}

	private void jdn_persian() {
		int ry;
		int dy;
		// jd of 475/1/1 is the base, so dy counts days from it.
		this.iYear = 475;
		this.iMonth = 1;
		this.iDay = 1;
		dy = this.jd - persian_jdn();

		// years inside the current 2820-year cycle
		ry = (dy % 1029983 == 1029982) ? 2820
				: ((dy % 1029983) / 366 * 2134 + (dy % 1029983) % 366 * 2816 + 2815) / 1028522
				+ (dy % 1029983) / 366 + 1;
		iYear = (dy / 1029983) * 2820 + ry;

		// There is no year zero, so a result of 0 or less is moved back one more.
		if ((iYear = iYear + 474) <= 0)
			iYear = iYear - 1;

		iMonth = 1;
		iDay = 1;
		// Second pass: dy is now the days since the first day of the year just found.
		dy = this.jd - persian_jdn();

		// The first 186 days fall in 31-day months. For example, dy 40 gives month 2, and dy 200
		// gives (195/30)+1 = 7.
		iMonth = ((dy + 1) <= 186) ? ((dy + 1) % 31 != 0) ? (dy + 1) / 31 + 1
				: (dy + 1) / 31 : ((dy - 5) % 30 != 0) ? (dy - 5) / 30 + 1
				: (dy - 5) / 30;

		iDay = 1;
		// The month is set, so persian_jdn now gives the first day of that month, and the
		// difference plus 1 is the day.
		iDay = this.jd - persian_jdn() + 1;
	}

	/**
	 * The fields are read as a Persian date.
	 */
	public CustomDate Jalali2Hijri() {
		this.jd = persian_jdn();
		jdn_islamic();
		return new CustomDate(iYear, iMonth, iDay);
	}

	public CustomDate Jalali2Gregorian() {
		this.jd = persian_jdn();
		jdn_civil();
		return new CustomDate(iYear, iMonth, iDay);
	}

	public CustomDate Hijri2Jalali() {

		this.jd = islamic_jdn();
		jdn_persian();
		return new CustomDate(iYear, iMonth, iDay);
	}

	public int Hijri2Jdn() {
		return islamic_jdn();
	}

	/**
	 * Needs jd, so only the long constructor gives a meaningful result here.
	 */
	public CustomDate Jdn2Gregorian() {
		jdn_civil();
		return new CustomDate(iYear, iMonth, iDay);
	}

	public CustomDate Jdn2Hijri() {
		jdn_islamic();
		return new CustomDate(iYear, iMonth, iDay);
	}

	public CustomDate Gregorian2Jalali() {
		int daysInMonth[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int persianDaysInMonth[] = {31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};

		int gY = iYear - 1600;
		int gM = iMonth - 1;
		int gD = iDay - 1;

		// Days from 1600-01-01 to the start of the given year, counting leap years by the
		// Gregorian rules.
		long gDayNo = 365L * gY + ((gY + 3) / 4) - ((gY + 99) / 100) + ((gY + 399) / 400);
		for (int i = 0; i < gM; ++i)
			gDayNo += daysInMonth[i];
		// The leap day counts only when the date is after February.
		if (gM > 1 && ((gY % 4 == 0 && gY % 100 != 0) || (gY % 400 == 0)))
			gDayNo++;
		gDayNo += gD;

		long jDayNo = gDayNo - 79;

		int jNp = (int) (jDayNo / 12053);
		jDayNo %= 12053;

		// 12053 = 33*365+8 days per 33-year block and 1461 per 4-year block, each adding its years
		// to the base 979.
		int jY = 979 + 33 * jNp + (int) (4 * (jDayNo / 1461));
		jDayNo %= 1461;

		// Only the first year of a 4-year block has 366 days. Later offsets are split into 365-day
		// years.
		if (jDayNo >= 366) {
			jY += (int) ((jDayNo - 1) / 365);
			jDayNo = (jDayNo - 1) % 365;
		}

		int jM, jD;
		// For example, jDayNo 40 passes month 1 (31 days) and leaves 9, giving month 2, day 10.
		for (jM = 0; jM < 11 && jDayNo >= persianDaysInMonth[jM]; ++jM)
			jDayNo -= persianDaysInMonth[jM];
		jM++;

		jD = (int) jDayNo + 1;

		return new CustomDate(jY, jM, jD);

	}

}
