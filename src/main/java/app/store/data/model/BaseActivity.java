package app.store.data.model;

public class BaseActivity {
    public static BaseActivity instance;
    public static BaseActivity getInstance(){
        if(instance==null)
            synchronized (BaseActivity.class)
            {
                instance = new BaseActivity();
            }
        return instance;
    }
    public void attach(final app.store.Labels.BaseActivity.Presenters.Views.Presenters.BaseActivity view) {
        final LabeledItem viewItem = (LabeledItem) view;
    }
}
