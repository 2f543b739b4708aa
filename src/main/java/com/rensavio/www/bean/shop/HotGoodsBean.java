/*
 * Holds one goods entry's fields; Lombok's @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.rensavio.www.bean.shop;

import lombok.Data;

@Data
public class HotGoodsBean {

    private String goodsId;
    private String name;
    private String imgUrl;
    /**
     * Boxed numeric fields stay null until set.
     */
    private Double price;
    private Double rmbPrice;
    private Integer num;
    private Integer canVouchers;
    private Integer payChannel;
}
