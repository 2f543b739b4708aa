/*
 * Mutable done flag and display message; isDone is a boxed Integer, so it may be null when unset.
 */
package com.rensavio.www.bean.ad;

public class CpaGameRecord {
  private Integer isDone;
  private String showMsg;

  public Integer getIsDone() {
    return isDone;
  }

  public void setIsDone(Integer isDone) {
    this.isDone = isDone;
  }

  public String getShowMsg() {
    return showMsg;
  }

  public void setShowMsg(String showMsg) {
    this.showMsg = showMsg;
  }
}
