/*
 * Holds one ranking entry (avatar, nickname and invite count), with Lombok accessors.
 */
package com.rensavio.www.bean.team;

import lombok.Data;

@Data
public class RankingBean {
    private String headImg;//头像
    private String nickName;//昵称
    private int inviteNum;
}
