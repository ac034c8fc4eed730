/*
 * Holds a display name, an int resource id and a Drawable together, stored exactly as passed in.
 */
package ir.cydavio.mohasebe.model;

import android.graphics.drawable.Drawable;

public class Icon {
    public String name;
    public int resid;
    public Drawable drawable;

    public Icon(String name, int resid,Drawable drawable) {
        this.name = name;
        this.resid = resid;
        this.drawable=drawable;
    }
}
