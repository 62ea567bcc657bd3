package com.obsania.app;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_launcher_background = 2131099702;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_background = 2131230815;

    public static int ic_launcher_foreground = 2131230816;

    public static int ic_logo = 2131230817;

    private drawable() {
    }
  }

  public static final class font {
    public static int vazirmatn = 2131296256;

    public static int vazirmatn_bold = 2131296257;

    public static int vazirmatn_medium = 2131296258;

    public static int vazirmatn_regular = 2131296259;

    public static int vazirmatn_semibold = 2131296260;

    private font() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131689500;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_ObsaNia = 2131755279;

    private style() {
    }
  }
}
