package com.rensavio.www.bean.ad;

import java.util.ArrayList;
import java.util.List;

public class GameBannerBeanWithMsg {
  /**
   * The list starts empty; the record stays null when the reply has none.
   */
  List<GameBannerBean> bannerList = new ArrayList<>();
  CpaGameRecord cpaGameRecord;

  public List<GameBannerBean> getBannerList() {
    return bannerList;
  }

  public void setBannerList(List<GameBannerBean> bannerList) {
    // Stores the caller's list reference directly, so later changes to that list show here.
    this.bannerList = bannerList;
  }

  public CpaGameRecord getCpaGameRecord() {
    return cpaGameRecord;
  }

  public void setCpaGameRecord(CpaGameRecord cpaGameRecord) {
    this.cpaGameRecord = cpaGameRecord;
  }
}
