package app.ui;

import b.c.b.a.a.e.c;

import com.valnetra.manasu.ApplicationContext;

/**
 * Implements c with a no-op; the context passed in is not kept.
 */
public class AppListener implements c {

  public AppListener (ApplicationContext context) {
  }

  public void a (b.c.b.a.a.e.b_2 status) { /*nop*/ }
}
