// Stand-in for the Xiaomi game center SDK purchase request, written from its callers.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {

    private String productCode;
    private String cpOrderId;
    private int amount;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
