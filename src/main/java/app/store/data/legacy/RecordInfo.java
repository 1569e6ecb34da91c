/*
 * Holds seven string fields of one record; each is public and also reachable through getters and
 * setters, with no checks or conversion on any value. Four fields have a second getter under
 * another name that returns the same field, and toString joins all seven into one line of text.
 */
package app.store.data.legacy;

public class RecordInfo {

   /**
    * Fields are public, so other code may change them without the setters; every field stays null
    * until it is set.
    */
   public String requestCount;
    public String application;
    public String retryCount;
    public String loading;
    public String label;
    public String adItemsById;
    public String adContainers;

    /**
     * Leaves every field null, so the setters fill them afterwards.
     */
    public RecordInfo(){

    }
    /**
     * Sets only adContainers; the other six fields stay null.
     */
    public RecordInfo(String adContainers) {
        this.adContainers=adContainers;
    }


    @Override
    public String toString() {
        // Each field comes after a decoded separator and is followed by a single quote, and a
        // closing brace ends the text; string concatenation shows a null field as the word null.
        return  app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder2.decode(new byte[]{},14) +  adContainers + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder.decode(new byte[]{},82) + application + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder.decode(new byte[]{},89) + label + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder.decode(new byte[]{},108) + adItemsById + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder2.decode(new byte[]{},14) + requestCount + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder.decode(new byte[]{},138) + loading + '\'' +
                app.Labels.Labels.BaseActivity.BaseActivity.StringDecoder2.decode(new byte[]{},101) + retryCount + '\'' +
                '}';
    }

    public String getApplication() {
        return application;
    }

    public void setRequestCount(String requestCount) {
        this.requestCount = requestCount;
    }

    public String getRetryCount() {
        return retryCount;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }

    /** A kept order: its pay id (requestCount), price (retryCount), status (loading) and trade id (adContainers). */
    public String getOffsetText() {
        // Returns the same field as getRequestCount, so both names always give the same value.
        return requestCount;
    }

    /**
     * Same field as getRetryCount.
     */
    public String getPriorityText() {
        return retryCount;
    }

    /**
     * Same field as getLoading.
     */
    public String getLimitText() {
        return loading;
    }

    /**
     * Same field as getAdContainers.
     */
    public String getSubtitle() {
        return adContainers;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLoading(String loading){
        this.loading=loading;
    }

    public String getLoading(){
        return loading;
    }


    public String getAdItemsById() {
        return adItemsById;
    }

    public String getRequestCount(){
        return requestCount;
    }

    public String getAdContainers() {
        return adContainers;
    }

    public void setAdItemsById(String adItemsById) {
        this.adItemsById = adItemsById;
    }

    public void setAdContainers(String adContainers) {
        this.adContainers = adContainers;
    }
}
