/*
 * Holds metadata for one audio item, a formatted duration and a public playing flag; every field
 * except the duration is stored exactly as given.
 */
package ir.cydavio.mohasebe.model;

import android.net.Uri;

public class AudioModel {
    public boolean isPlaying = false;

    String aDuration;

    String aName;
    String aArtist;

    String aTitle;

    String aPath;

    Uri aUri;


    /**
     * Turns a millisecond count into a zero-padded minutes:seconds string, e.g. "125000" gives 2
     * min 5 s, "02:05"; minutes are not wrapped at 60, so "3725000" gives "62:05".
     */
    public void setaDuration(String duration) {

        // Placeholder kept when duration is null, empty or not parseable as an int.
        aDuration = "نامشخص";
        if (duration != null && !duration.isEmpty()) {
            try {
                int milliSec = Integer.parseInt(duration);
                int second = (milliSec / 1000) % 60;
                int minute = milliSec / (1000 * 60);
                aDuration = minute + "";
                if (minute < 10) {
                    aDuration = "0" + aDuration;
                }
                aDuration += ":";
                if (second < 10) {
                    aDuration += "0";
                }
                aDuration += second + "";
            } catch (Throwable t) {
            }
        }
    }

    public String getaArtist() {
        return aArtist;
    }

    public String getaDuration() {
        return aDuration;
    }

    public String getaName() {
        return aName;
    }

    public String getaPath() {
        return aPath;
    }

    public String getaTitle() {
        return aTitle;
    }

    public Uri getaUri() {
        return aUri;
    }

    public void setaArtist(String aArtist) {
        this.aArtist = aArtist;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public void setaPath(String aPath) {
        this.aPath = aPath;
    }

    public void setaTitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public void setaUri(Uri aUri) {
        this.aUri = aUri;
    }
}
