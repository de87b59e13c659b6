/*
 * Holds one draw entry: a name, a nickname, an expect string and its result numbers as a list of
 * integers, which stays null until assigned.
 */
package com.live.fox.data.entity;

import java.util.List;

public class TwentyNineBean {
    private String name;
    private String nickName;
    private String expect;
    private List<Integer> resultList;

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getExpect() {
        return expect;
    }

    public List<Integer> getResultList() {
        return resultList;
    }
}
