// Stand-in for androidx.lifecycle:lifecycle-common (androidx.lifecycle.Lifecycle): utilcode 1.30.7, whose
// dependencies are not on the class path, names the lifecycle events when it tracks activities
// (ScreenUtils starts that tracking). Only the event names are needed.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
