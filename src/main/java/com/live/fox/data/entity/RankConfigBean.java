/*
 * A named ranking category with an int type and a list of child options; each child has its own
 * type, display name and a check flag that setCheck changes in place.
 */
package com.live.fox.data.entity;

import java.util.List;

public class RankConfigBean {
    private int type;
    private String name;
    private List<ChildrenDTO> children;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenDTO> getChildren() {
        return children;
    }

    public static class ChildrenDTO {
        private int type;
        private String nickname;
        /**
         * check starts false and is the only mutable field, so marking one child does not clear
         * the others in this class.
         */
        private boolean check;

        public int getType() {
            return type;
        }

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
