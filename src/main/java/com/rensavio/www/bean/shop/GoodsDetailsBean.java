package com.rensavio.www.bean.shop;

import lombok.Data;

@Data
public class GoodsDetailsBean {
    private String goodsId;
    private String name;
    private Integer num;//库存
}
