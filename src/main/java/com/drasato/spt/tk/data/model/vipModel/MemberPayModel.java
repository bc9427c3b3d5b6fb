/*
 * Holds the membership page answer as plain getter and setter holders with no logic. The outer
 * data wraps a DataBean, whose userInfo describes the student and whose goodsInfoList carries
 * GoodsInfoListBean offers. Each nested reference stays null until set, so a reader walks data,
 * then userInfo or goodsInfoList, checking each one.
 */
package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * The membership page: the student and the membership offers.
 */
public class MemberPayModel {

    /**
     * The outer model has no code or msg field, so success can only be judged from what data
     * contains.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The student's membership and the offers on sale.
     */
    public static class DataBean {

        private UserInfoBean userInfo;
        /**
         * Offers keep the order they are given in; the list may be null or empty.
         */
        private List<GoodsInfoListBean> goodsInfoList;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<GoodsInfoListBean> getGoodsInfoList() {
            return goodsInfoList;
        }

        public void setGoodsInfoList(List<GoodsInfoListBean> goodsInfoList) {
            this.goodsInfoList = goodsInfoList;
        }

        /**
         * The student's membership; sex is "1" for a boy and "2" for a girl.
         */
        public static class UserInfoBean {

            /**
             * 1 for a member.
             */
            private int isMember;
            /**
             * Kept as text; nothing here parses it, so any comparison of the end time with the
             * current date is up to the reader.
             */
            private String memberEndTime;
            /**
             * Compared as text: "1" matches, but a numeric 1 turned into the string "1.0" would
             * not.
             */
            private String sex;
            private String name;

            public int getIsMember() {
                return isMember;
            }

            public void setIsMember(int isMember) {
                this.isMember = isMember;
            }

            public String getMemberEndTime() {
                return memberEndTime;
            }

            public void setMemberEndTime(String memberEndTime) {
                this.memberEndTime = memberEndTime;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
