package com.tuya.sdk.optimus;

/**
 * Auto generated resource index file.
 */
public final class R {

  private R() {}

  public static final class string {

    private string() {}

    public static final int app_name = 2131886174;
  }
}
