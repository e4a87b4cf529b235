/*
 * Carries whether an order payment succeeded as a value object compared on that one flag. hashCode
 * maps true to 1 and false to 0, so two events with the same result are equal.
 */
package app.event;

/**
 * 订单支付结果的事件通知
 */
public final class OrderPayEvent {
    /*是否支付成功*/
    public boolean isSuccess;

    public OrderPayEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }

    public final boolean getSuccess() {
        return isSuccess;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderPayEvent)) return false;

        OrderPayEvent that = (OrderPayEvent) o;

        return isSuccess == that.isSuccess;

    }

    @Override
    public int hashCode() {
        return (isSuccess ? 1 : 0);
    }

    @Override
    public String toString() {
        return "OrderPayEvent(isSuccess=" + isSuccess + ')';
    }

}
