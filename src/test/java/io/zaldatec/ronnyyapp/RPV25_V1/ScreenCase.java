package io.zaldatec.ronnyyapp.RPV25_V1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.youngandroid.runtime;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts Screen1 as Android would, and records the events that its components raise. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenCase {
  protected ActivityController<Screen1> controller;
  protected Screen1 screen;
  protected final List<String> events = new ArrayList<>();

  @Before
  public void startScreen() {
    controller = Robolectric.buildActivity(Screen1.class).setup();
    screen = controller.get();
  }

  /** Binds a handler to each named event of the component that records the event and its arguments. */
  protected void record(String component, String... eventNames) {
    for (String name : eventNames) {
      screen.defineEvent(component, name, args -> events.add(args.length == 0 ? name : name + Arrays.toString(args)));
    }
  }

  /** Runs the main looper until the condition holds, waiting for work off the main thread. */
  protected static void until(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
    fail("timed out");
  }

  /** A list of the blocks, as the runtime makes it. */
  protected static Object list(Object... items) throws Throwable {
    return runtime.make$Mnyail$Mnlist.applyN(items);
  }

  /** Lets the given time pass on the main looper's clock. */
  protected static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
}
