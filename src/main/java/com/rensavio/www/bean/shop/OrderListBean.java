/*
 * Holds one line of an order list, with Lombok generating its accessors, and turns the numeric
 * order status into a Chinese label for display.
 */
package com.rensavio.www.bean.shop;

import lombok.Data;

@Data
public class OrderListBean {
    private String id;//商品ID
    private String imgUrl;//订单图片
    private String name;//订单名称
    private Integer num;//订单数量
    private Double price;//订单单价
    private Double rmbPrice;//订单单价见面币
    private Double sum;//订单合计
    private Double totalSum;//订单总合计
    private Double totalRmbSum;//订单总合计见面币
    private Double vouchersNum;//订单抵用券
    private Integer type;//订单状态
    private Integer payType;//支付类型
    private Integer payChannel;//支付方式

    /**
     * The switch unboxes type, so a null type throws NullPointerException; codes 1 to 6 map to
     * labels, and any other code, such as 7, comes back as its digits, "7".
     */
    public String getTypeStr() {
        switch (type) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已收货";
            case 5:
                return "已取消";
            case 6:
                return "已退款";
        }
        return "" + type;
    }
}
