package com.live.fox.data.entity;

import java.util.List;

public class RankConfigBean {
    private List<ChildrenDTO> children;

    public List<ChildrenDTO> getChildren() {
        return children;
    }

    public static class ChildrenDTO {
        private String nickname;
        private boolean check;

        public String getNickname() {
            return nickname;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
