package app.store.Labels.BaseActivity.Presenters.Views.Presenters;

/** A labelled item of the store's records. */
public interface ItemView {
}
