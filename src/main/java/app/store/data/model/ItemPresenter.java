/*
 * Hands out one shared ItemPresenter, created on first request; attach casts the given ItemView to
 * LabeledItem, so any other view type throws ClassCastException.
 */
package app.store.data.model;

public class ItemPresenter {
    public static ItemPresenter instance;
    public static ItemPresenter getInstance(){
        if(instance==null)
            synchronized (ItemPresenter.class)
            {
                instance = new ItemPresenter();
            }
        return instance;
    }
    public void attach(final app.store.Labels.BaseActivity.Presenters.Views.Presenters.ItemView view) {
        final LabeledItem viewItem = (LabeledItem) view;
    }
}
