package app.hook.spec.dispatch.callback.listener.callback;

/**
 * Unlike listener.ResultListener, declares no onResult; a file using both needs a qualified name.
 */
public interface BaseActivity {
}
