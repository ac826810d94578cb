package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.valnetra.manasu.ApplicationContext;

/**
 * Implements OnInitializationCompleteListener with a no-op; the context passed in is not kept.
 */
public class AppListener implements OnInitializationCompleteListener {

  public AppListener (ApplicationContext context) {
  }

  public void onInitializationComplete (InitializationStatus status) { /*nop*/ }
}
