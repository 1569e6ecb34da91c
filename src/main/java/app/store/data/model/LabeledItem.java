/*
 * Holds one key and value pair as an item view, with public fields, setters but no getters, and a
 * toString that shows both values in quotes.
 */
package app.store.data.model;

public class LabeledItem implements app.store.Labels.BaseActivity.Presenters.Views.Presenters.ItemView {
    public String key;
    public String value;

    @Override
    public String toString(){
        return app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder.decode(new byte[]{},117) + key + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder.decode(new byte[]{},104) + value + '\'' +
                '}';
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setValue(String value) {
        this.value = value;
    }
}
