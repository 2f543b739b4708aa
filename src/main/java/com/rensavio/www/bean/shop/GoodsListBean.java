/*
 * One goods item in a list page. As in the details, a number field missing from the reply stays
 * null.
 */
package com.rensavio.www.bean.shop;

import lombok.Data;

@Data
public class GoodsListBean {
    private String goodsId;
    private String name;
    private String imgUrl;
    private Double price;
    private Double rmbPrice;
    private Double vouchersMax;
    private Integer canVouchers;
    private Integer payChannel;
}
