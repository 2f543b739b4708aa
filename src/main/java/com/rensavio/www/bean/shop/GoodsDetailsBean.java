/*
 * Details of one goods item. The number fields are boxed, so any field missing from the reply
 * stays null.
 */
package com.rensavio.www.bean.shop;

import lombok.Data;

@Data
public class GoodsDetailsBean {
    private String goodsId;
    private String name;
    private Integer num;//库存
    private Double price;
    private Double rmbPrice;
    private Double vouchersMax;
    private Integer canVouchers;
    private Integer payChannel;
}
