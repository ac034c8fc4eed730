/*
 * Plain holder for a name, a pname and an icon, printed by toString as name and pname joined by a
 * hyphen.
 */
package ir.cydavio.mohasebe.model;

import android.graphics.drawable.Drawable;

public class PInfo {
    public String name;
    public String pname;
    public Drawable icon;

    public String getName() {
        return name;
    }

    public PInfo() {
    }

    @Override
    public String toString() {
        return name + "-" + pname;
    }

    public PInfo(String name, String pname, Drawable icon) {
        this.name = name;
        this.pname = pname;
        this.icon = icon;
    }
}
