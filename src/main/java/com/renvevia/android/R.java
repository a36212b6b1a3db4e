package com.renvevia.android;

public final class R {
  private R() {}

  public static final class attr {
    public static final int xnkv_blKeyBackground = 0x7f0407ce;

    public static final int xnkv_brKeyBackground = 0x7f0407cf;

    public static final int xnkv_brKeyDrawable = 0x7f0407d0;

    public static final int xnkv_brKeyDrawableHeight = 0x7f0407d1;

    public static final int xnkv_brKeyDrawableWidth = 0x7f0407d2;

    public static final int xnkv_type = 0x7f0407d3;

    private attr() {}
  }

  public static final class id {
    public static final int digit = 0x7f0904a9;

    public static final int idcard = 0x7f09060a;

    public static final int number = 0x7f0908e5;

    private id() {}
  }

  public static final class styleable {
    public static final int[] RenveViaView = {
      0x01010234, 0x01010236, 0x7f0407ce, 0x7f0407cf,
      0x7f0407d0, 0x7f0407d1, 0x7f0407d2, 0x7f0407d3
    };

    public static final int RenveViaView_android_keyTextColor = 1;

    public static final int RenveViaView_android_keyTextSize = 0;

    public static final int RenveViaView_xnkv_blKeyBackground = 2;

    public static final int RenveViaView_xnkv_brKeyBackground = 3;

    public static final int RenveViaView_xnkv_brKeyDrawable = 4;

    public static final int RenveViaView_xnkv_brKeyDrawableHeight = 5;

    public static final int RenveViaView_xnkv_brKeyDrawableWidth = 6;

    public static final int RenveViaView_xnkv_type = 7;

    private styleable() {}
  }

  public static final class xml {
    public static final int keyboard_number = 0x7f140006;

    private xml() {}
  }
}
