package ir.cydavio.mohasebe;

/** The build's constants (Gradle generates this class; this Maven build keeps it by hand). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ir.cydavio.mohasebe";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
