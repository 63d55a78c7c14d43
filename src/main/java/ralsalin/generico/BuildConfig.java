package ralsalin.generico;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ralsalin.futebolbrasileiraoa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "serieA";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "15.CPA";
}
