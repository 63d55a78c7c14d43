/*
 * Forwards lifecycle events to an AppGlobal, where only ON_START gets through, as a call to
 * onMoveToForeground, and every other event is dropped.
 */
package ralsalin.generico.controler;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle do AppGlobal
 */
public class AppGlobal_LifecycleAdapter implements GeneratedAdapter {
final AppGlobal mReceiver;

    AppGlobal_LifecycleAdapter(AppGlobal receiver) {
    mReceiver = receiver;
  }

    @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // No handler listens to every event, so the onAny pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a logger is present, the call happens only if the logger approves it.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;

    }

  }
}
