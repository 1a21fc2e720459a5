/*
 * Sidebar section value carrying one label string in the public field letter.
 */
package com.talletia.commonui.sidebar.sections;

import android.support.annotation.NonNull;

public class EasySection {
  public String letter;

  public EasySection(@NonNull String letter) {
    this.letter = letter;
  }
}
