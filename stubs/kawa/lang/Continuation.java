// Stand-in for Kawa's kawa.lang.Continuation, as an escape only: applying it leaves the call that
// run() is making for it, which then gives the value it was applied to.
package kawa.lang;

public class Continuation {
  /** A body that may escape through its continuation. */
  public interface Body {
    Object run() throws Throwable;
  }

  private static final class Escape extends RuntimeException {
    final Continuation target;
    final Object value;

    Escape(Continuation target, Object value) {
      super(null, null, false, false);
      this.target = target;
      this.value = value;
    }
  }

  public Object run(Body body) throws Throwable {
    try {
      return body.run();
    } catch (Escape e) {
      if (e.target != this) {
        throw e;
      }
      return e.value;
    }
  }

  public Object apply1(Object value) {
    throw new Escape(this, value);
  }
}
