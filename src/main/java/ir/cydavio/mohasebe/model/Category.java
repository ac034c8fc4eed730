/*
 * Persists a task category through Sugar ORM, keyed by its own uniqId, which also replaces the
 * Sugar row id returned by getId. The stored color string and icon name are turned into colors and
 * a drawable on demand, and getTasks loads the Task rows whose cat column holds uniqId. Saving
 * follows the same sync pattern as other records: a false sync flag marks the row unsynced, stamps
 * updatedAt and clears MyApplication.SYNCED.
 */
package ir.cydavio.mohasebe.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import ir.cydavio.mohasebe.util.AliUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class Category extends SugarRecord {

    public String name;

    public String icon;

    public String color;

    @Ignore
    public boolean last;
    public long updatedAt;
    public boolean synced;

    @Ignore
    public boolean sync;
    @Ignore
    public int emtiyaz;
    @Ignore
    public int percent;

    @Ignore
    public List<Task> tasklist = new ArrayList<>();
    @Unique
    public long uniqId;

    //Constructor
    public Category() {
        super();
        synced = false;
        last = false;
        tasklist = new ArrayList<>();
    }

    //Create object
    public Category(String name, String color, String icon, boolean last) {
        super();
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.synced = false;
        Calendar calendar = Calendar.getInstance();
        this.updatedAt = calendar.getTimeInMillis();
        Random rand = new Random();
        String output = calendar.getTimeInMillis() + "" + rand.nextInt(999999);
        this.uniqId = output.hashCode();
        this.last = last;
        // A category flagged last always gets uniqId 0 instead of the generated hash.
        if (last)
            this.uniqId = 0;
    }

    /**
     * Matches on uniqId, icon and color only; name is ignored.
     */
    public boolean isEquals(Category C) {
        return uniqId == C.uniqId
                && icon.equals(C.icon) && color.equals(C.color);
    }

    public List<Task> getTasks() {
        String where = "cat = ?";
        String[] args = new String[]{"" + uniqId};
        return find(Task.class, where, args);
    }

    //Table methods
    @Override
    public long update() {
        synced = sync;
        return super.update();
    }

    @Override
    public long save() {
        if (sync)
            synced = true;
        else {
            synced = false;
            updatedAt = Calendar.getInstance().getTimeInMillis();
            MyApplication.SYNCED = false;
        }
        return super.save();
    }


    //Getters
    @Override
    public Long getId() {
        // Returns uniqId, not the Sugar primary key, so any caller of getId sees the category's
        // unique id.
        return uniqId;
    }

    /**
     * color holds a decimal ARGB integer as text, e.g. "-65536" is opaque red; null or unparseable
     * text falls back to MyApplication.primary.
     */
    public int getColor() {
        int c = MyApplication.primary;
        try {
            c = Integer.parseInt(color);
        } catch (Throwable ignored) {
        }
        return c;
    }

    /**
     * Mixes 20% black into the color; getLightColor mixes in 70% white.
     */
    public int getDarkColor() {
        return ColorUtils.blendARGB(getColor(), Color.BLACK, 0.2f);
    }

    public int getLightColor() {
        return ColorUtils.blendARGB(getColor(), Color.WHITE, 0.7f);
    }

    public int getResInvertColor() {
        return AliUtils.getColorBasedOnBackground(getColor());
    }

    /**
     * Resolves the color resource id that AliUtils.getColorBasedOnBackground returns for getColor.
     */
    public int getInvertColor(Context context) {
        return ContextCompat.getColor(context, getResInvertColor());
    }

    /**
     * Returns null if the icon name cannot be turned into a drawable.
     */
    public Drawable getIcon(Context context) {
        Drawable iconD = null;
        try {
            iconD = AliUtils.getDrawablebyName(context, icon) ;
        } catch (Throwable ignored) {
        }
        return iconD;
    }

    public String getName() {
        return name;
    }

    //Output name only
    @Override
    public String toString() {
        return name;
    }

}
