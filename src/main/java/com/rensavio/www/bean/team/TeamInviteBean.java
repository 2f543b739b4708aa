/*
 * Holds an invite code, the invite counts and the invited members.
 */
package com.rensavio.www.bean.team;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TeamInviteBean {
    private String code;
    private int totalNum;//总数
    private int inviteNum;//已邀请数量
    private List<TeamInviteListBean> teams;

    /**
     * A null teams yields a fresh empty list on each call, and items added to it are not kept.
     */
    public List<TeamInviteListBean> getTeams() {
        if (teams == null) {
            return new ArrayList<>();
        }
        return teams;
    }
}
