package com.quarotec.androidp2pclientwithlt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quarotec.ac18pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "needupgradeAC18ProEnvProduction";
  public static final String FLAVOR_flavor_aj_server = "envProduction";
  public static final String FLAVOR_flavor_customized = "AC18Pro";
  public static final String FLAVOR_flavor_upgrade = "needupgrade";
  public static final String APPTYPE = "33144009";
  public static final int CUSTOM_TYPE = 0;
  public static final String APP_AREA = "A";
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
  public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  public static final String OWNER_ACCOUNT_DOMAIN = "https://owner.example";
  public static final String PROTOCOL = "protocol";
  public static final int VERSION_CODE = 160;
  public static final String VERSION_NAME = "5.2.4";
  public static final boolean EnvDevelop = false;
  public static final boolean International = false;

  public static final String logSysId = "anjia";

  public static final boolean IS_UPGRADE_IN_APP = true;
}
