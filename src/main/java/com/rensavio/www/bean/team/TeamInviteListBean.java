/*
 * Holds one invited member's row: avatar, mobile, rank, time and three integer fields, with Lombok
 * accessors.
 */
package com.rensavio.www.bean.team;

import lombok.Data;

@Data
public class TeamInviteListBean {
    private String headImg;
    private String mobile;
    private String rank;
    private String time;
    private int labor;
    private int teamLabor;
    private int realName;
}
