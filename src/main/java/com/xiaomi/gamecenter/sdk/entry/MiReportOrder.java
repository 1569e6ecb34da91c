package com.xiaomi.gamecenter.sdk.entry;

/** A payment's order as it is reported: order id, product, amount and the payment's result code. */
public class MiReportOrder {

    public final String cpOrderId;
    public final String productCode;
    public final int amount;
    public final int resultCode;

    public MiReportOrder(MiBuyInfo buyInfo, int resultCode) {
        this.cpOrderId = buyInfo.cpOrderId;
        this.productCode = buyInfo.productCode;
        this.amount = buyInfo.amount;
        this.resultCode = resultCode;
    }
}
