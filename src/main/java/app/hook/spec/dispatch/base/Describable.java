package app.hook.spec.dispatch.base;

/** The base of the asset helpers. */
public class Describable {
}
