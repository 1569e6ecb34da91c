/*
 * Callback interface that receives a page and its PageData.
 */
package app.sdk.ads.listener;

import app.sdk.ads.page.BaseActivity;
import app.sdk.ads.page.PageData;

public interface PageListener {
    void onPage(BaseActivity page, PageData data);
}
