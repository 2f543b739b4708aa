/*
 * A game banner as a reply sends it; isDone stays the raw int it was sent as.
 */
package com.rensavio.www.bean.ad;

import lombok.Data;

@Data
public class GameBannerBean {
    private String imgUrl;
    private String title;
    private int isDone;
    private String jumpUrl;
}
