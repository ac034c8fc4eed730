/*
 * Task data in two forms: object references and the flat name, color and icon strings that
 * describe them. The full constructor fills the strings from the objects. createVariables goes the
 * other way and rebuilds padash, jarime and category from the strings through AliUtils. A
 * no-argument instance therefore needs its string fields set before createVariables is called.
 */
package ir.cydavio.mohasebe.model;

import ir.cydavio.mohasebe.util.AliUtils;

public class imTask {

    public String title;
    public int type;

    public String days;
    public boolean hasAlarm;
    public String alarms;

    public int maxDone, maxNomre, maxNomreIndex, minNomre, minNomreIndex;
    public Jaza padash, jarime;
    public boolean holiday;
    public Category category;

    /**
     * Flat copies of the Category and Jaza names. They are rebuilt into objects by
     * createVariables.
     */
    public String catName, catColor, catIcon, padashName, jarimeName;


    public imTask() {
    }

    /**
     * Each object is rebuilt only when its name is non-null, non-empty and not the literal "null".
     * Otherwise the existing field is left untouched. The category also uses catColor and catIcon
     * as they are.
     */
    public void createVariables() {
        if (padashName != null && !padashName.isEmpty() && !padashName.equals("null"))
            padash = AliUtils.getJaza(padashName, 1);

        if (jarimeName != null && !jarimeName.isEmpty() && !jarimeName.equals("null"))
            jarime = AliUtils.getJaza(jarimeName, 0);

        if (catName != null && !catName.isEmpty() && !catName.equals("null"))
            category = AliUtils.getCat(catName, catColor, catIcon);

    }

    public imTask(String title, int type, String days, boolean hasAlarm, String alarms, int maxDone, int maxNomre, int maxNomreIndex, int minNomre, int minNomreIndex, Jaza padash, Jaza jarime, boolean holiday, Category category) {
        this.title = title;
        this.type = type;
        this.days = days;
        this.hasAlarm = hasAlarm;
        this.alarms = alarms;
        this.maxDone = maxDone;
        this.maxNomre = maxNomre;
        this.maxNomreIndex = maxNomreIndex;
        this.minNomre = minNomre;
        this.minNomreIndex = minNomreIndex;
        this.padash = padash;
        this.jarime = jarime;
        this.holiday = holiday;
        this.category = category;
        // The strings start as "" rather than null, so a null category or Jaza leaves an empty
        // name, which createVariables then skips.
        catName = "";
        catColor = "";
        catIcon = "";
        padashName = "";
        jarimeName = "";
        if (category != null) {
            catName = category.name;
            catColor = category.color;
            catIcon = category.icon;
        }
        if (padash != null)
            padashName = padash.name;
        if (jarime != null)
            jarimeName = jarime.name;
    }

}
