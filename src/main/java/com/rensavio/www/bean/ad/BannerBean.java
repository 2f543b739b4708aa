/*
 * A banner as a reply sends it: an image URL and a jump URL.
 */
package com.rensavio.www.bean.ad;

import lombok.Data;

@Data
public class BannerBean {
    private String imgUrl;
    private String jumpUrl;
}
