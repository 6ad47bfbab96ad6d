/*
 * Debug feature module built on APFuncModule. The constructor stores APCore.getContext() in
 * context. init, the three APFuncModule overrides and setUp pass this, any config and a distinct
 * integer to JniLib1741142431, except init, which passes only its integer. getModuleConfigKey
 * casts its result to String.
 */
package com.zalnorex.sdk.debug;

import android.content.Context;

import androidx.annotation.Keep;

import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.APFuncModule;
import com.zalnorex.sdk.others.strings.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import org.json.JSONObject;

public class APDebug extends APFuncModule {

  private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  private Context context;

  @Keep
  public static void init() {
    JniLib1741142431.cV(3604);
  }

  @Override
  public String getModuleConfigKey() {
    return (String) JniLib1741142431.cL(this, 3600);
  }

  @Override
  public void stuffAfterConfigFetched(JSONObject config) {
    JniLib1741142431.cV(this, config, 3601);
  }

  @Override
  public void stuffInConstructor() {
    JniLib1741142431.cV(this, 3602);
  }

  private void setUp() {
    JniLib1741142431.cV(this, 3603);
  }

  /**
   * The context is read at construction, so APCore must already hold one before the module is
   * built.
   */
  public APDebug() {
    this.context = APCore.getContext();
  }
}
